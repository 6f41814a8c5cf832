/*
 * Links InputAccountActivity's annotated fields to views in its layout and routes clicks on the
 * back, right-hand title and next views to its onClick. The constructor fills the target's fields
 * from a source view. unbind clears those fields, detaches the listeners set here, and works only
 * once.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class InputAccountActivity_ViewBinding implements Unbinder {
    private InputAccountActivity target;

    private View tvRightView;
    private View btToNextView;
    private View tvBackView;

    @UiThread
    public InputAccountActivity_ViewBinding(InputAccountActivity target) {
        // Using the window's decor view as the source searches the whole activity hierarchy, so
        // the content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputAccountActivity_ViewBinding(final InputAccountActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Views that also get a listener are kept in fields such as tvRightView so unbind can
        // remove it; tv_back has no target field and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // DebouncingOnClickListener passes each accepted click to target.onClick, which tells the
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_to_next, "field 'btToNext' and method 'onClick'");
        target.btToNext = Utils.castView(view, R.id.bt_to_next, "field 'btToNext'", Button.class);
        btToNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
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
        InputAccountActivity target = this.target;
        // A second unbind throws rather than passing silently, because target is nulled just
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRight = null;
        target.tvAccount = null;
        target.rlContent = null;
        target.btToNext = null;
        target.etAccount = null;

        // Listeners are removed from the kept views so they no longer call into the activity.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        btToNextView.setOnClickListener(null);
        btToNextView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
    }
}
