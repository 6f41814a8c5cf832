/*
 * Receives the outcome of a third-party login; each method is told which platform type answered.
 */
package com.dranemex.newtiku.util.third;

import com.dranemex.newtiku.entity.ThirdLoginData;

/**
 * 第三方登录结果
 */
public interface IThirdLoginCallback {

    void onSuccess(int type, ThirdLoginData data);

    void onFailure(int type, LoginError e);

    void cancel(int type);
}
