/*
 * Runs QQ login through Tencent. login() builds the IUiListener and starts authorization. The
 * result comes back through the host activity's onActivityResult, which must call the
 * three-argument loginCallback so Tencent can dispatch it to that same listener.
 */
package com.dranemex.newtiku.util.third;

import android.app.Activity;
import android.content.Intent;

import com.dranemex.newtiku.entity.ThirdLoginData;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 登录 (Tencent 互联): 授权结果经 onActivityResult 送回 (loginCallback(Intent, int, int)).
 */
public class QQLogin implements ILogin {

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    private final Activity mActivity;
    private final Tencent mTencent;
    /**
     * Kept in a field because loginCallback(Intent, int, int) must hand Tencent the listener
     * created by the latest login() call.
     */
    private IUiListener mListener;

    public QQLogin(Activity activity) {
        mActivity = activity;
        mTencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
    }

    @Override
    public int getType() {
        return ThirdLoginFactory.TYPE_QQ;
    }

    @Override
    public boolean isClientInstall() {
        return mTencent.isQQInstalled(mActivity);
    }

    @Override
    public void login(Activity activity, final IThirdLoginCallback callback) {
        mListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // The response is read as JSON, and optString does not throw on a missing key. The
                // access token fills the token slot of ThirdLoginData, and the current time is the
                // login timestamp.
                JSONObject json = (JSONObject) response;
                callback.onSuccess(getType(), new ThirdLoginData(getType(), json.optString("openid"),
                        json.optString("access_token"), System.currentTimeMillis()));
            }

            @Override
            public void onError(UiError error) {
                callback.onFailure(getType(), new LoginError(error.errorCode, error.errorMessage));
            }

            @Override
            public void onCancel() {
                callback.cancel(getType());
            }
        };
        // Requests the "all" permission scope.
        mTencent.login(activity, "all", mListener);
    }

    @Override
    public void loginCallback(Intent data) {
    }

    @Override
    public void loginCallback(Intent data, int requestCode, int resultCode) {
        // Routes the activity result to mListener, so login() must have run first.
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
    }

    @Override
    public void logout() {
        mTencent.logout(mActivity);
    }
}
