/*
 * Stand-in for the Tencent QQ connect SDK (com.tencent.tauth), called members only. A sign-in
 * service: it answers "not signed in" unless a test's own call (setSignedInUser) sets a user; with
 * a user, login answers that user's openid and access token. The answer comes on the main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {

    private static String signedInOpenid;
    private static String signedInToken;

    private final String appId;
    private boolean loggedIn;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Test hook: the QQ user the stand-in client is signed in with; null signs out. */
    public static void setSignedInUser(String openid, String accessToken) {
        signedInOpenid = openid;
        signedInToken = accessToken;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isQQInstalled(Context context) {
        return true;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final String openid = signedInOpenid;
        final String token = signedInToken;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (openid == null) {
                listener.onError(new UiError(-1, "not signed in", null));
                return;
            }
            try {
                JSONObject json = new JSONObject();
                json.put("ret", 0);
                json.put("openid", openid);
                json.put("access_token", token);
                json.put("expires_in", 7776000);
                loggedIn = true;
                listener.onComplete(json);
            } catch (Exception e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
        });
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return loggedIn;
    }

    public void logout(Context context) {
        loggedIn = false;
    }
}
