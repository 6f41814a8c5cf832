/*
 * Login-state callbacks: update the header from user info, save login details, and toggle the
 * login button.
 */
package com.dranemex.newtiku.old.login;

import com.dranemex.newtiku.entity.UserInfo;

public interface ILoginNotify {

    /**
     * 获取信息更新头像
     */
    void getHeader(UserInfo data, boolean VIPFlag, boolean isFromSrc);

    void saveLoginInfo(String username, String name, String ifloginsuccess);

    void changeLoginButtonState(boolean islogin);
}
