/*
 * Drives a login screen through data binding: it holds the form fields and visibility flags,
 * reacts to tagged button clicks, and sends account or SMS-code logins through the model. A
 * successful login stores the login info, sets a session cookie, registers the uid with the crash
 * reporter and then fetches the user profile. Only that last step saves the user and fires
 * loginSuccess. One-shot UI requests such as the captcha, phone-binding and forgot-password
 * dialogs go to the view through the SingleLiveEvents in mUc. requestMap is shared by every
 * request builder and is cleared before each use, so two builds that overlap would overwrite each
 * other's keys.
 */
package com.dranemex.newtiku.mine.view.login;

import android.app.Application;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.binding.command.BindingCommand;
import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.library_base.utils.RegexUtils;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.library_base.utils.ToastUtils;
import com.dranemex.newtiku.mine.config.MineConfig;
import com.dranemex.newtiku.mine.view.setting.YszcActivity;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBean;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;
import com.dranemex.newtiku.network.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model type parameter gives the network calls used here: sendLoginCode, bindPhone,
 * doLoginByAccount, doLoginByCode and getUserInfo.
 */
public class LoginViewModel extends BaseViewModel<LoginModel<BaseModel>> {

    public long exitTime = 0;
    /**
     * One map reused by getMobCode, doAccountLogin and getUserInfo; each clears it before filling
     * it.
     */
    Map<String, String> requestMap = new HashMap<>();

    public ObservableField<String> userName = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> loginCode = new ObservableField<>("");
    public ObservableField<String> loginPhone = new ObservableField<>("");
    /**
     * Shown only while the account field is non-empty; driven by accountEdiChangeListener.
     */
    public ObservableInt clearBtnVisibility = new ObservableInt(View.INVISIBLE);
    /**
     * Shown only while the password field is non-empty; driven by pwdEdiChangeListener.
     */
    public ObservableInt pwdVisibility = new ObservableInt(View.INVISIBLE);


    //默认区域
    public ObservableField<String> area = new ObservableField("+86");
    //默认登陆模式
    public ObservableInt showLoginByAccount = new ObservableInt(View.VISIBLE);
    /**
     * Button label, rewritten each second by the countdown in startTime and restored when it
     * finishes.
     */
    public ObservableField<String> strSendCode = new ObservableField<>("发送验证码");
    /**
     * Gate for the send-code click: while false, the getLoginCode case does nothing.
     */
    private boolean mIsCanSendCode = true;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer timer;
    private boolean goRegisterInfo = false;

    public UIChangeObservable mUc = new UIChangeObservable();

    /**
     * Each event is a SingleLiveEvent, so the view sees every dialog or state request as a single
     * delivery.
     */
    public static class UIChangeObservable {
        /**
         * Holds the password-visible state; each toggle flips it.
         */
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
        /**
         * The string value is only a trigger; the view opens the captcha and later calls
         * getMobCode with its ticket and randstr.
         */
        public SingleLiveEvent<String> showTCaptchaDialog = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> loginSuccess = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> checkedAgreementSwitchEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> showForgetPwdDialog = new SingleLiveEvent<>();
        public SingleLiveEvent<String> showForgetPwdGoNext = new SingleLiveEvent<>();
        public SingleLiveEvent<String> bindingPhoneDialog = new SingleLiveEvent<>();
        public SingleLiveEvent<String> bindingPhoneSuccess = new SingleLiveEvent<>();
        /**
         * Set instead of starting the local countdown when a code is sent for a dialog, so the
         * dialog can run its own timer.
         */
        public SingleLiveEvent<Boolean> dialogStartTime = new SingleLiveEvent<>();

    }


    /**
     * Keeps the model in the field that every request method below uses.
     */
    public LoginViewModel(Application application, LoginModel<BaseModel> model) {
        super(application, model);
        this.model = model;
    }


    /**
     * 输入账号，有一键清除按钮
     */
    public BindingCommand<String> accountEdiChangeListener = new BindingCommand<>(s -> {
        if (!TextUtils.isEmpty(s)) {
            clearBtnVisibility.set(View.VISIBLE);
        } else {
            clearBtnVisibility.set(View.INVISIBLE);
        }
    });
    //输入密码，有模式切换按钮
    public BindingCommand<String> pwdEdiChangeListener = new BindingCommand<>(s -> {
        if (!TextUtils.isEmpty(s)) {
            pwdVisibility.set(View.VISIBLE);
        } else {
            pwdVisibility.set(View.INVISIBLE);
        }
    });

    /**
     * 登录、注册、微信、qq、发送验证码、忘记密码
     */
    public BindingCommand<View> clickLogin = new BindingCommand<>(view -> {
        // Dispatches on the clicked view's tag, so every bound view needs a non-null tag or
        // toString throws; unknown tags are ignored.
        switch (view.getTag().toString()) {
            case "ZLLogin"://登录
                doAccountLogin();
                break;
            case "registerAccount"://注册
                showToast("注册账号");
                break;
            case "WeChatLogin"://微信登录
                showToast("微信登录");
                break;
            case "QQLogin"://qq登录
                showToast("QQ登录");
                break;
            case "getLoginCode"://获取验证码
                if (TextUtils.isEmpty(area.get())) {
                    showToast("区号不能为空");
                } else if (TextUtils.equals(area.get(), "+86") && !(RegexUtils.isMobileSimple(loginPhone.get()))) {
                    showToast("请输入正确的手机号");
                } else if (mIsCanSendCode) {
                    // If a countdown is running the click is silently ignored; no toast explains
                    // why.
                    mUc.showTCaptchaDialog.setValue("1");
                }
                break;
            case "forgetPwd":
                mUc.showForgetPwdDialog.setValue(true);
                break;
        }
    });

    /**
     * 功能性按钮如下：
     * 关闭页面
     * 清除账号
     * 密码显示切换
     * 同意协议
     * 用户协议
     * 隐私政策
     */
    public BindingCommand<View> otherClick = new BindingCommand<>(view -> {
            // Unmatched tags fall through and nothing happens.
            switch (view.getTag().toString()) {
                case "close":
                    //关闭页面
                    LoginViewModel.this.finish();
                    break;
                //清除账号
                case "clearAccountOnClickCommand":
                    userName.set("");
                    break;
                case "passwordShowSwitchOnClickCommand":
                    //密码显示状态改变
                    mUc.pSwitchEvent.setValue(mUc.pSwitchEvent.getValue() == null || !mUc.pSwitchEvent.getValue());
                    break;
                case "checkedAgreementOnClickCommand":
                    mUc.checkedAgreementSwitchEvent.setValue(true);
                    break;
                case "startAgreementPageXieYi"://用户协议
                    OpenParamsBean paramsBean = new OpenParamsBean();
                    paramsBean.setUrl(BaseConfig.KeyConfig.YONG_HU_XIE_YI);
                    // The agreement page opens in a web view from a configured URL; the privacy
                    // policy below opens a local activity instead.
                    OpenWebViewActivity.open(mContext, paramsBean);
                    break;
                case "startAgreementPageZhenCe"://隐私政策
                    startActivity(YszcActivity.class);
                    break;
            }

    });

    /**
     * Called after the captcha succeeds. A non-empty mobile argument replaces the bound phone
     * field; both are prefixed with the area code, e.g. "+86" and "13800000000" become
     * "+8613800000000".
     */
    public void getMobCode(String ticket, String randstr, String mobile, String type){
        requestMap.clear();
        requestMap.put("mobile", area.get() + loginPhone.get());
        requestMap.put("randstr", randstr);
        requestMap.put("ticket", ticket);
        // This put replaces the mobile value written above, so this branch decides the number
        // sent.
        if (!TextUtils.isEmpty(mobile)) {
            requestMap.put("mobile", area.get() + mobile);
        } else {
            requestMap.put("mobile", area.get() + loginPhone.get());
        }
        requestMap.put("code_type", type);

        // false makes a successful send start the button countdown in startTime rather than the
        // dialog timer.
        sendCode(requestMap, false);
    }

    /**
     * dialog picks which countdown starts on success: the dialog's own one through
     * dialogStartTime, or the local button countdown.
     */
    private void sendCode(Map<String, String> map, boolean dialog){
        model.sendLoginCode(map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                LoginViewModel.this.showToast(ToastUtil.TYPE_SUCCESS, "发送验证码成功");
                if (dialog){
                    mUc.dialogStartTime.setValue(true);
                } else {
                    startTime();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Failures with code 9999 show no toast; every other failure shows the server
                // message.
                if (code != 9999) {
                    LoginViewModel.this.showToast(msg);
                }
            }
        });
    }

    /**
     * map must contain "uid": on success it is used to fetch the profile and is sent to the view.
     */
    public void bindPhone(Map<String, String> map){
        model.bindPhone(map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                LoginViewModel.this.showToast(ToastUtil.TYPE_SUCCESS, "绑定手机号成功");
                //绑定成功后获取用户信息
                getUserInfo(map.get("uid"));
                mUc.bindingPhoneSuccess.setValue(map.get("uid"));
            }

            @Override
            public void onFail(int code, String msg) {
                if (code != 9999) {
                    LoginViewModel.this.showToast(msg);
                }
            }
        });
    }

    private void startTime() {
        // A 60 s countdown with a 1 s interval. A tick at 59000 ms left shows 59s in the label;
        // onFinish reopens sending.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The gate closes on the first tick, not when the timer is created.
                mIsCanSendCode = false;
                strSendCode.set("重新( " + (millisUntilFinished / 1000) + "s )");
            }

            @Override
            public void onFinish() {
                mIsCanSendCode = true;
                strSendCode.set("发送验证码");
            }
        }.start();
    }

    /**
     * Clears cookies, checks agreement consent and the fields for the active mode, then sends one
     * login request with agency_id "2".
     */
    private void doAccountLogin() {
        // Drops any earlier session cookie before the new login sets one.
        NetWorkUtil.getInstance().clearCookie();
        // Consent is read from MMKV storage; if it was never stored, it counts as not agreed.
        if (!MMKV.defaultMMKV().getBoolean(MineConfig.KeyConfig.KEY_IS_AGREE_AGREEMENT, false)) {
            showToast("请先同意服务协议和隐私政策");
            return;
        }

        // View.VISIBLE is 0, so 0 means the account-and-password mode and anything else means the
        // phone-and-code mode.
        if (showLoginByAccount.get() == 0){
            if(TextUtils.isEmpty(userName.get())){
                showToast("账号不能为空");
                return;
            }else if(TextUtils.isEmpty(password.get())){
                showToast("密码不能为空");
                return;
            }
        }else {
            if (TextUtils.isEmpty(loginPhone.get())){
                showToast("手机号不能为空");
                return;
            }else if (TextUtils.isEmpty(loginCode.get())){
                showToast("验证码不能为空");
                return;
            }
        }

        // This dialog is closed by the failure callbacks, by getUserInfo when no session exists,
        // or after the profile fetch.
        showDialog("正在登入……");
        requestMap.clear();

        if (showLoginByAccount.get() == 0) {
            requestMap.put("loginname", userName.get());
            requestMap.put("password", password.get());
            requestMap.put("agency_id", "2");

            // login() only shows toasts and returns nothing, so the request below is sent either
            // way; the checks above have already made sure the fields are filled.
            login();
            doLoginByAccount(requestMap);
        }else {
            requestMap.put("agency_id", "2");
            requestMap.put("mobile", loginPhone.get());
            requestMap.put("code", loginCode.get());

            login();
            doLoginByCode(requestMap, true);
        }

    }

    /**
     * Repeats the empty-field checks for the current mode and shows a short toast on the first
     * empty field.
     */
    private void login(){
        if (showLoginByAccount.get() == 0) {
            if (TextUtils.isEmpty(userName.get())) {
                ToastUtils.showShort("请输入手机号！");
                return;
            }

            if (TextUtils.isEmpty(password.get())) {
                ToastUtils.showShort("请输入密码！");
                return;
            }
        }else{
            if (TextUtils.isEmpty(loginPhone.get())) {
                ToastUtils.showShort("请输入手机号！");
                return;
            }

            if (TextUtils.isEmpty(loginCode.get())) {
                ToastUtils.showShort("请输入验证码！");
                return;
            }
        }
    }

    /**
     * On success it stores the login info, sets the uniqueinfo_app cookie when the server gives
     * one and chains into getUserInfo, which ends the flow.
     */
    public void doLoginByAccount(Map<String, String> map) {
        model.doLoginByAccount(map, new OkHttpCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                AppOpenUtil.setLoginInfo(bean);
                // The cookie is set only for a non-empty value, so an empty one leaves the cookie
                // jar as clearCookie left it.
                if (!TextUtils.isEmpty(bean.getUniqueinfo_app())) {
                    NetWorkUtil.getInstance().setSingleCookie("uniqueinfo_app", bean.getUniqueinfo_app());
                }
                initPushState();
                CrashReport.setUserId(bean.getUid());
                CrashReport.setUserId(bean.getUid());
                getUserInfo(bean.getUid());
            }

            @Override
            public void onFail(int code, String msg) {
                LoginViewModel.this.dismissDialog();

                // For code 160, msg must be JSON with result.nameValuePairs holding the login
                // fields; the uid then asks the view to open the phone-binding dialog.
                if (code == 160){
                    try {
                        JSONObject object = new JSONObject(msg);
                        LoginBean bean = GsonUtils.fromJson(object.getJSONObject("result").getJSONObject("nameValuePairs").toString(), LoginBean.class);
                        AppOpenUtil.setLoginInfo(bean);
                        if (bean != null){
                            mUc.bindingPhoneDialog.setValue(bean.getUid());
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed; no dialog or toast follows.
                        e.printStackTrace();
                    }

                }   else if (code == 159) {
                    // Code 159 shows a fixed message telling the user to log in by phone instead
                    // of the server text.
                    showToast("您的帐号不在常用地区登录，为了您的帐号安全请使用手机号登录");
                } else if (!TextUtils.isEmpty(msg)) {
                    // Other failures show the server message, and only when it is non-empty.
                    showToast(ToastUtil.TYPE_FAIL, msg);
                }

            }
        });
    }

    /**
     * Same success path as doLoginByAccount, but the code-160 failure is parsed differently.
     */
    public void doLoginByCode(Map<String, String> map, boolean showDialog) {
        model.doLoginByCode(map, new OkHttpCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                AppOpenUtil.setLoginInfo(bean);
                if (!TextUtils.isEmpty(bean.getUniqueinfo_app())) {
                    NetWorkUtil.getInstance().setSingleCookie("uniqueinfo_app", bean.getUniqueinfo_app());
                }
                initPushState();
                CrashReport.setUserId(bean.getUid());
                CrashReport.setUserId(bean.getUid());
                getUserInfo(bean.getUid());
            }

            @Override
            public void onFail(int code, String msg) {
                LoginViewModel.this.dismissDialog();
                if (code == 160){
                    // Here msg is parsed straight into LoginBean, with no result wrapper as in the
                    // account path.
                    LoginBean bean = GsonUtils.fromJson(msg, LoginBean.class);
                    AppOpenUtil.setLoginInfo(bean);
                    if (bean != null){
                        mUc.bindingPhoneDialog.setValue(bean.getUid());
                    }
                }  else if (code == 159) {
                    showToast("您的帐号不在常用地区登录，为了您的帐号安全请使用手机号登录");
                } else if (!TextUtils.isEmpty(msg)) {
                    showToast(ToastUtil.TYPE_FAIL, msg);
                }
            }
        });
    }

    public void initPushState(){
    }

    /**
     * Checks that a session id exists before asking for the profile, so a login response without a
     * session cookie ends with a failure toast.
     */
    private void getUserInfo(String uid) {
        if (!NetWorkUtil.getInstance().hasSessionId()){
            dismissDialog();
            showToast("登录失败，请重试");
            return;
        }
        requestMap.clear();
        requestMap.put("zuid",uid);
        requestMap.put("uid", uid);
        model.getUserInfo(new OkHttpCallBack<ComBination.ResultEntity>() {
            @Override
            public void onSuccess(ComBination.ResultEntity bean) {
                // The user is saved only when the profile has a non-empty uid, but the success
                // toast and loginSuccess follow in either case.
                if (!TextUtils.isEmpty(bean.getUser().getUid())) {
                    LoginViewModel.this.saveUserInfo(bean);
                }

                LoginViewModel.this.dismissDialog();
                LoginViewModel.this.showToast(ToastUtil.TYPE_SUCCESS, bean.getUser().getUsername() + "登入成功");
                // Signals the view that the whole login, profile included, has finished.
                mUc.loginSuccess.setValue(true);
            }

            @Override
            public void onFail(int code, String msg) {
                LoginViewModel.this.dismissDialog();
                if (!TextUtils.isEmpty(msg)) {
                    showToast(ToastUtil.TYPE_FAIL, msg);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to observables after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
