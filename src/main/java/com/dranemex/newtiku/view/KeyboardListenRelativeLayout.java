/*
 * Relative layout that infers the soft keyboard state from its own height changes. It compares
 * each new height with the tallest height seen so far and reports SHOW or HIDE to a single
 * listener.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘弹出/收起的 RelativeLayout: 高度明显变小时认为键盘弹出, 恢复时认为收起.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    public interface OnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }

    private OnKeyboardStateChangedListener listener;
    /**
     * Tallest height measured so far; it only grows, so the first layout must happen with the
     * keyboard hidden for the comparison to hold.
     */
    private int maxHeight;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyboardStateChangedListener(OnKeyboardStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxHeight = Math.max(maxHeight, h);
        // The first layout (oldh 0) and changes that leave the height the same are not reported.
        if (listener == null || oldh == 0 || h == oldh) {
            return;
        }
        // 比最高时矮了 1/4 以上: 键盘弹出
        listener.onKeyboardStateChanged(h < maxHeight * 3 / 4 ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
    }
}
