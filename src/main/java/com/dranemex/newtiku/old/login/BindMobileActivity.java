/*
 * Screen for binding or checking a phone number by SMS code, in one of three modes chosen by the
 * "type" extra: plain bind (the default), check of an existing number, or bind after a third-party
 * login. The mode fixes which presenter getPresenter builds and which of its send and bind calls
 * the buttons make. Text watchers enable the send button from the area code and phone length, and
 * the submit button once there is a phone number and a code of six or more characters. A 60-second
 * ZLCountDownTimer relabels the send button after each send. Results go back to the caller through
 * setResult.
 */
package com.dranemex.newtiku.old.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ThirdLoginData;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.util.ZLCountDownTimer;
import com.dranemex.newtiku.util.third.ILogin;
import com.dranemex.newtiku.util.third.ThirdLoginFactory;

public class BindMobileActivity extends BaseActivity<BindMobilePresenter> implements IBindMobileView, ZLCountDownTimer.Listener {
    /**
     * Countdown label for the send button. The seconds left fill the %s.
     */
    private final String format = "(%s)重新发送";
    @BindView(R.id.tv_bind_title)
    TextView tvBindTitle;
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
    @BindView(R.id.bt_submit)
    Button btnLogin;
    /**
     * True while the phone field is not empty. Together with mPwdEnable it gates the submit
     * button.
     */
    private boolean mLoginNameEnable = false;
    /**
     * True once the SMS code field has six or more characters.
     */
    private boolean mPwdEnable = false;
    /**
     * BIND_MOBILE is also the request code onActivityResult accepts when it forwards a child's OK
     * result.
     */
    public static final int BIND_MOBILE = 100;
    public static final int CHECK_MOBILE = 200;
    public static final int THIRD_BIND_MOBILE = 300;
    /**
     * Read from the "type" extra in onCreate. initData, initTitleView, getPresenter and the click
     * handler all branch on it.
     */
    private int BIND_TYPE;
    private String mUid;
    private String mPhone;
    private ZLCountDownTimer mCountDownTimer;
    private ThirdLoginData mThirdData;

    public static Intent newInstance(Context context, int type) {
        Intent intent = new Intent(context, BindMobileActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    public static Intent newInstance(Context context, String phone, String uid) {
        Intent intent = newInstance(context, CHECK_MOBILE);
        intent.putExtra("phone", phone);
        intent.putExtra("uid", uid);
        return intent;
    }

    public static Intent newInstance(Context context, ThirdLoginData data) {
        Intent intent = newInstance(context, THIRD_BIND_MOBILE);
        intent.putExtra("parcelable", data);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the mode is already set for any of the mode-dependent
        // methods that run from there. It falls back to BIND_MOBILE when there is no extra.
        BIND_TYPE = getIntent().getIntExtra("type", BIND_MOBILE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        if (BIND_TYPE == CHECK_MOBILE) {
            mPhone = getIntent().getStringExtra("phone");
            mUid = getIntent().getStringExtra("uid");
        } else if (BIND_TYPE == THIRD_BIND_MOBILE) {
            // Only the third-party mode sets mThirdData. onBackPressed uses it to log out of that
            // provider.
            mThirdData = getIntent().getParcelableExtra("parcelable");
        } else {
            // Plain bind takes the uid from the application. Check mode takes it from the intent
            // instead.
            mUid = ApplicationEx.getInstance().getUid();
        }
        // Counts down 60 s in 1 s steps and calls back onTimerTick and onTimerFinish.
        mCountDownTimer = new ZLCountDownTimer(60 * 1000L, 1000L, this);
    }


    @Override
    protected void initView() {
        initTitleView();
        inputAreaCodeListener();
        loginBtnListener();
    }

    private void initTitleView() {
        if (BIND_TYPE == CHECK_MOBILE) {
            tvBindTitle.setText("验证手机号");
        }
    }

    @Override
    protected BindMobilePresenter getPresenter() {
        if (BIND_TYPE == CHECK_MOBILE) {
            return new CheckMobilePresenterImpl(this, this);
        } else if (BIND_TYPE == THIRD_BIND_MOBILE) {
            return new ThirdBindMobilePresenterImpl(this, this);
        }
        return new BindMobilePresenterImpl(this, this);
    }

    @OnClick(R.id.iv_clear)
    public void onClearClicked() {
        etPhone.setText("");
    }

    @OnClick({R.id.tv_back, R.id.btn_send_code, R.id.bt_submit})
    public void onViewClicked(View view) {
        String areaCode = etAreaCode.getText().toString();
        String phone = etPhone.getText().toString();
        String checkNum = etCheckNum.getText().toString();
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_send_code:
                if (BIND_TYPE == THIRD_BIND_MOBILE) {
                    // Third-party mode sends the area code and the phone separately. The other
                    // modes join them, so "+86" and "1234" become "+861234".
                    mPresenter.sendCodeNew(areaCode, phone);
                } else {
                    mPresenter.sendCode(areaCode + phone, mUid);
                }
                break;
            case R.id.bt_submit:
                if (BIND_TYPE == THIRD_BIND_MOBILE) {
                    // Third-party binding sends only the phone without the area code, together
                    // with the login data from the intent.
                    mPresenter.bindPhoneNew(mThirdData, phone, checkNum);
                } else {
                    mPresenter.bindPhone(areaCode + phone, checkNum, mUid);
                }
                break;
        }
    }

    private void inputAreaCodeListener() {
        etAreaCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the area code from being empty: clearing it puts "+" back with the cursor
                // after it. The setText re-enters this watcher with length 1, so it does not loop.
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
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.length() > 0) {
                    mLoginNameEnable = true;
                } else {
                    mLoginNameEnable = false;
                }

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
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Six characters is the minimum length for the code before submit can be enabled.
                if (s.length() >= 6) {
                    mPwdEnable = true;
                } else {
                    mPwdEnable = false;
                }
                changeLoginBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A second watcher on the area code re-checks the send button whenever the code changes,
        // for example from "+86" to "+1".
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

    private void changeClearVisibility() {
        if (mLoginNameEnable) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }

    private void changeSendCodeState() {
        // While the countdown label is shown, the button is left alone so that typing cannot
        // re-enable it early.
        if (!btnSendCode.getText().toString().equals("获取验证码")) {
            return;
        }
        // For "+86" the phone needs 11 or more characters, so 10 digits keep it disabled. Any
        // other area code needs only one character.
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

    private void changeSendCodeBtn(boolean enable) {
        btnSendCode.setEnabled(enable);
        if (enable) {
            // The enabled state is also shown by color: red2e when enabled, grayD6 when disabled.
            btnSendCode.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red2e));
        } else {
            btnSendCode.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grayD6));
        }
    }

    private void changeLoginBtnState() {
        btnLogin.setEnabled(mLoginNameEnable && mPwdEnable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards an OK result from a child started with request code BIND_MOBILE to this
        // screen's caller, then closes.
        if (requestCode == BIND_MOBILE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void sendCodeSuccess(String time) {
        if (!TextUtils.isEmpty(time)) {
            // time is shown as minutes of validity. An empty value keeps the old tip, and the
            // countdown starts either way.
            tvSendSmsTip.setText("验证码已发送到您的手机，" + time + "分钟内有效");
        }
        startTimer();
    }

    @Override
    public void saveLoginInfo(String uid, String zlid, String isCorp) {
        Intent result = new Intent();
        // Returns isCorp under "code", zlid under "message" and uid under "result".
        result.putExtra("code", isCorp).putExtra("message", zlid).putExtra("result", uid);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    public void startTimer() {
        // btnSendCode is null after the view binding is cleared, so the timer is stopped instead
        // of touching the view.
        if (btnSendCode == null) {
            mCountDownTimer.cancel();
            return;
        }
        changeSendCodeBtn(false);
        mCountDownTimer.start();
        // The label is set to 60 right away, so the button does not keep its old text until the
        // first tick.
        btnSendCode.setText(String.format(format, 60));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCountDownTimer.cancel();
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {
        if (btnSendCode == null) {
            mCountDownTimer.cancel();
            return;
        }
        // Whole seconds left, so 59000 ms shows "(59)重新发送".
        btnSendCode.setText(String.format(format, (int) (millisUntilFinished / 1000)));
    }

    @Override
    public void onTimerFinish() {
        if (btnSendCode == null) {
            return;
        }
        changeSendCodeBtn(true);
        // Restoring "获取验证码" also lets changeSendCodeState manage the button again.
        btnSendCode.setText("获取验证码");
    }

    @Override
    public void onBackPressed() {
        if (mThirdData != null) {
            // Leaving a third-party bind logs out of that provider before the screen closes.
            thirdLogout();
        }
        super.onBackPressed();
    }

    private void thirdLogout() {
        // The factory may return null for a type it does not handle, and then no logout happens.
        ILogin third = ThirdLoginFactory.create(this, mThirdData.getType());
        if (third != null) {
            third.logout();
        }
    }
}
