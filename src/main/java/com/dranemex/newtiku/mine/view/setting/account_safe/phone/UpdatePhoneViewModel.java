/*
 * Holds the state and actions of the bind-phone screen. Text-change commands keep mCanGetCode and
 * mCanSubmit in step with the typed number and code. Tapping "get code" checks the number against
 * REGEX_MOBILE and raises the captcha event, and the activity answers by calling getMobCode. That
 * call starts a 60-second countdown and requests the SMS code. Submitting binds the number, then
 * getInfo refreshes the cached user info and closes the screen. One params map is shared by every
 * request and is cleared before each use.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.phone;

import android.app.Application;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.binding.command.BindingCommand;
import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBean;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;

import java.util.HashMap;
import java.util.Map;

public class UpdatePhoneViewModel
        extends BaseViewModel<UpdatePhoneModel> {

    //手机号正则
    public static final String REGEX_MOBILE = "^[1][3456789][0-9]{9}$";

    //原手机号
    public ObservableField<String> mOldPhone = new ObservableField<>("");
    //手机号
    public ObservableField<String> mPhone = new ObservableField<>("");
    //验证码
    public ObservableField<String> mCode = new ObservableField<>("");
    //显示验证码提示
    public ObservableInt mTipVisibility = new ObservableInt(View.GONE);
    //获取验证码时间
    public ObservableField<String> mSecond = new ObservableField<>("60");
    //是否可以获取验证码
    public ObservableBoolean mCanGetCode = new ObservableBoolean(true);
    //是否可以提交
    public ObservableBoolean mCanSubmit = new ObservableBoolean(false);
    /**
     * Kept so that onDestroy can cancel a running countdown.
     */
    private CountDownTimer timer;
    /**
     * Shared by submitClick and getMobCode, which is why each clears it before filling it.
     */
    private Map<String, String> params = new HashMap<>();

    public UIChangeObservable mUc = new UIChangeObservable();

    public static class UIChangeObservable {
        //弹出图形验证码
        public SingleLiveEvent<Boolean> showTCaptchaDialog = new SingleLiveEvent<>();
    }

    //手机号输入监听
    public BindingCommand<String> phoneEdiChangeListener = new BindingCommand<String>((text) -> {
        // Only the length is checked here; the full pattern check happens when a button is tapped.
        if (!TextUtils.isEmpty(text) && text.length() == 11) {
            mCanGetCode.set(true);
        } else {
            mCanGetCode.set(false);
        }

        // Submit needs an 11-character number and a non-empty code, so clearing either field
        // disables it again.
        if (!TextUtils.isEmpty(text) && text.length() == 11 && !TextUtils.isEmpty(mCode.get())) {
            mCanSubmit.set(true);
        } else {
            mCanSubmit.set(false);
        }

    });

    //验证码输入监听
    public BindingCommand<String> codeEdiChangeListener = new BindingCommand<String>((text) -> {
        // Unlike the phone listener, this checks only that a number is present, not its length.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(mPhone.get())) {
            mCanSubmit.set(true);
        } else {
            mCanSubmit.set(false);
        }

    });

    public BindingCommand submitClick = new BindingCommand(() -> {
        // Checked again on tap because mCanSubmit only tracks length and emptiness.
        if (mPhone.get().matches(REGEX_MOBILE)) {

            params.clear();
            LoginBean loginInfo = AppOpenUtil.getLoginInfo();
            // uuid and access_token are added only when the stored login info has them; mobile and
            // code are always sent.
            if (loginInfo != null) {
                if (loginInfo.getUuid() != null) {
                    params.put("uuid", loginInfo.getUuid());
                }

                if (loginInfo.getAccess_token() != null) {
                    params.put("access_token", loginInfo.getAccess_token());
                }
            }
            params.put("mobile", mPhone.get());
            params.put("code", mCode.get());

            model.bindPhone(params, new OkHttpCallBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean bean) {
                    showToast(ToastUtil.TYPE_SUCCESS, "绑定手机号成功");
                    // On success the cached user info is refreshed, and getInfo closes the screen
                    // after the refresh succeeds.
                    getInfo();
                }

                @Override
                public void onFail(int error_code, String error_msg) {
                    // Any failure code other than 9999 is shown to the user as a toast; 9999
                    // failures show nothing.
                    if(error_code != 9999){
                        showToast(error_msg);
                    }
                }
            });
        } else {
            showToast("请输入正确的手机号");
        }
    });
    public BindingCommand getCodeClick = new BindingCommand(() -> {
        // Tapping does nothing while a countdown has disabled the button, and nothing while the
        // typed number is not 11 characters.
        if (mCanGetCode.get()) {
            if (mPhone.get().matches(REGEX_MOBILE)) {
                // The captcha comes before the SMS request; the activity observes this event and
                // calls getMobCode with the result.
                mUc.showTCaptchaDialog.setValue(true);
            } else {
                showToast("请输入正确的手机号");
            }
        }
    });

    public UpdatePhoneViewModel(Application application, UpdatePhoneModel<BaseModel> model) {
        super(application, model);
    }

    /**
     * Reloads the combined user info and, when it carries a result with a non-empty uid, saves it
     * as JSON in MMKV under KEY_USER_INFO.
     */
    public void getInfo() {

        RetrofitUtil.getInstance()
                .getApiService()
                .getComBination()
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<ComBination>() {
                    @Override
                    public void onSuccess(ComBination comBination) {

                        if (comBination.getResult() != null && !TextUtils.isEmpty(comBination.getResult().getUser().getUid())) {
                            MMKV.defaultMMKV().putString(BaseConfig.KeyConfig.KEY_USER_INFO, GsonUtils.toJson(comBination.getResult()));
                        }
                        // Finishes even when nothing was saved, e.g. when the result is null; only
                        // a network failure keeps the screen open.
                        UpdatePhoneViewModel.this.finish();

                    }

                    @Override
                    public void onFail(int error_code, String error_msg, String module) {
                        // The uid is put in the logged tag; the user sees no message and stays on
                        // the screen.
                        AppInfoUtil.getInstance().doUpError(error_code, "uid:"+ AppOpenUtil.selectUserId()+"getUserInfo", error_msg);
                    }

                });
    }

    public void getMobCode(String ticket, String randstr) {
        // A new countdown starts only while the button is enabled, but the code request below is
        // sent either way.
        if (mCanGetCode.get()) {
            timer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mCanGetCode.set(false);
                    // Whole seconds left, truncated, e.g. 59,999 ms left shows "59".
                    mSecond.set(String.valueOf(millisUntilFinished / 1000));
                    mTipVisibility.set(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    // Re-enables the button and hides the tip after the 60 seconds run out.
                    mCanGetCode.set(true);
                    mTipVisibility.set(View.GONE);
                }
            }.start();
        }

        // The map is cleared first, so no uuid, token or code from an earlier submit is sent
        // along.
        params.clear();
        params.put("randstr", randstr);
        params.put("ticket", ticket);

        params.put("mobile", mPhone.get());
        params.put("code_type", "2");

        model.sendLoginCode(params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // The server's message is preferred; "发送成功" is the fallback when it is empty.
                if(!TextUtils.isEmpty(bean.getMsg())){
                    showToast(ToastUtil.TYPE_SUCCESS,bean.getMsg());
                }else {
                    showToast(ToastUtil.TYPE_SUCCESS,"发送成功");
                }
            }

            @Override
            public void onFail(int error_code, String error_msg) {
                if(error_code != 9999){
                    showToast(error_msg);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating the fields after the view model is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //设置老手机号码
    public void setOldPhone(){
        LoginBean loginBean = AppOpenUtil.getLoginInfo();

        // Reads the mobile from the stored login info at the time of the call, not live.
        mOldPhone.set(loginBean.getMobile());
    }

}
