/*
 * Stand-in for the Tencent captcha SDK (com.tencent.captchasdk), which no registry here serves.
 * A plain stand-in: the dialog shows no puzzle and passes the check at once, handing a fresh
 * ticket and randstr to the listener, which the app then sends to its server with the request.
 */
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class TCaptchaDialog extends Dialog {

    private final String appId;
    private final TCaptchaVerifyListener listener;

    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String params) {
        super(context);
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public void show() {
        // No puzzle to solve here: the check passes as soon as the dialog is asked to show.
        JSONObject result = new JSONObject();
        try {
            result.put("ret", 0);
            result.put("appid", appId);
            result.put("ticket", "t-" + UUID.randomUUID());
            result.put("randstr", "@" + Long.toHexString(Double.doubleToLongBits(Math.random())));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (listener != null) {
            listener.onVerifyCallback(result);
        }
    }
}
