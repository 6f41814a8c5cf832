/*
 * Contract for login input screens: login() starts a login and setNotify supplies the callback
 * target. The nested interfaces add the callbacks for account login and phone login.
 */
package com.dranemex.newtiku.old.login;

import android.graphics.Bitmap;

import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

public interface LoginInput extends IBaseView {

    void login();

    /**
     * LoginActivity registers itself here before any click can call login().
     */
    void setNotify(ILoginNotify notify);

    interface IAccountLogin extends LoginInput {
        void setupUserInfo(String message, String password);
        void verificationCodeBitmapShow(Bitmap bitmap);
        void getHeader(UserInfo userInfo, boolean isThird, boolean isPhone);
    }

    interface IPhoneLogin extends LoginInput {
        void sendCodeSuccess(String phone);
        void saveLoginInfo(String result, String account, String type);
    }
}
