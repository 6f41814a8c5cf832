/*
 * Runs Weibo login through SsoHandler. login() starts authorization with a listener that
 * translates the SDK callbacks. The host activity's onActivityResult must pass its arguments to
 * the three-argument loginCallback so SsoHandler can finish the flow.
 */
package com.dranemex.newtiku.util.third;

import android.app.Activity;
import android.content.Intent;

import com.dranemex.newtiku.entity.ThirdLoginData;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 新浪微博登录: 授权结果经 onActivityResult 送回 (loginCallback(Intent, int, int)).
 */
public class WeiboLogin implements ILogin {

    private final Activity mActivity;
    private final SsoHandler mSsoHandler;

    public WeiboLogin(Activity activity) {
        mActivity = activity;
        mSsoHandler = new SsoHandler(activity);
    }

    @Override
    public int getType() {
        return ThirdLoginFactory.TYPE_WEIBO;
    }

    @Override
    public boolean isClientInstall() {
        return mSsoHandler.isWbAppInstalled(mActivity);
    }

    @Override
    public void login(Activity activity, final IThirdLoginCallback callback) {
        mSsoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken token) {
                // The token's uid becomes the openid slot, and its token becomes the token slot.
                callback.onSuccess(getType(), new ThirdLoginData(getType(), token.getUid(), token.getToken(),
                        System.currentTimeMillis()));
            }

            @Override
            public void cancel() {
                callback.cancel(getType());
            }

            @Override
            public void onFailure(WbConnectErrorMessage message) {
                // The Weibo error message carries no numeric code, so -1 is used.
                callback.onFailure(getType(), new LoginError(-1, message.getErrorMessage()));
            }
        });
    }

    @Override
    public void loginCallback(Intent data) {
    }

    @Override
    public void loginCallback(Intent data, int requestCode, int resultCode) {
        // Completes the authorization started in login() on the same SsoHandler.
        mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    public void logout() {
        mSsoHandler.logout(mActivity);
    }
}
