/*
 * Given the raw body and URL, it parses errNo and turns any non-zero code into a MyException. A
 * zero code, or a body that is not valid JSON, returns the original response unchanged.
 */
package com.dranemex.newtiku.network.interceptor;

import com.blankj.utilcode.util.ToastUtils;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理接口错误码
 */
public class HandleErrorInterceptor extends ResponseBodyInterceptor {

    @Override
    Response intercept(Response originalResponse, String url, String responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            // optInt gives 0 when errNo is absent, so such responses pass through.
            int errNo = jsonObject.optInt("errNo");
            if (errNo != 0) {
                String msg = "";
                // For code 160 on a login URL, the user-facing text is taken from result instead
                // of msg.
                if (errNo == 160 && url.contains("/loginBy")) { // 登录接口错误返回码
                    msg = jsonObject.optString("result");
                } else {
                    if (errNo == 2001) {
                        // Code 2001 shows a toast but still goes on to throw.
                        ToastUtils.showShort("登入信息过期，请重新登入");
                    }
                    // If msg is "success" despite an error code, the text comes from result. If
                    // msg is missing, getString throws a JSONException, which is caught and the
                    // response passes through.
                    msg = "success".equals(jsonObject.getString("msg")) ? jsonObject.optString("result") : jsonObject.getString("msg");
                }
                throw new MyException(errNo,msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return originalResponse;
    }
}
