/*
 * Runs the login screen, which offers account-and-password or phone-code login and persists the
 * agreement checkbox state in MMKV. Button, tab and toggle events come back from LoginViewModel as
 * mUc events and are handled in initViewObservable. A dialog inflated once in initView is reused
 * for binding a phone number, and the isBingPhone mode picks which request it sends and which
 * send-code flag it checks. A 60-second CountDownTimer blocks resending a code, and onDestroy
 * cancels it. A second back press within three seconds exits the app.
 */
package com.dranemex.newtiku.mine.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.common.utils.TencentCaptchaUtil;
import com.dranemex.newtiku.databinding.MineActivityLoginBinding;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.library_base.utils.MaterialDialogUtils;
import com.dranemex.newtiku.library_base.utils.ToastUtils;
import com.dranemex.newtiku.main.ui.choose_subject.ChooseSubjectActivity;
import com.dranemex.newtiku.mine.application.MineViewModelFactory;
import com.dranemex.newtiku.mine.config.MineConfig;
import com.dranemex.newtiku.mine.view.setting.account_safe.pwd.UpdatePwdActivity;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.network.util.LogUtil;

import java.util.HashMap;

/**
 * description : 登录页面
 */
public class LoginActivity extends BaseActivity<MineActivityLoginBinding, LoginViewModel> {

    private TextView mBtnSendCode;
    private TextView mBtnNext;
    private AutoCompleteTextView mEtPhone;
    private EditText mEtCheckNum;
    private MaterialDialog mUpdatePwdDialog;
    /**
     * Root of the inflated dialog layout; the send-code, next, phone, code and title views below
     * are looked up from it.
     */
    private View forget_pwd_view;
    /**
     * Holds the most recently started countdown so onDestroy can cancel it.
     */
    private CountDownTimer timer;
    private boolean mIsCanSendCodeForgetPwd = true;       //忘记密码可以发送验证码
    private boolean mIsCanSendCodeForBindPhone = true;       //绑定手机可以发送验证码
    private TextView mDialogTitle;
    private String mBindPhoneUid;
    private boolean isBingPhone = false;   //true:绑定手机号  false:忘记密码


    /**
     * desc  : 打开登录界面
     * param : [context]
     * return: void
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Required because callers may pass a non-Activity Context, which cannot start an activity
        // without a new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, so the status bar color is restored after returning from
        // another screen.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.base_color_f4), 0);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.mine_activity_login;
    }


    @Override
    public int initVariableId() {
        //数据绑定中 viewModel 变量的 id
        return 1;
    }

    @Override
    public LoginViewModel initViewModel() {
        // The factory receives a fresh LoginModel, but ViewModelProvider returns the existing
        // LoginViewModel for this activity if one was already created, so that model instance is
        // then unused.
        MineViewModelFactory factory = MineViewModelFactory.getInstance(getApplication(), new LoginModel());
        return new ViewModelProvider(this, factory).get(LoginViewModel.class);
    }

    @Override
    public void initData() {
        initView();
        //是否同意协议
        boolean isAgree = MMKV.defaultMMKV().getBoolean(MineConfig.KeyConfig.KEY_IS_AGREE_AGREEMENT, false);
        binding.loginIvCheckBoxPrivacy.setSelected(isAgree);
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the ViewModel's observable fields rather than the edited text, and shows
                // the pink background while either the phone or the code is empty and the red one
                // once both have text.
                if (TextUtils.isEmpty(viewModel.loginPhone.get()) || TextUtils.isEmpty(viewModel.loginCode.get())) {
                    binding.loginBtnLogin.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.base_shap_pink_radius_5dp));
                } else {
                    binding.loginBtnLogin.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.base_shape_red_radius_5dp));
                }
            }
        });


        binding.etCheckNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.v("after");

                // Same rule as the phone watcher, so typing in either code-login field
                // re-evaluates both fields.
                if (TextUtils.isEmpty(viewModel.loginPhone.get()) || TextUtils.isEmpty(viewModel.loginCode.get())) {
                    binding.loginBtnLogin.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.base_shap_pink_radius_5dp));
                } else {
                    binding.loginBtnLogin.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.base_shape_red_radius_5dp));
                }
            }
        });

        binding.loginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Account-login counterpart: the button turns red only when both user name and
                // password are non-empty.
                if (TextUtils.isEmpty(viewModel.password.get()) || TextUtils.isEmpty(viewModel.userName.get())) {
                    binding.loginBtnLogin.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.base_shap_pink_radius_5dp));
                } else {
                    binding.loginBtnLogin.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.base_shape_red_radius_5dp));
                }
            }
        });

        binding.loginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(viewModel.password.get()) || TextUtils.isEmpty(viewModel.userName.get())) {
                    binding.loginBtnLogin.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.base_shap_pink_radius_5dp));
                } else {
                    binding.loginBtnLogin.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.base_shape_red_radius_5dp));
                }
            }
        });
    }


    /**
     * desc  : 初始化更改密码视图
     * param : []
     * return: void
     */
    private void initView() {
        // The dialog views are inflated once here and reused for every dialog opening. The fields
        // below stay null until this runs, and initViewObservable dereferences them.
        forget_pwd_view = LinearLayout.inflate(this, R.layout.mine_dialog_forget_pwd, null);
        mEtPhone = forget_pwd_view.findViewById(R.id.et_phone);
        mEtCheckNum = forget_pwd_view.findViewById(R.id.et_check_num);
        mBtnSendCode = forget_pwd_view.findViewById(R.id.btn_send_code);
        mBtnNext = forget_pwd_view.findViewById(R.id.btn_next);
        mDialogTitle = forget_pwd_view.findViewById(R.id.dialog_title);
    }

    /**
     * desc  : 启动定时器
     * param : []
     * return: void
     */
    private void startTime() {
        // Captured once, so each tick and the finish update the flag of the mode that started the
        // countdown, not the current isBingPhone.
        final boolean forBindPhone = isBingPhone;
        // Runs 60 seconds with one-second ticks. The label uses integer division, so a tick with
        // 42999 ms left shows "42".
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flag is picked from the dialog mode at start, so a later mode switch does
                // not move the countdown to the other flag.
                if (forBindPhone) {
                    mIsCanSendCodeForBindPhone = false;
                } else {
                    mIsCanSendCodeForgetPwd = false;
                }
                if (null != mBtnSendCode) {
                    mBtnSendCode.setText("重新( " + millisUntilFinished / 1000 + " s )");
                }
            }

            @Override
            public void onFinish() {
                if (forBindPhone) {
                    // Re-enables sending a code in that mode and restores the button label.
                    mIsCanSendCodeForBindPhone = true;
                } else {
                    mIsCanSendCodeForgetPwd = true;
                }
                if (null != mBtnSendCode) {
                    mBtnSendCode.setText("发送验证码");
                }
            }
        };
        timer.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the dialog's views after the activity is
        // gone.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        dismissDialog();
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        if (null != mUpdatePwdDialog && mUpdatePwdDialog.isShowing()) {
            mUpdatePwdDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void initViewObservable() {

        // In either mode the button does nothing while that mode's countdown runs, and it needs a
        // non-empty trimmed phone before it asks for the captcha. Type "2" marks binding a phone
        // and "3" marks the forgotten-password flow.
        mBtnSendCode.setOnClickListener(v -> {
            if (isBingPhone) {
                //绑定手机验证码
                if (!mIsCanSendCodeForBindPhone) {
                    return;
                }
                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号！");
                    return;
                }
                viewModel.mUc.showTCaptchaDialog.setValue("2");

            } else {
                //忘记密码
                if (!mIsCanSendCodeForgetPwd) {
                    return;
                }
                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号！");
                    return;
                }
                viewModel.mUc.showTCaptchaDialog.setValue("3");
            }
        });

        //启动定时器
        viewModel.mUc.dialogStartTime.observe(this, v -> startTime());
        //腾讯验证码弹窗
        viewModel.mUc.showTCaptchaDialog.observe(this, type -> TencentCaptchaUtil.getInstance(this).showCaptcha((ticket, randstr) -> {

            String phone = null;
            // Only type "1" sends no phone from the dialog; types "2" and "3" read the number
            // typed into the shared dialog.
            if (!"1".equals(type)) {
                phone = mEtPhone.getText().toString().trim();  //绑定手机或忘记密码时取弹窗中的手机号
            }
            // The captcha ticket and random string are forwarded with the type so the ViewModel
            // can request the matching code.
            viewModel.getMobCode(ticket, randstr, phone, type);
        }));
        //弹窗 下一步按钮
        mBtnNext.setOnClickListener(v -> {
            if (isBingPhone) {
                //绑定手机
                String phone = mEtPhone.getText().toString().trim();
                String code = mEtCheckNum.getText().toString().trim();
                // Phone is checked before code, so with both empty only the phone prompt appears.
                if (TextUtils.isEmpty(phone)) {
                    viewModel.showToast("请输入手机号！");
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    viewModel.showToast("请输入验证码！");
                    return;
                }
                // Binding needs the stored login's uuid and access token. Without stored login
                // info no request is sent and only a toast appears.
                LoginBean loginBean = AppOpenUtil.getLoginInfo();
                if (null != loginBean) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("uuid", loginBean.getUuid());
                    map.put("mobile", phone);
                    map.put("code", code);
                    map.put("access_token", loginBean.getAccess_token());
                    viewModel.bindPhone(map);
                } else {
                    viewModel.showToast("登入信息为空,请稍候重试！");
                }
            } else {
                //重置密码
                String phone = mEtPhone.getText().toString().trim();
                String code = mEtCheckNum.getText().toString().trim();
                // The uid comes from the ViewModel's user info and is passed with the phone and
                // code to the reset-password screen.
                String uid = viewModel.getUserInfo().getUser().getUid();
                resetPwd(uid, phone, code);
            }
        });

        //登录成功
        viewModel.mUc.loginSuccess.observe(this, v -> {
            // On login success the app moves to subject selection and removes this screen from the
            // back stack.
            ChooseSubjectActivity.open(this, null);
            finish();
        });
        //跳转忘记密码
        viewModel.mUc.showForgetPwdDialog.observe(this, v -> {
            isBingPhone = false;
            isBingPhone = false;
            OpenParamsBean openParamsBean = new OpenParamsBean();
            // Forgotten passwords are handled by a web page opened in a separate activity, not by
            // the shared dialog.
            openParamsBean.setUrl("https://m.tiku.example/ucenter/forgetPassword");
            OpenWebViewActivity.open(getApplication(), openParamsBean);
        });
        //绑定手机号
        viewModel.mUc.bindingPhoneDialog.observe(this, uid -> {
            // Mode, uid and title are set even when uid is empty, but the dialog is only shown for
            // a non-empty uid.
            isBingPhone = true;
            mBindPhoneUid = uid;
            mDialogTitle.setText("绑定手机号");
            if (!TextUtils.isEmpty(uid)) {
                // Created on first use and reused afterwards, since it wraps the single inflated
                // forget_pwd_view.
                if (null == mUpdatePwdDialog) {
                    mUpdatePwdDialog = MaterialDialogUtils.showCustomDialog(this, forget_pwd_view, true);
                }
                mUpdatePwdDialog.show();
            }
        });

        //绑定手机号成功
        viewModel.mUc.bindingPhoneSuccess.observe(this, v -> {
            if (null != mUpdatePwdDialog && mUpdatePwdDialog.isShowing()) {
                mUpdatePwdDialog.dismiss();
            }
        });

        //是否显示密码
        viewModel.mUc.pSwitchEvent.observe(this, isShow -> {
            // The eye icon's selected state mirrors whether the password is shown in plain text.
            if (isShow) {
                binding.ivShowEye.setSelected(true);
                binding.loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.ivShowEye.setSelected(false);
                binding.loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            binding.loginPassword.setSelection(binding.loginPassword.getText().length());
        });

        //是否同意协议
        viewModel.mUc.checkedAgreementSwitchEvent.observe(this, isAgree -> {
            // The event's value is ignored. Each event flips the checkbox's current state and
            // saves it, so initData restores it on the next launch.
            boolean isCheck = !binding.loginIvCheckBoxPrivacy.isSelected();   //每次点击翻转选中状态
            binding.loginIvCheckBoxPrivacy.setSelected(isCheck);
            MMKV.defaultMMKV().putBoolean(MineConfig.KeyConfig.KEY_IS_AGREE_AGREEMENT, isCheck);
        });
        //tab切换
        binding.loginTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is account login and shows the account fields. Any other tab hides them
                // and relabels the button for code login or registration.
                if (tab.getPosition() == 0) {
                    binding.loginBtnLogin.setText("登录");
                    viewModel.showLoginByAccount.set(View.VISIBLE);
                } else {
                    binding.loginBtnLogin.setText("登录 / 注册");
                    viewModel.showLoginByAccount.set(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * desc  : 重置密码
     * param : [uid, phone, code]
     * return: void
     */
    private void resetPwd(String uid, String phone, String code) {
        // Both values must be non-empty. Otherwise the dialog stays open and nothing is launched.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            viewModel.showToast("手机号和验证码不能为空");
            return;
        }
        Bundle mBundle = new Bundle();

        mBundle.putInt(UpdatePwdActivity.PARAM_KEY_TYPE, UpdatePwdActivity.TYPE_PHONE);
        mBundle.putString(UpdatePwdActivity.PARAM_KEY_PHONE, phone);
        mBundle.putString(UpdatePwdActivity.PARAM_KEY_CODE, code);
        mBundle.putString(UpdatePwdActivity.PARAM_KEY_UID, uid);
        // The type, phone, code and uid travel to UpdatePwdActivity under its own parameter keys.
        startActivity(UpdatePwdActivity.class, mBundle);

        // After launching, the dialog closes and its fields and label are reset, so the next
        // opening starts blank.
        mUpdatePwdDialog.dismiss();
        mBtnSendCode.setText("发送验证码");
        mEtPhone.setText("");
        mEtCheckNum.setText("");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is intercepted, and returning true stops the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press, or any press more than 3000 ms after the last recorded one, only
            // warns and records the time. For example, a press 2500 ms after the warning exits the
            // app.
            if ((System.currentTimeMillis() - viewModel.exitTime) > 3000) {
                viewModel.showToast("再按一次关闭程序");
                viewModel.exitTime = System.currentTimeMillis();
            } else {
                AppUtils.exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
