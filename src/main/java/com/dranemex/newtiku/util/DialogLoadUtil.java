/*
 * Shows and hides a plain ProgressDialog that serves as a page loading box. showLoadDialog returns
 * the dialog, or null, and callers pass that same reference to hideLoadDialog later, which accepts
 * null.
 */
package com.dranemex.newtiku.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.dranemex.newtiku.R;

/**
 * 页面的加载框.
 */
public class DialogLoadUtil {

    public static Dialog showLoadDialog(Context context, String message) {
        // A dialog shown for a finishing activity would fail, so null comes back and callers must
        // allow for it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return null;
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.loading) : message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void hideLoadDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                // Exceptions thrown by dismiss are printed and swallowed.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
