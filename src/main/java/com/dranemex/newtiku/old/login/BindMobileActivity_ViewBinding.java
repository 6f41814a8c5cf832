/*
 * Binds BindMobileActivity's views and click handlers to the inflated layout and undoes both in
 * unbind. Each click target is stored in a field so that unbind can remove its listener. The back
 * view gets only a listener and no activity field. Every click goes through a
 * DebouncingOnClickListener to onClearClicked or onViewClicked.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
    private BindMobileActivity target;

    /**
     * Views kept only so that unbind can detach their listeners.
     */
    private View view2131296633;
    private View view2131296353;
    private View view2131296339;
    private View view2131297056;

    @UiThread
    public BindMobileActivity_ViewBinding(BindMobileActivity target) {
        // With no source view given, the window's decor view is used, so every id is looked up in
        // the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw if an id is missing or has the wrong type. The
        // description string names the field or method in that error.
        target.tvBindTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_title, "field 'tvBindTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClearClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        view2131296633 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onViewClicked'");
        target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", RoundTextView.class);
        view2131296353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etAreaCode = Utils.findRequiredViewAsType(source, R.id.et_area_code, "field 'etAreaCode'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCheckNum = Utils.findRequiredViewAsType(source, R.id.et_check_num, "field 'etCheckNum'", EditText.class);
        target.tvSendSmsTip = Utils.findRequiredViewAsType(source, R.id.tv_send_sms_tip, "field 'tvSendSmsTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.bt_submit, "field 'btnLogin'", Button.class);
        view2131296339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_back has no field in the activity. It is bound only for its click.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        view2131297056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindMobileActivity target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields, which is why the activity's timer methods check
        // btnSendCode for null before using it.
        target.tvBindTitle = null;
        target.ivClear = null;
        target.btnSendCode = null;
        target.etAreaCode = null;
        target.etPhone = null;
        target.etCheckNum = null;
        target.tvSendSmsTip = null;
        target.btnLogin = null;

        view2131296633.setOnClickListener(null);
        view2131296633 = null;
        view2131296353.setOnClickListener(null);
        view2131296353 = null;
        view2131296339.setOnClickListener(null);
        view2131296339 = null;
        view2131297056.setOnClickListener(null);
        view2131297056 = null;
    }
}
