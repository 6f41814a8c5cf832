/*
 * Exposes click commands for the account and security screen. They open the password, email and
 * phone screens, open a web page for password reset, or choose the deregistration path.
 * accountDestroy reads the stored request time for the current user and publishes its decision on
 * mDestroy, which AccountSafeActivity observes.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe;

import android.app.Application;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.binding.command.BindingCommand;
import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.mine.view.setting.account_safe.email.UpdateEmailActivity;
import com.dranemex.newtiku.mine.view.setting.account_safe.phone.UpdatePhoneActivity;
import com.dranemex.newtiku.mine.view.setting.account_safe.pwd.new_version.NewUpdatePwdActivity;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;

public class AccountSafeViewModel extends BaseViewModel<AccountSafeModel> {

    /**
     * 修改密码点击
     */
    public BindingCommand updatePwdClick = new BindingCommand(() -> {
        startActivity(NewUpdatePwdActivity.class);
    });
    /**
     * 忘记密码
     */
    public BindingCommand forgetPwdClick = new BindingCommand(() -> {
        OpenParamsBean paramsBean = new OpenParamsBean();
        paramsBean.setUrl("https://m.exam-portal.example/ucenter/forgetPassword");
        OpenWebViewActivity.open(getApplication(), paramsBean);
    });

    /**
     * true asks AccountSafeActivity for the confirmation dialog; false opens the page shown while
     * a request is pending.
     */
    public SingleLiveEvent<Boolean> mDestroy = new SingleLiveEvent<>();
    /**
     * 账号注销
     */
    public BindingCommand accountDestroy = new BindingCommand(() -> {
        MMKV instance = MMKV.defaultMMKV();
        // Returns 0 when this user has never confirmed deregistration, which the check below
        // treats as "no request".
        long destroyTime = instance.getLong(BaseConfig.KeyConfig.KEY_MAIN_USER_ACCOUNT_DESTROY_TIME + AppOpenUtil.selectUserId(), 0);
        int spanByNowDays = 0;
        if (destroyTime > 0) {
            // getTimeSpanByNow returns (destroyTime - now) / one day, which is negative for a past
            // time, so abs makes it a count of days since the request. The long division truncates
            // toward zero. Example: a request 16.5 days ago gives -16, then 16, which is at least
            // 15, so the dialog opens again. A request 3 days ago gives 3, so the pending page
            // opens.
            spanByNowDays = Math.abs((int) TimeUtils.getTimeSpanByNow(destroyTime, TimeConstants.DAY));
        }
        Logger.v("当前时间时间差：" +spanByNowDays);
        // 未申请过注销或已超过15天时弹出注销确认框，否则展示注销中页面
        if (destroyTime == 0 || spanByNowDays >= 15) {
            mDestroy.setValue(true);
        } else {
            mDestroy.setValue(false);
        }
    });

    /**
     * 绑定邮箱点击
     */
    public BindingCommand updatEmailClick = new BindingCommand(() -> {
        startActivity(UpdateEmailActivity.class);
    });

    /**
     * 更换手机号
     */
    public BindingCommand updatePhoneClick = new BindingCommand(() -> {
        startActivity(UpdatePhoneActivity.class);
    });


    public AccountSafeViewModel(Application application) {
        super(application);
    }
}
