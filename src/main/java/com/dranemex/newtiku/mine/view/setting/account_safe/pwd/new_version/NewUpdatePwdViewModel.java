/*
 * Runs a two-step password change keyed by mStep. getCodeClick asks the server to send a code to
 * mPhone and, on success, starts a 60-second countdown that blocks re-sending. nextClick verifies
 * the code and moves to STEP_PWD, and submitClick validates the new password and submits it with
 * the same phone and code. baseParams supplies the login fields and phone to all three requests,
 * and onDestroy cancels the timer.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.pwd.new_version;

import android.app.Application;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.binding.command.BindingCommand;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBean;
import com.dranemex.newtiku.network.bean.OpenBean;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;

import java.util.HashMap;
import java.util.Map;

/**
 * 新版修改密码：第一步向账号绑定的手机号发送验证码并校验（sendMobile、vertifyMobile），
 * 第二步输入两次新密码提交（updatePwdNew，带上同一个手机号和验证码）
 */
public class NewUpdatePwdViewModel extends BaseViewModel<NewUpdatePwdModel> {

    //步骤：校验手机号 / 设置新密码
    public static final int STEP_VERIFY = 1;
    public static final int STEP_PWD = 2;
    //密码长度
    public static final int PWD_MIN_LENGTH = 6;
    public static final int PWD_MAX_LENGTH = 20;

    //绑定的手机号
    public ObservableField<String> mPhone = new ObservableField<>("");
    //验证码
    public ObservableField<String> mCode = new ObservableField<>("");
    //新密码
    public ObservableField<String> mNewPwd = new ObservableField<>("");
    //再次输入新密码
    public ObservableField<String> mNewPwdAgain = new ObservableField<>("");
    //当前步骤
    public ObservableInt mStep = new ObservableInt(STEP_VERIFY);
    //是否可以获取验证码（倒计时中为 false）
    public ObservableBoolean mCanGetCode = new ObservableBoolean(true);
    //获取验证码倒计时
    public ObservableField<String> mSecond = new ObservableField<>("60");

    /**
     * The single running countdown, replaced after each successful send and cleared on destroy.
     */
    private CountDownTimer timer;

    public NewUpdatePwdViewModel(Application application, NewUpdatePwdModel model) {
        super(application, model);
    }

    /**
     * 显示账号绑定的手机号：更换手机号后刷新的用户信息里的号码，没有时用登录时保存的
     */
    public void setPhone() {
        ComBination.ResultEntity userInfo = AppOpenUtil.selectUserInfo();
        LoginBean loginInfo = AppOpenUtil.getLoginInfo();
        // The refreshed user record wins when it has a non-empty mobile; otherwise the login
        // record's mobile is used, even if it is empty. With neither, mPhone keeps its previous
        // value.
        if (userInfo != null && userInfo.getUser() != null && !TextUtils.isEmpty(userInfo.getUser().getMobile())) {
            mPhone.set(userInfo.getUser().getMobile());
        } else if (loginInfo != null && loginInfo.getMobile() != null) {
            mPhone.set(loginInfo.getMobile());
        }
    }

    //获取验证码
    public BindingCommand getCodeClick = new BindingCommand(() -> {
        // Ignores taps while mCanGetCode is false, and the countdown ticks keep it false.
        if (!mCanGetCode.get()) {
            return;
        }
        if (TextUtils.isEmpty(mPhone.get())) {
            showToast("请先绑定手机号");
            return;
        }
        Map<String, String> params = baseParams();
        model.sendMobile(params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // The countdown starts only after the server accepts the send, so a failed send
                // leaves the button usable.
                startCountDown();
                // 服务端的提示在 result 里，msg 只是外层的 "success"
                String result = ((OpenBean) bean).getResult();
                showToast(ToastUtil.TYPE_SUCCESS, TextUtils.isEmpty(result) ? "发送成功" : result);
            }

            @Override
            public void onFail(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }
        });
    });

    //下一步：校验验证码
    public BindingCommand nextClick = new BindingCommand(() -> {
        // A null or empty mCode blocks the request; otherwise the code is trimmed before sending.
        if (TextUtils.isEmpty(mCode.get())) {
            showToast("请输入验证码");
            return;
        }
        Map<String, String> params = baseParams();
        params.put("code", mCode.get().trim());
        model.vertifyMobile(params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Only a successful verification advances to the password step; on failure the
                // step stays at STEP_VERIFY.
                mStep.set(STEP_PWD);
            }

            @Override
            public void onFail(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }
        });
    });

    //提交新密码
    public BindingCommand submitClick = new BindingCommand(() -> {
        // Same rules as the old form: null becomes "", whitespace is stripped, and the checks stop
        // at the first failure. For example, 5 characters fail and 6 to 20 pass.
        String newPwd = mNewPwd.get() == null ? "" : mNewPwd.get().trim();
        String newPwdAgain = mNewPwdAgain.get() == null ? "" : mNewPwdAgain.get().trim();
        if (TextUtils.isEmpty(newPwd)) {
            showToast("请输入新密码");
            return;
        }
        if (newPwd.length() < PWD_MIN_LENGTH || newPwd.length() > PWD_MAX_LENGTH) {
            showToast("密码长度为6-20位");
            return;
        }
        if (!newPwd.equals(newPwdAgain)) {
            showToast("两次输入的新密码不一致");
            return;
        }
        Map<String, String> params = baseParams();
        // The code verified in step one is sent again with the new password, so mCode must not be
        // cleared between the steps.
        params.put("code", mCode.get() == null ? "" : mCode.get().trim());
        params.put("newpwd", newPwd);
        model.updatePwd(params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showToast(ToastUtil.TYPE_SUCCESS, "密码修改成功");
                // The page closes only after the server accepts the change.
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }
        });
    });

    /**
     * 手机号，登录时另带 uuid 和 access_token
     */
    private Map<String, String> baseParams() {
        // A new map is built for each call, so requests never share parameters.
        Map<String, String> params = new HashMap<>();
        LoginBean loginInfo = AppOpenUtil.getLoginInfo();
        if (loginInfo != null) {
            if (loginInfo.getUuid() != null) {
                params.put("uuid", loginInfo.getUuid());
            }
            if (loginInfo.getAccess_token() != null) {
                params.put("access_token", loginInfo.getAccess_token());
            }
        }
        // mobile is always present, and a null phone is sent as "".
        params.put("mobile", mPhone.get() == null ? "" : mPhone.get());
        return params;
    }

    private void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        // 60,000 ms in total, with a tick every 1,000 ms.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick sets the flag to false again, so the button stays disabled for the
                // whole countdown.
                mCanGetCode.set(false);
                // Integer division truncates, so 45,300 ms left shows "45".
                mSecond.set(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Re-enables the button, while mSecond keeps its last value.
                mCanGetCode.set(true);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the fields after the ViewModel is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
