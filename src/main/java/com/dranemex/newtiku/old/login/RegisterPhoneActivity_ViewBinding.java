/*
 * Binds RegisterPhoneActivity's views and clicks in ButterKnife's generated form. The constructor
 * looks up each required view under the given root, assigns the activity's fields, and routes
 * clicks on next, send-code and back to the activity's onClick through debouncing listeners. The
 * clicked views are kept so unbind can detach their listeners. unbind also nulls every bound field
 * and may run only once.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

/**
 * 注册手机输入页面
 */
public class RegisterPhoneActivity_ViewBinding implements Unbinder {
    private RegisterPhoneActivity target;

    private View btnNextView;
    private View btnSendCodeView;
    private View tvBackView;

    @UiThread
    public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterPhoneActivity_ViewBinding(final RegisterPhoneActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws, and the message names the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etAreaCode = Utils.findRequiredViewAsType(source, R.id.et_area_code, "field 'etAreaCode'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AutoCompleteTextView.class);
        target.etCheckNum = Utils.findRequiredViewAsType(source, R.id.et_check_num, "field 'etCheckNum'", EditText.class);

        // One findRequiredView lookup, followed by castView, serves both the btnNext field and its
        // click listener.
        View next = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(next, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = next;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards to the
        // activity.
        next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View sendCode = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onClick'");
        target.btnSendCode = Utils.castView(sendCode, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
        btnSendCodeView = sendCode;
        sendCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // tv_back has no field and only gets a listener, so its view is kept solely for unbind.
        View back = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        tvBackView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterPhoneActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of repeating the cleanup.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.etAreaCode = null;
        target.etPhone = null;
        target.etCheckNum = null;
        target.btnNext = null;
        // A null btnSendCode is what the activity's timer callbacks test for.
        target.btnSendCode = null;

        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnSendCodeView.setOnClickListener(null);
        btnSendCodeView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
    }
}
