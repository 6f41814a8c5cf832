/*
 * Shows a captcha dialog over the given activity and, when the user passes, hands the ticket and
 * randstr from the dialog's JSON result to the caller's callback. getInstance builds a new wrapper
 * on each call, so instances share no state.
 */
package com.dranemex.newtiku.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.captchasdk.TCaptchaDialog;

import org.json.JSONObject;

/**
 * 腾讯图形验证码：弹出验证，通过后把 ticket 和 randstr 交给回调，由页面带着它们去请求短信验证码
 */
public class TencentCaptchaUtil {

    /**
     * 验证码应用 id（腾讯云控制台分配）
     */
    public static final String CAPTCHA_APP_ID = "";

    private final Activity mActivity;

    public interface CaptchaCallBack {
        /**
         * 验证通过
         */
        void onSuccess(String ticket, String randstr);
    }

    private TencentCaptchaUtil(Activity activity) {
        this.mActivity = activity;
    }

    public static TencentCaptchaUtil getInstance(Activity activity) {
        return new TencentCaptchaUtil(activity);
    }

    /**
     * 弹出验证码；ret 为 0 且 ticket 非空时回调 callBack，用户关闭或验证失败时不回调
     */
    public void showCaptcha(CaptchaCallBack callBack) {
        // A closing or missing activity gets no dialog, and the callback never fires in that case.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        TCaptchaDialog dialog = new TCaptchaDialog(mActivity, CAPTCHA_APP_ID, (JSONObject jsonObject) -> {
            // A result without ret reads as -1 and counts as a failure, as does an empty ticket.
            int ret = jsonObject.optInt("ret", -1);
            String ticket = jsonObject.optString("ticket");
            if (ret == 0 && !TextUtils.isEmpty(ticket) && callBack != null) {
                callBack.onSuccess(ticket, jsonObject.optString("randstr"));
            }
        }, null);
        dialog.show();
    }
}
