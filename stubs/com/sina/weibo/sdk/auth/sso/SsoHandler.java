/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler), called members only.
 * A sign-in service: it answers "not signed in" unless a test's own call (setSignedInUser) sets a
 * user; with a user, authorize answers that user's uid and token. The answer comes on the main
 * thread.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    private static String signedInUid;
    private static String signedInToken;

    public SsoHandler(Activity activity) {
    }

    /** Test hook: the Weibo user the stand-in client is signed in with; null signs out. */
    public static void setSignedInUser(String uid, String token) {
        signedInUid = uid;
        signedInToken = token;
    }

    public boolean isWbAppInstalled(Context context) {
        return true;
    }

    public void authorize(final WbAuthListener listener) {
        final String uid = signedInUid;
        final String token = signedInToken;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (uid == null) {
                listener.onFailure(new WbConnectErrorMessage("-1", "not signed in"));
            } else {
                listener.onSuccess(new Oauth2AccessToken(uid, token));
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    public void logout(Context context) {
    }
}
