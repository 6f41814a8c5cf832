/*
 * Stand-in for AlertView (com.bigkoo.alertview), which no registry here serves. Own code
 * written from the app's callers.
 * A dialog with an optional title and message and a column of buttons: the destructive ones
 * (red) and then the others, numbered from 0 in that order, and the cancel button, which reports
 * position -1. ActionSheet style sits at the bottom of the screen, Alert style in the middle.
 * A tap reports the button to the listener and closes the dialog.
 */
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {
    private static final int CANCEL_POSITION = -1;

    public enum Style {
        ActionSheet,
        Alert
    }

    private final Dialog dialog;
    private final Style style;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.style = style;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 14);
        if (title != null) {
            root.addView(label(context, title, Color.BLACK, 17, pad));
        }
        if (msg != null) {
            root.addView(label(context, msg, Color.DKGRAY, 14, pad));
        }
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) {
                root.addView(button(context, text, Color.RED, position++, onItemClickListener, pad));
            }
        }
        if (others != null) {
            for (String text : others) {
                root.addView(button(context, text, Color.parseColor("#057dff"), position++, onItemClickListener, pad));
            }
        }
        if (cancel != null) {
            root.addView(button(context, cancel, Color.GRAY, CANCEL_POSITION, onItemClickListener, pad));
        }
        dialog.setContentView(root);
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
            if (style == Style.ActionSheet) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private TextView button(Context context, String text, int color, int position,
                            OnItemClickListener listener, int pad) {
        TextView view = label(context, text, color, 16, pad);
        view.setClickable(true);
        view.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onItemClick(this, position);
            }
        });
        return view;
    }

    private static TextView label(Context context, String text, int color, int sp, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
