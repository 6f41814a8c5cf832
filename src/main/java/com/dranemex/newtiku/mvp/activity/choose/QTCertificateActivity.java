/*
 * Collects a name, phone number, verification code and free text for a certification request, and
 * runs a 60-second cooldown on the send-code button. The click handlers read the fields and pass
 * them to the presenter, which is given this activity as both its context and its view. startTimer
 * disables the button and starts the countdown. Each tick rewrites the label with the seconds left
 * in grey, and the finish restores the prompt in red. Every timer callback first checks
 * btnSendCode, because unbinding sets it to null while the timer can still fire.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.presenter.impl.QTCertificatePresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.util.ZLCountDownTimer;

public class QTCertificateActivity extends BaseMvpActivity<QTCertificatePresenterImpl> implements ZLCountDownTimer.Listener
{
    /**
     * Label template for the countdown, so 60 renders as "60S".
     */
    private final String format = "%sS";

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_send_code)
    RoundTextView btnSendCode;
    @BindView(R.id.et_content)
    EditText etContent;

    private ZLCountDownTimer mCountDownTimer;

    @Override
    protected void initData()
    {
        // 60 000 ms in total with a tick every 1 000 ms; this one instance is restarted by each
        // startTimer call.
        mCountDownTimer = new ZLCountDownTimer(60 * 1000, 1000, this);
    }

    @Override
    protected void initView()
    {
        setTitle("辅导员认证");
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_qt_certificate;
    }

    @Override
    protected QTCertificatePresenterImpl getPresenter()
    {
        return new QTCertificatePresenterImpl(this, this);
    }

    @OnClick(R.id.btn_send_code)
    void OnClickSendCode()
    {
        String phone = etPhone.getText().toString();
        // Only an empty phone is rejected; no format check happens here.
        if (TextUtils.isEmpty(phone))
        {
            showToast("手机号不能为空");
            return;
        }
        mPresenter.sendCode(phone);
    }

    @OnClick(R.id.tv_commit)
    void OnClickCommit()
    {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String info = etContent.getText().toString();

        // All four values are sent exactly as typed, including empty ones, because this method
        // does no checks of its own.
        mPresenter.commit(name, phone, code, info);
    }

    public void startTimer()
    {
        // Once the bindings are cleared the button is gone, so the timer is cancelled instead of
        // started.
        if (btnSendCode == null)
        {
            mCountDownTimer.cancel();
            return;
        }
        btnSendCode.setEnabled(false);
        mCountDownTimer.start();
        // Shows "60S" at once rather than waiting for the first tick.
        btnSendCode.setText(String.format(format, 60));
    }

    @Override
    public void onTimerTick(long millisUntilFinished)
    {
        if (btnSendCode == null)
        {
            mCountDownTimer.cancel();
            return;
        }
        // Integer division drops the fraction, so 59 500 ms left shows "59S".
        btnSendCode.setText(String.format(format, (int) (millisUntilFinished / 1000)));
        // The grey style is first applied here, on the first tick, since startTimer only disables
        // the button.
        resetSendCodeTextStyle(true);
    }

    /**
     * true paints text and stroke colorGray999, false paints them red2e; the stroke goes through
     * the RoundTextView delegate.
     */
    private void resetSendCodeTextStyle(boolean isDiabled)
    {
        if (isDiabled)
        {
            btnSendCode.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray999));
            btnSendCode.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), R.color.colorGray999));
        } else
        {
            btnSendCode.setTextColor(ContextCompat.getColor(getContext(), R.color.red2e));
            btnSendCode.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), R.color.red2e));
        }
    }

    @Override
    public void onTimerFinish()
    {
        if (btnSendCode == null)
        {
            // Nothing to cancel here because the timer has already run out.
            return;
        }
        btnSendCode.setEnabled(true);
        btnSendCode.setText(R.string.inputVerifCodeFragment);
        resetSendCodeTextStyle(false);
    }
}
