/*
 * Phone-number login form. Text watchers on the area-code, phone and code fields keep the clear
 * icon, the send-code button and the host's login button in step with the input. The host learns
 * of login-button changes and login data through the ILoginNotify passed to setNotify. Tapping
 * send checks the phone and asks PhoneLoginPresenterImpl for a code; its sendCodeSuccess callback
 * shows the validity tip and starts a 60-second countdown that disables the button. login()
 * submits phone and code for verification. The timer is created in initData, so startTimer and the
 * timer callbacks rely on initData having run.
 */
package com.dranemex.newtiku.old.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseFragment;
import com.dranemex.newtiku.util.ZLCountDownTimer;

public class PhoneLoginFragment extends BaseFragment<PhoneLoginPresenterImpl> implements LoginInput.IPhoneLogin, ZLCountDownTimer.Listener {
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.btn_send_code)
    RoundTextView btnSendCode;
    @BindView(R.id.et_area_code)
    EditText etAreaCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_check_num)
    EditText etCheckNum;
    @BindView(R.id.tv_send_sms_tip)
    TextView tvSendSmsTip;

    /**
     * Host callback; it may stay null, so each use checks it first.
     */
    private ILoginNotify notify;
    private ZLCountDownTimer mCountDownTimer;

    /**
     * True while the phone field has text.
     */
    private boolean mLoginNameEnable = false;
    /**
     * True while the code field has text; both flags must be true for the host's login button to
     * be enabled.
     */
    private boolean mPwdEnable = false;
    /**
     * Countdown label; 60 renders as "(60)重新发送".
     */
    private final String format = "(%s)重新发送";



    public static PhoneLoginFragment newInstance() {
        return new PhoneLoginFragment();
    }

    /**
     * Fragment的显示和隐藏
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-sends the current enabled state to the host whenever this fragment is shown again.
        if(!hidden){
            changeLoginBtnState();
        }
    }

    @Override
    protected PhoneLoginPresenterImpl getPresenter() {
        return new PhoneLoginPresenterImpl(getContext(), this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        inputAreaCodeListener();
        loginBtnListener();

    }

    @Override
    protected void initData() {
        mCountDownTimer = new ZLCountDownTimer(60 * 1000, 1 * 1000, this);
    }

    @OnClick({R.id.btn_send_code})
    public void onViewClicked() {
        sendCheckCode();
    }

    @OnClick(R.id.iv_clear)
    public void onClearClicked() {
        etPhone.setText("");
    }

    @Override
    public void login() {
        mActivity.hideSoftInput(etCheckNum);
        submitCode();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_login;
    }

    @Override
    public void setNotify(ILoginNotify notify) {
        this.notify = notify;
    }

    /**
     * 定时器回调
     *
     * @param millisUntilFinished
     */
    @Override
    public void onTimerTick(long millisUntilFinished) {
        // A null button means the views are unbound, so the timer is stopped instead of writing to
        // a missing view.
        if(btnSendCode==null){
            mCountDownTimer.cancel();
            return;
        }
        // Integer division truncates, so 12 700 ms left shows "(12)重新发送".
        btnSendCode.setText(String.format(format,(int) (millisUntilFinished / (long) 1000)));
    }

    @Override
    public void onTimerFinish() {
        if(btnSendCode==null){
            return;
        }
        // Restores the red enabled background, then the exact text that changeSendCodeState looks
        // for.
        changeSendCodeBtn(true);
        btnSendCode.setText("获取验证码");
    }

    /**
     * 手机登录（国际）-- 设置监听
     */
    private void inputAreaCodeListener() {
        etAreaCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field is refilled with "+" and the cursor is placed after it, so the
                // prefix cannot be deleted; this setText fires the watchers again with length 1.
                if (s.length() == 0) {
                    etAreaCode.setText("+");
                    etAreaCode.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loginBtnListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Update order: clear icon, send button, then the host's login button.
                mLoginNameEnable = s.length() > 0;
                changeClearVisibility();
                changeSendCodeState();
                changeLoginBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCheckNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPwdEnable = s.length() > 0;
                changeLoginBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A second watcher on the same field re-checks the send button on every area-code change,
        // including the "+" refill above.
        etAreaCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeSendCodeState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void changeSendCodeState() {

        // Acts only while the button shows "获取验证码"; during a countdown the text is "(n)重新发送", so
        // typing cannot re-enable the button early.
        if (!btnSendCode.getText().toString().equals("获取验证码")) {
            return;
        }
        // "+86" needs at least 11 characters in the phone field, so 10 leaves the button disabled
        // and 11 enables it; any other area code needs just one.
        if (etAreaCode.getText().toString().equals("+86")) {
            if (etPhone.getText().length() >= 11) {
                changeSendCodeBtn(true);
            } else {
                changeSendCodeBtn(false);
            }

        } else {
            if (etPhone.getText().length() >= 1) {
                changeSendCodeBtn(true);
            } else {
                changeSendCodeBtn(false);
            }
        }
    }

    private void changeClearVisibility() {
        if (mLoginNameEnable) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }

    private void changeLoginBtnState() {
        // notify may still be null before setNotify runs.
        if (notify != null) {
            notify.changeLoginButtonState(mLoginNameEnable && mPwdEnable);
        }

    }

    /**
     * 获取验证码button点击事件，发送验证码
     */
    private void sendCheckCode() {
        String areaCode = etAreaCode.getText().toString();
        String phone = etPhone.getText().toString();
        // Only emptiness is checked here; the area-code text, including its "+", goes to the
        // presenter as typed.
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
            return;
        }
        mPresenter.sendMobileCode(phone, areaCode);
    }
    // 提交验证码
    private void submitCode() {
        String phone = etPhone.getText().toString();
        String checkNum = etCheckNum.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(checkNum)) {
            showToast("验证码不能为空");
            return;
        }
        // The area code is not passed on this step.
        mPresenter.loginByMobileCode(phone, checkNum);
    }

    @Override
    public void sendCodeSuccess(String message) {
        // message is inserted as the number of minutes the code stays valid.
        tvSendSmsTip.setText("验证码已发送到您的手机，" + message + "分钟内有效");
        startTimer();
    }

    /**
     * 开始倒计时
     */
    public void startTimer() {
        // A null button means the views are gone, so the timer is only cancelled.
        if(btnSendCode==null){
            mCountDownTimer.cancel();
            return;
        }
        // The button is disabled and greyed before the timer starts; onTimerFinish undoes both.
        changeSendCodeBtn(false);
        mCountDownTimer.start();
        btnSendCode.setText(String.format(format, 60));
    }

    /**
     * 切换获取验证码button的可用状态（不可用时置灰）
     */
    private void changeSendCodeBtn(boolean btnState) {
        btnSendCode.setEnabled(btnState);
        if (btnState) {
            // The RoundTextView delegate holds the background colour: red2e when enabled, grayD6
            // when disabled.
            btnSendCode.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red2e));
        } else {
            btnSendCode.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grayD6));
        }
    }

    @Override
    public void saveLoginInfo(String result, String s, String code) {
        // Forwards to the host, and does nothing if no notify was set.
        if(notify!=null){
            notify.saveLoginInfo(result,s,code);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the timer from calling back into a destroyed fragment.
        mCountDownTimer.cancel();
    }
}
