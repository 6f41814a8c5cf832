/*
 * A bottom sheet dialog whose setContentView first detaches the view from any earlier parent, then
 * makes the container the sheet puts it in transparent.
 */
package com.dranemex.newtiku.common.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 从底部弹出的对话框，内容背景透明，由内容布局自己画背景
 */
public class BaseBottomSheetDialog extends BottomSheetDialog {

    public BaseBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setContentView(View view) {
        // 同一个 View 重复设置时先从旧的父布局上摘下
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        super.setContentView(view);
        // After super runs, the view's parent is the sheet's own container; clearing that color
        // lets the content layout's background show.
        View parent = (View) view.getParent();
        if (parent != null) {
            parent.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
    }
}
