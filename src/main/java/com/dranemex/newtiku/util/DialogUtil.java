/*
 * Builds AlertDialogs. alertDialog maps up to three button labels to the negative, positive and
 * neutral slots and wires their listeners once the dialog is shown, while onlyOkDialog shows a
 * single positive button that closes the dialog.
 */
package com.dranemex.newtiku.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

/**
 * 常用提示框: 带若干按钮的确认框, 只有一个确定按钮的提示框.
 */
public class DialogUtil {

    /**
     * 按钮文字与点击事件一一对应 (最多三个: 取消位, 确定位, 中间位); 点击不自动关闭, 由事件自己 dismiss.
     */
    public static AlertDialog alertDialog(Context context, String title, String message, String[] buttons,
                                          final View.OnClickListener[] listeners) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // The back key cannot close this dialog, so its buttons are the only way out.
        builder.setCancelable(false);
        // Labels past the third are dropped, and a null array gives a dialog with no buttons.
        int count = buttons == null ? 0 : Math.min(buttons.length, 3);
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                // Null listeners at build time are placeholders; the real handlers are attached in
                // onShow and replace the builder's automatic dismiss.
                builder.setNegativeButton(buttons[i], null);
            } else if (i == 1) {
                builder.setPositiveButton(buttons[i], null);
            } else {
                builder.setNeutralButton(buttons[i], null);
            }
        }
        final AlertDialog dialog = builder.create();
        final int buttonCount = count;
        // AlertDialog creates its buttons when it is shown, so getButton only returns them from
        // this point on.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                int[] which = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL};
                for (int i = 0; i < buttonCount; i++) {
                    // A missing, short or null listener array falls back to a handler that only
                    // dismisses. For example, buttons {"取消","确定"} with listeners {null, ok} make
                    // 取消 just close the dialog and 确定 run ok without closing it.
                    if (listeners != null && i < listeners.length && listeners[i] != null) {
                        dialog.getButton(which[i]).setOnClickListener(listeners[i]);
                    } else {
                        dialog.getButton(which[i]).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 只有一个按钮的提示框, 点按钮关闭.
     */
    public static AlertDialog onlyOkDialog(Context context, String title, String message, String okText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // With a null listener, the positive button dismisses the dialog on click.
        AlertDialog dialog = builder.setMessage(message).setPositiveButton(okText, null).create();
        dialog.show();
        return dialog;
    }
}
