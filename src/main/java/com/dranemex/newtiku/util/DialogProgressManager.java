/*
 * Builds a ProgressDialog step by step. getDialogProgress creates a Builder that owns one dialog,
 * and each setter configures that dialog and returns the Builder for chaining. show displays the
 * dialog and hands it back so it can later go to dismiss, which ignores null or hidden dialogs.
 */
package com.dranemex.newtiku.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 请求进度框.
 */
public class DialogProgressManager {

    public static Builder getDialogProgress(Context context) {
        return new Builder(context);
    }

    public static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class Builder {
        private final ProgressDialog dialog;

        Builder(Context context) {
            dialog = new ProgressDialog(context);
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            // Outside touches never cancel, even when cancelable is true, so only the back key
            // can.
            dialog.setCanceledOnTouchOutside(false);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
            return this;
        }

        public ProgressDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
