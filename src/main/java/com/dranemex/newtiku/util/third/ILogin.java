package com.dranemex.newtiku.util.third;

import android.app.Activity;
import android.content.Intent;

/**
 * 一个第三方登录平台 (1 微博, 2 QQ, 3 微信).
 */
public interface ILogin {

    int getType();

    /** 平台客户端是否已安装 */
    boolean isClientInstall();

    void login(Activity activity, IThirdLoginCallback callback);

    /** 平台经 Intent 送回的结果 (微信) */
    void loginCallback(Intent data);

    /** 平台经 onActivityResult 送回的结果 (QQ, 微博) */
    void loginCallback(Intent data, int requestCode, int resultCode);

    void logout();
}
