/*
 * Links InputVerifCodeActivity's annotated fields to layout views and sends clicks on the submit
 * and back views to its onClick. Any looked-up id missing from the layout makes the constructor
 * throw. unbind nulls those fields, removes both listeners and may be called only once.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.view.CheckCodeView;

public class InputVerifCodeActivity_ViewBinding implements Unbinder {
    private InputVerifCodeActivity target;

    private View btSubmitView;
    private View tvBackView;

    @UiThread
    public InputVerifCodeActivity_ViewBinding(InputVerifCodeActivity target) {
        // Searches the activity's whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputVerifCodeActivity_ViewBinding(final InputVerifCodeActivity target, View source) {
        this.target = target;

        View view;
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.ccvCode = Utils.findRequiredViewAsType(source, R.id.ccv_code, "field 'ccvCode'", CheckCodeView.class);
        // The submit view is both the btSubmit field and a click source; it is kept in
        // btSubmitView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
        target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
        btSubmitView = view;
        // Both listeners forward to the same onClick, which picks the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_back is wired only for its click; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        tvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputVerifCodeActivity target = this.target;
        // Guards against a second unbind, since target becomes null right after.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeadTitle = null;
        target.rlTitle = null;
        target.rlBottom = null;
        target.tvMessage = null;
        target.ccvCode = null;
        target.btSubmit = null;

        btSubmitView.setOnClickListener(null);
        btSubmitView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
    }
}
