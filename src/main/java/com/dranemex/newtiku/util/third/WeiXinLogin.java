/*
 * Runs WeChat login through the OpenSDK. The constructor registers the app id, login() stores the
 * callback and sends an auth request, and the response arrives later as an Intent. That Intent
 * must be passed to loginCallback, where handleIntent dispatches it to onResp.
 */
package com.dranemex.newtiku.util.third;

import android.app.Activity;
import android.content.Intent;

import com.dranemex.newtiku.entity.ThirdLoginData;
import com.dranemex.newtiku.main.config.MainConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录 (微信 OpenSDK): 发送授权请求, 微信把结果经 Intent 送回 (loginCallback(Intent)).
 */
public class WeiXinLogin implements ILogin {

    private final IWXAPI mApi;
    private IThirdLoginCallback mCallback;

    public WeiXinLogin(Activity activity) {
        // The app id is registered immediately after creating the API, before any request is sent.
        mApi = WXAPIFactory.createWXAPI(activity, MainConfig.DataConfig.WX_APP_ID, true);
        mApi.registerApp(MainConfig.DataConfig.WX_APP_ID);
    }

    @Override
    public int getType() {
        return ThirdLoginFactory.TYPE_WEIXIN;
    }

    @Override
    public boolean isClientInstall() {
        return mApi.isWXAppInstalled();
    }

    @Override
    public void login(Activity activity, IThirdLoginCallback callback) {
        // The callback is stored because the answer comes back in a separate call to
        // loginCallback.
        mCallback = callback;
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for user info access, and state "login" is echoed back in the
        // response.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        mApi.sendReq(req);
    }

    @Override
    public void loginCallback(Intent data) {
        if (data == null) return;
        mApi.handleIntent(data, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
            }

            @Override
            public void onResp(BaseResp resp) {
                // The response is dropped when login() was never called on this instance or when
                // it is not an auth response.
                if (mCallback == null || !(resp instanceof SendAuth.Resp)) return;
                SendAuth.Resp auth = (SendAuth.Resp) resp;
                if (auth.errCode == BaseResp.ErrCode.ERR_OK) {
                    // The token slot of ThirdLoginData receives the auth code from WeChat, not an
                    // access token.
                    mCallback.onSuccess(getType(), new ThirdLoginData(getType(), auth.openId, auth.code,
                            System.currentTimeMillis()));
                } else if (auth.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    mCallback.cancel(getType());
                } else {
                    mCallback.onFailure(getType(), new LoginError(auth.errCode, auth.errStr));
                }
            }
        });
    }

    @Override
    public void loginCallback(Intent data, int requestCode, int resultCode) {
        // The request and result codes are ignored, because WeChat reports everything inside the
        // Intent.
        loginCallback(data);
    }

    @Override
    public void logout() {
        mApi.unregisterApp();
    }
}
