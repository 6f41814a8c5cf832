/*
 * Collects an area code, phone number and SMS code for registration and hands them to the
 * RegisterPhoneContract presenter. Text watchers keep the next button enabled only while the phone
 * and code fields are both non-empty, and they put "+" back whenever the area-code field is
 * emptied. startTimer runs a 60-second ZLCountDownTimer that disables the send button and shows
 * the seconds left until onTimerFinish re-enables it. The timer callbacks check btnSendCode for
 * null because the bound views can be cleared while the timer runs.
 */
package com.dranemex.newtiku.old.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.util.ZLCountDownTimer;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

/**
 * 注册手机输入页面
 */
public class RegisterPhoneActivity extends BaseActivity<RegisterPhoneContract.Presenter> implements RegisterPhoneContract.View, ZLCountDownTimer.Listener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_area_code)
    EditText etAreaCode;
    @BindView(R.id.et_phone)
    AutoCompleteTextView etPhone;
    @BindView(R.id.et_check_num)
    EditText etCheckNum;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    /**
     * Resend label, where %s receives whole seconds left, e.g. "重发(60)".
     */
    private final String format = "重发(%s)";
    /**
     * Both flags start false, so the first changeNextBtnState call in initData disables the next
     * button.
     */
    private boolean mPhoneEnable = false;
    private boolean mCodeEnable = false;

    private ZLCountDownTimer mCountDownTimer;

    @Override
    protected void initData() {
        // 60 000 ms in total with 1 000 ms ticks. This activity receives the onTimerTick and
        // onTimerFinish callbacks.
        mCountDownTimer = new ZLCountDownTimer(60 * 1000L, 1000L, this);

        changeNextBtnState();
        inputAreaCodeListener();
        nextBtnListener();
    }

    @Override
    protected void initView() {
        tvTitle.setText("填写手机号");


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String start_register = extras.getString("start_register");
            // Reports status 1 with no mobile and the start_register extra, which may be null.
            // Nothing is reported when the intent has no extras.
            mPresenter.registerReport(1, null, start_register);
        }

    }

    @Override
    protected RegisterPhoneContract.Presenter getPresenter() {
        // The activity itself is passed for all three constructor arguments.
        return new RegisterPhonePresenterImp(this, this, this);
    }

    private void nextBtnListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only emptiness is checked here, not the number's format.
                mPhoneEnable = charSequence.length() > 0;
                changeNextBtnState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etCheckNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mCodeEnable = charSequence.length() > 0;
                changeNextBtnState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 判断当前输入手机区号输入框是否为空
     */
    private void inputAreaCodeListener() {
        etAreaCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    // Emptying the field restores "+" and puts the cursor after it. The nested
                    // onTextChanged then sees length 1 and does nothing, so this does not loop.
                    etAreaCode.setText("+");
                    etAreaCode.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 改变下一步按钮的状态
     */
    private void changeNextBtnState() {
        btnNext.setEnabled((mPhoneEnable && mCodeEnable));
    }

    @OnClick({R.id.tv_back, R.id.btn_send_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_send_code:
                // The statistics event is recorded before sendPhoneNumber checks the field, so it
                // fires even when the phone is empty.
                BuriedPointStatistics.executeWithSubId(getContext(), "10064", "注册页");
                //发送短信验证码
                sendPhoneNumber();
                break;
            case R.id.btn_next:
                // Area code and number are joined without a separator, e.g. "+86" and "12345" give
                // "+8612345".
                mPresenter.nextStep(etAreaCode.getText().toString() + etPhone.getText().toString(), etCheckNum.getText().toString());
                break;
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendPhoneNumber() {
        String areaCode = etAreaCode.getText().toString();
        String phoneNumber = etPhone.getText().toString();
        // The area code is not checked, so a bare "+" is still put in front of the number.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("手机号不能为空");
            return;
        }

        String mobile = areaCode + phoneNumber;
        mPresenter.sendCode(mobile);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_phone;
    }

    @Override
    public void startTimer() {
        // btnSendCode is null once the bindings are cleared, so the timer is cancelled instead of
        // started.
        if (btnSendCode == null) {
            mCountDownTimer.cancel();
            return;
        }

        btnSendCode.setEnabled(false);
        mCountDownTimer.start();
        // Shows 60 right away instead of waiting for the first tick.
        btnSendCode.setText(String.format(format, 60));
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {
        if (btnSendCode == null) {
            mCountDownTimer.cancel();
            return;
        }

        // Integer division truncates, e.g. 59 400 ms left shows 59.
        btnSendCode.setText(String.format(format, millisUntilFinished / 1000L));
    }

    @Override
    public void onTimerFinish() {
        // No cancel is needed here because the timer has already ended.
        if (btnSendCode == null) {
            return;
        }

        btnSendCode.setEnabled(true);
        btnSendCode.setText("获取验证码");
    }
}
