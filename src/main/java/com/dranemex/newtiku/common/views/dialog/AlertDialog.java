/*
 * Builder collects a content view plus text, click and visibility settings keyed by view id, and
 * create builds the dialog, looks each id up in the content and applies the settings, then gives
 * the window a transparent background, the chosen size and optional bottom gravity. Afterwards
 * getView and getText find controls in the content by id and cache them.
 */
package com.dranemex.newtiku.common.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 自定义布局的对话框：由 Builder 指定布局、文字、点击事件、宽高和位置，
 * 之后通过 getView 取布局中的控件
 */
public class AlertDialog extends Dialog {

    private final View contentView;
    /**
     * Id-to-view cache; only found views are stored, so a missing id is searched again on every
     * call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    private AlertDialog(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        // Must come before setContentView, since window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
    }

    /**
     * The cast to T is unchecked: asking for the wrong view type fails with ClassCastException
     * where the caller assigns the result, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = contentView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    /**
     * 布局中 TextView (含 EditText) 的文字; 没有该控件时返回 null
     */
    public String getText(int viewId) {
        View view = getView(viewId);
        // Gives the current text as a String; a view that is not a TextView also yields null.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    public static class Builder {

        private final Context context;
        private View contentView;
        private boolean cancelable = true;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean fromBottom;
        /**
         * Each map keeps one entry per view id, so a later call for the same id replaces the
         * earlier value.
         */
        private final SparseArray<CharSequence> texts = new SparseArray<>();
        private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
        private final SparseArray<Boolean> visibilities = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            // Inflated without a parent, so layout params on the root of the layout file are not
            // applied.
            this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setOnClickLisenter(int viewId, View.OnClickListener listener) {
            clickListeners.put(viewId, listener);
            return this;
        }

        public Builder setViewVisible(int viewId, boolean visible) {
            visibilities.put(viewId, visible);
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * 宽度铺满屏幕
         */
        public Builder setFullWidth() {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * 从底部弹出
         */
        public Builder setFromBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        public AlertDialog create() {
            if (contentView == null) {
                // Creating a dialog without content is rejected immediately.
                throw new IllegalArgumentException("请先调用 setContentView 设置布局");
            }
            AlertDialog dialog = new AlertDialog(context, contentView);
            dialog.setCancelable(cancelable);
            // One flag controls both back-key cancel and cancel on touching outside.
            dialog.setCanceledOnTouchOutside(cancelable);
            for (int i = 0; i < texts.size(); i++) {
                // Ids not found in the content are skipped silently; a text id must name a
                // TextView, or the assignment throws ClassCastException.
                TextView textView = dialog.getView(texts.keyAt(i));
                if (textView != null) {
                    textView.setText(texts.valueAt(i));
                }
            }
            for (int i = 0; i < clickListeners.size(); i++) {
                View view = dialog.getView(clickListeners.keyAt(i));
                if (view != null) {
                    view.setOnClickListener(clickListeners.valueAt(i));
                }
            }
            for (int i = 0; i < visibilities.size(); i++) {
                View view = dialog.getView(visibilities.keyAt(i));
                if (view != null) {
                    // false means GONE rather than INVISIBLE, so a hidden view also gives up its
                    // space.
                    view.setVisibility(visibilities.valueAt(i) ? View.VISIBLE : View.GONE);
                }
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the content layout's own background show in
                // place of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                // Both default to WRAP_CONTENT; setFullWidth changes only the width.
                params.width = width;
                params.height = height;
                // Gravity is touched only when fromBottom is true; otherwise the window keeps its
                // default placement.
                if (fromBottom) {
                    params.gravity = Gravity.BOTTOM;
                }
                window.setAttributes(params);
            }
            return dialog;
        }

        /**
         * Builds and shows in one step and returns the dialog so the caller can dismiss it or read
         * its views.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
