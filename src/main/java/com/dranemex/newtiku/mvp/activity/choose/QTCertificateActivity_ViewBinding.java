/*
 * Connects QTCertificateActivity's view fields and click handlers to views in its layout, and
 * undoes that on unbind. The constructor looks up each required id in the source view, casts it
 * and stores it on the activity. The btn_send_code and tv_commit views get debouncing listeners
 * that forward to OnClickSendCode and OnClickCommit. unbind works once: it nulls all five activity
 * fields and detaches both listeners, and a second call throws.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;

public class QTCertificateActivity_ViewBinding implements Unbinder
{
    private QTCertificateActivity target;
    /**
     * Kept only so unbind can detach the listeners; the commit view has no field on the activity.
     */
    private View sendCodeView, commitView;

    @UiThread
    public QTCertificateActivity_ViewBinding(QTCertificateActivity target)
    {
        // With no explicit source, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QTCertificateActivity_ViewBinding(final QTCertificateActivity target, View source)
    {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText
                .class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'",
                EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'",
                EditText.class);
        // btn_send_code serves as both a field and a click target, so it is found once and then
        // cast.
        View view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method " +
                "'OnClickSendCode'");
        target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", RoundTextView
                .class);
        sendCodeView = view;
        // ButterKnife's debouncing listener ignores repeat clicks arriving in quick succession, so
        // one tap sends one code request.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.OnClickSendCode();
            }
        });

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'",
                EditText.class);
        commitView = Utils.findRequiredView(source, R.id.tv_commit, "method 'OnClickCommit'");
        commitView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.OnClickCommit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        QTCertificateActivity target = this.target;
        if (target == null)
        {
            // Guards against a second unbind, which would otherwise hit the listener views that
            // are already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail at the guard above.
        this.target = null;

        target.etName = null;
        target.etPhone = null;
        target.etCode = null;
        target.btnSendCode = null;
        target.etContent = null;

        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
