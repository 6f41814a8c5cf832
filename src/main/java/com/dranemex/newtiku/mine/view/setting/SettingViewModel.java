/*
 * Backs the settings screen with bindable fields for cache size and login visibility, binding
 * commands for row taps and account cancellation, and one-shot events that SettingActivity
 * observes to show dialogs or navigate. Row taps are routed by the view's string tag, either
 * starting an activity directly or raising an event. Logout calls the server, then clears local
 * login state and cookies and opens login whatever the server answers. Account cancellation state
 * lives in MMKV, keyed per user; the activity writes it and this class reads it.
 */
package com.dranemex.newtiku.mine.view.setting;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.common.RxBusConfig;
import com.dranemex.newtiku.common.RxBusMessage;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.binding.command.BindingCommand;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.library_base.utils.CleanMessageUtil;
import com.dranemex.newtiku.mine.view.login.LoginActivity;
import com.dranemex.newtiku.mine.view.setting.account_safe.AboutMineActivity;
import com.dranemex.newtiku.mine.view.setting.account_safe.AccountSafeActivity;
import com.dranemex.newtiku.mine.view.setting.userInfo.UserInfoActivity;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.bean.BaseBean;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;

import java.util.HashMap;

public class SettingViewModel extends BaseViewModel<BaseModel> {
    /**
     * Shows "0KB" until getTotalCacheSize has run, and keeps its last value if reading fails.
     */
    public ObservableField<String> totalCacheSize = new ObservableField<>("0KB");
    /**
     * A View visibility constant: GONE when no user id is present and VISIBLE otherwise, set by
     * isLogin.
     */
    public ObservableInt mIsLogin = new ObservableInt(View.GONE);
    public UIChangeObservable mUiObservable = new UIChangeObservable();

    public SettingViewModel(@NonNull Application application) {
        super(application);
    }

    //账号注销
    public BindingCommand accountDestroy = new BindingCommand<Void>(() -> {

        // 0 when the current user never confirmed a cancellation on this device.
        long destroyTime = MMKV.defaultMMKV().getLong(BaseConfig.KeyConfig.KEY_MAIN_USER_ACCOUNT_DESTROY_TIME + AppOpenUtil.selectUserId(), 0L);
        int timeSpanByNow = 0;
        if (destroyTime > 0) {
            // Whole days between the stored time and now, with abs dropping the sign. Example: a
            // cancellation confirmed 10 days ago gives 10, below 15, so the cancellation screen
            // opens; 20 days gives 20, so the dialog is shown again.
            timeSpanByNow = Math.abs((int) TimeUtils.getTimeSpanByNow(destroyTime, TimeConstants.DAY));
        }
        Logger.v("当前时间时间差：" + timeSpanByNow);
        if (destroyTime == 0 || timeSpanByNow >= 15) {
            //弹窗
            mUiObservable.mDestroy.setValue(true);
        } else {
            //跳转至注销账号界面
            mUiObservable.mDestroy.setValue(false);

        }

    });
    //设置项点击
    public BindingCommand<View> click = new BindingCommand<View>((view) -> {
        // The tag set on each settings row picks the action, and tags not listed fall to default
        // and do nothing.
        String action = view.getTag().toString();
        switch (action) {
            case "privacy":
                startActivity(YszcActivity.class);
                break;
            case "userAgreement":
                //用户协议
                OpenParamsBean agreementBean = new OpenParamsBean();
                agreementBean.setUrl(BaseConfig.KeyConfig.YONG_HU_XIE_YI);
                agreementBean.setOther("用户协议");
                OpenWebViewActivity.open(mContext, agreementBean);
                break;
            case "clearCache":
                mUiObservable.clearCacheEvent.setValue("是否要清除缓存");
                break;
            case "exitLogin":
                // Session fields from the stored login info are sent with the logout request.
                HashMap<String, String> param = new HashMap<>();
                LoginBean loginInfo = AppOpenUtil.getLoginInfo();
                param.put("uid", loginInfo.getUid());
                param.put("uuid", loginInfo.getUuid());
                param.put("access_token", loginInfo.getAccess_token());
                param.put("agency_id", loginInfo.getAgency_id());
                RetrofitUtil.getInstance().getApiService().logOut(param)
                        .compose(RxTransformer.transformer())
                        .subscribe(new ApiCallBack<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean baseBean) {
                                // Success and failure both clear local data, so the user is logged
                                // out even when the request fails.
                                clearAppData();
                            }

                            @Override
                            public void onFail(int code, String error_msg, String error_code) {
                                clearAppData();
                            }
                        });
                break;
            case "goAccountSafe":
                startActivity(AccountSafeActivity.class);
                break;
            case "goUserInfo":
                startActivity(UserInfoActivity.class);
                break;
            case "goAboutMine":
                startActivity(AboutMineActivity.class);
                break;
            default:
                break;
        }
    });

    /**
     * 是否登录
     */
    public void isLogin() {
        // Reads the uid from the base view model's user info; an empty or null uid counts as
        // logged out.
        if (TextUtils.isEmpty(getUserInfo().getUser().getUid())) {
            mIsLogin.set(View.GONE);
        } else {
            mIsLogin.set(View.VISIBLE);
        }
    }

    //UI事件
    public static class UIChangeObservable {
        /**
         * Carries the cache dialog title and the cancellation branch from the view model to
         * SettingActivity.
         */
        public SingleLiveEvent<String> clearCacheEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> mDestroy = new SingleLiveEvent<>();

    }


    /**
     * 获取缓存
     */
    public void getTotalCacheSize() {
        try {
            // Any failure while measuring is printed and reported through Bugly instead of
            // crashing the screen.
            totalCacheSize.set(CleanMessageUtil.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 清空应用数据：退出登录、清除Cookie并跳转登录页
     */
    private void clearAppData() {
        // Local login state is cleared first, then LOGIN_OUT is posted on RxBus for subscribers.
        // WebView cookies are removed and flushed to storage, and only then does the login screen
        // open.
        AppOpenUtil.exitLogin();
        RxBusMessage message = new RxBusMessage<Object>();
        message.setId(RxBusConfig.LOGIN_OUT);
        //广播退出登录消息
        RxBus.getDefault().post(message);
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        LoginActivity.open(mContext);
    }

    private void goOpenWebActivity(String url) {
        // Opens a web page with only the URL set, unlike the user agreement case, which also
        // passes a title.
        OpenParamsBean paramsBean = new OpenParamsBean();
        paramsBean.setUrl(url);
        OpenWebViewActivity.open(mContext, paramsBean);
    }

}
