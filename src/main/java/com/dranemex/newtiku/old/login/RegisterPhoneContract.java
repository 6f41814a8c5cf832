/*
 * Declares the registration phone screen's MVP pair. The view only adds startTimer to IBaseView,
 * and the presenter takes next-step, report and send-code calls.
 */
package com.dranemex.newtiku.old.login;

import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

/**
 * 注册手机输入页面
 */
public interface RegisterPhoneContract {
    interface View extends IBaseView {
        void startTimer();
    }

    interface Presenter extends BasePresenter {
        void nextStep(String userPhone, String mobileCode);

        void registerReport(int status, String mobile, String data);

        void sendCode(String mobile);
    }
}
