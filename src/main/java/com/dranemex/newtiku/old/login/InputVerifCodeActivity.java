/*
 * Shows a code-entry screen shared by several confirmation flows, chosen by a type code from the
 * launching Intent. It runs a 60-second resend countdown on the submit button and forwards the
 * entered code to the presenter. newIntent packs uid, type code and message; initData reads them
 * back, and initView uses them for the title and message text. The code view's commit and the
 * submit button both dispatch on the type code to one of four presenter calls, differing in the
 * flag they pass. The presenter can end the countdown early through cancelCountdown.
 */
package com.dranemex.newtiku.old.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.view.CheckCodeView;

/**
 * 输入验证码、手机、邮箱公用
 */

public class InputVerifCodeActivity extends BaseActivity<InputVerifCodePresenter> implements IInputVerifCodeView {

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.ccv_code)
    CheckCodeView ccvCode;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    private String mUid, mTypeCode, mMessage, mCode;
    /**
     * Runs 60 seconds in one-second ticks, showing whole seconds left: 42500 ms gives "重新获取(42)".
     * The button stays disabled until onFinish restores it.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btSubmit.setTextColor(getResources().getColor(R.color.fontColorLightGray));
            btSubmit.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            btSubmit.setEnabled(false);
            btSubmit.setBackgroundResource(R.drawable.shape_blue_radius_stroke_bg);
        }

        @Override
        public void onFinish() {
            enableCodeBtn();
        }
    };

    /**
     * Restores the enabled look and label; used by the timer's own end and by cancelCountdown.
     */
    private void enableCodeBtn() {
        btSubmit.setTextColor(getResources().getColor(R.color.white));
        btSubmit.setText("获取验证码");
        btSubmit.setBackgroundResource(R.drawable.shape_blue_radius_bg);
        btSubmit.setEnabled(true);
    }

    /**
     * initData reads these extras back under the same keys, including the lowercase "typecode".
     */
    public static Intent newIntent(Context context, String uid, String typeCode, String message) {
        Intent intent = new Intent(context, InputVerifCodeActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("typecode", typeCode);
        intent.putExtra("message", message);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_verif_code;
    }

    @Override
    protected void initData() {
        mUid = getIntent().getStringExtra("uid");
        mTypeCode = getIntent().getStringExtra("typecode");
        mMessage = getIntent().getStringExtra("message");
        mPresenter.initData();
    }

    @Override
    protected void initView() {

        // Types 160 and 162 show the first two and last three characters around six asterisks, so
        // "13812345678" shows as "13******678"; 159 and 161 show the message whole, and any other
        // type keeps the layout's text.
        if (TextUtils.equals(mTypeCode, "160")) {
            tvHeadTitle.setText("确认手机");
            tvMessage.setText("接收手机号" + mMessage.substring(0, 2) + "******" + mMessage.substring(mMessage.length() - 3, mMessage.length()));
        } else if (TextUtils.equals(mTypeCode, "159")) {
            tvHeadTitle.setText("确认手机");
            tvMessage.setText("接收手机号" + mMessage);
        } else if (TextUtils.equals(mTypeCode, "161")) {
            tvHeadTitle.setText("确认邮箱");
            tvMessage.setText("邮箱" + mMessage);
        } else if (TextUtils.equals(mTypeCode, "162")) {
            tvHeadTitle.setText("确认手机");
            tvMessage.setText("接收手机号" + mMessage.substring(0, 2) + "******" + mMessage.substring(mMessage.length() - 3, mMessage.length()));
        }

        // Starts as soon as the screen is built, so the button is disabled for the first 60
        // seconds.
        timer.start();

        initEvent();
    }

    private void initEvent() {
        ccvCode.setCommit(new CheckCodeView.Commit() {
            @Override
            public void commitListener(String code) {
                // Hides the keyboard, then keeps the code in mCode so a later tap on the submit
                // button sends it too.
                InputMethodManager imm = (InputMethodManager) InputVerifCodeActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(InputVerifCodeActivity.this.getWindow().getDecorView().getWindowToken(), 0);

                mCode = code;

                // Commit passes flag 1 and the button passes 0. For 160 commit uses the uid from
                // ApplicationEx while the button uses the one from the Intent; 162 sends no uid.
                if (TextUtils.equals(mTypeCode, "160")) {
                    mPresenter.phoneCertification(1,ApplicationEx.getInstance().getUid(), mCode, mMessage);
                } else if (TextUtils.equals(mTypeCode, "159")) {
                    mPresenter.reGetVerificationCodeByPhone(1,mUid, mCode, mMessage);
                } else if (TextUtils.equals(mTypeCode, "161")) {
                    mPresenter.reGetVerificationCodeByEmail(1,mUid, mCode, mMessage);
                } else if (TextUtils.equals(mTypeCode, "162")) {
                    mPresenter.autoLoginFromPhone(1,mCode, mMessage);
                }
            }
        });
    }

    @Override
    protected InputVerifCodePresenter getPresenter() {
        return new InputVerifCodePresenterImpl(this, this, this);
    }

    @OnClick({R.id.tv_back, R.id.bt_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://返回按钮
                finish();
                break;
            case R.id.bt_submit://提交
                // mCode stays null until the code view has committed once.
                if (TextUtils.equals(mTypeCode, "160")) {
                    mPresenter.phoneCertification(0,mUid, mCode, mMessage);
                } else if (TextUtils.equals(mTypeCode, "159")) {
                    mPresenter.reGetVerificationCodeByPhone(0,mUid, mCode, mMessage);
                } else if (TextUtils.equals(mTypeCode, "161")) {
                    mPresenter.reGetVerificationCodeByEmail(0,mUid, mCode, mMessage);
                } else if (TextUtils.equals(mTypeCode, "162")) {
                    mPresenter.autoLoginFromPhone(0,mCode, mMessage);
                }
                break;
        }
    }

    @Override
    public void cancelCountdown() {
        // 取消定时器
        timer.cancel();
        // cancel does not run onFinish, so it is called directly to re-enable the button at once.
        timer.onFinish();
    }

    @Override
    protected void onDestroy() {
        // Stopped so no further tick touches the button once the activity is destroyed.
        timer.cancel();
        timer = null;
        super.onDestroy();
    }
}
