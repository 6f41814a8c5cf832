/*
 * Data-binding adapters that run a layout-bound BindingCommand when a View is clicked. Each
 * adapter builds an action and passes it to setClick, which installs one listener with an optional
 * throttle. The adapters differ only in what the command receives: the bound tag, the clicked
 * View, or nothing.
 */
package com.dranemex.newtiku.library_base.binding.viewadapter.view;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.dranemex.newtiku.library_base.binding.command.BindingCommand;

/**
 * View 的点击绑定：点击时执行布局里绑定的 BindingCommand
 */
public class ViewAdapter {

    /**
     * 防重复点击的间隔（毫秒）
     */
    public static final int CLICK_INTERVAL = 1000;

    /**
     * 点击执行命令（带参命令收到 tag，可为 null）；isThrottleFirst 为 true 时间隔内的重复点击被忽略，tag 非空时设到 View 上
     */
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst", "clickTag"}, requireAll = false)
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst, Object tag) {
        // With requireAll false, unset attributes arrive as null and false. The tag is captured at
        // bind time, so later setTag calls do not change what the command gets.
        if (tag != null) {
            view.setTag(tag);
        }
        setClick(view, isThrottleFirst, v -> {
            if (clickCommand != null) {
                clickCommand.execute(tag);
            }
        });
    }

    /**
     * 点击执行命令，并把被点击的 View 交给命令（ViewModel 按 View 的 tag 区分按钮）
     */
    @SuppressWarnings("unchecked")
    @BindingAdapter(value = {"onClickCommandView", "isThrottleFirst"}, requireAll = false)
    public static void onClickCommandView(View view, final BindingCommand<View> clickCommand, final boolean isThrottleFirst) {
        setClick(view, isThrottleFirst, v -> {
            if (clickCommand != null) {
                clickCommand.execute(v);
            }
        });
    }

    /**
     * 点击执行无参命令
     */
    @BindingAdapter(value = {"onClickSimple", "isThrottleFirst"}, requireAll = false)
    public static void onClickSimple(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        setClick(view, isThrottleFirst, v -> {
            if (clickCommand != null) {
                clickCommand.execute();
            }
        });
    }

    private static void setClick(View view, boolean isThrottleFirst, View.OnClickListener action) {
        // Each setClick call has its own timestamp, starting at 0 so the first click always
        // passes. With clicks at T, T+500 and T+1200 ms, the second is dropped and the third runs,
        // because a dropped click does not move the stamp.
        final long[] last = {0};
        view.setOnClickListener(v -> {
            if (isThrottleFirst) {
                long now = System.currentTimeMillis();
                if (now - last[0] < CLICK_INTERVAL) {
                    return;
                }
                last[0] = now;
            }
            action.onClick(v);
        });
    }
}
