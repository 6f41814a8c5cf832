/*
 * Stand-in for the Tencent captcha SDK (com.tencent.captchasdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers: told the captcha's result as JSON, with
 * "ret" (0 when verified), and on success "ticket" and "randstr".
 */
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {
    void onVerifyCallback(JSONObject result);
}
