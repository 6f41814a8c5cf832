/*
 * Stand-in for the Tencent captcha SDK (com.tencent.captchasdk), which no registry here serves.
 * A plain stand-in: the dialog shows no puzzle and passes the check at once.
 */
package com.tencent.captchasdk;

import org.json.JSONObject;

/**
 * Receives the captcha result: ret 0 with ticket and randstr when passed.
 */
public interface TCaptchaVerifyListener {
    void onVerifyCallback(JSONObject jsonObject);
}
