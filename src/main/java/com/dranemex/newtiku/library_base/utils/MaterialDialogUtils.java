/*
 * Builds MaterialDialog instances without showing them; callers such as BaseActivity.showDialog
 * call show themselves.
 */
package com.dranemex.newtiku.library_base.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * MaterialDialog 的创建工具
 */
public class MaterialDialogUtils {

    /**
     * 以 view 为内容创建对话框（不显示，由调用方 show）；cancelable 决定点返回键或外部能否关闭
     */
    public static MaterialDialog showCustomDialog(Context context, View view, boolean cancelable) {
        // 同一个 View 再次建对话框时先从旧的父布局上摘下
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // customView with false puts the view in directly rather than wrapping it in a ScrollView.
        return new MaterialDialog.Builder(context)
                .customView(view, false)
                .cancelable(cancelable)
                .canceledOnTouchOutside(cancelable)
                .build();
    }

    /**
     * 不可取消的加载对话框
     */
    public static MaterialDialog showIndeterminateProgressDialog(Context context, String content) {
        // progress(true, 0) makes the spinner indeterminate. The dialog cannot be cancelled, so it
        // closes only through dismiss, as dismissDialog in the base pages does.
        return new MaterialDialog.Builder(context)
                .content(content)
                .progress(true, 0)
                .cancelable(false)
                .build();
    }
}
