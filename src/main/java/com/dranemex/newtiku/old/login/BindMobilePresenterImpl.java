/*
 * Sends a verification code to a phone number and then binds that number to an account, both
 * through the passport service's mobileAuth endpoint. Each method builds a POST with uid and
 * mobile (plus code when binding), passes the passport secret key to DranemexHttp.Post, and
 * reports back through the shared view. An errNo of "0" means success; any other value shows the
 * server's msg, and transport errors show the generic network-error text. Only sendCode and
 * bindPhone are overridden, so the New variants stay no-ops.
 */
package com.dranemex.newtiku.old.login;

import android.content.Context;
import android.text.TextUtils;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;

import org.json.JSONObject;

public class BindMobilePresenterImpl extends BindMobilePresenter {

    public BindMobilePresenterImpl(Context context, IBindMobileView iBindMobileView) {
        super(context, iBindMobileView);
    }

    @Override
    public void sendCode(String phone, String uid) {
        // 拼接接口地址
        String url = mContext.getString(R.string.passport_api) + "mobileAuth";
        // The same endpoint name is passed again as the second argument of Post below.
        ParametersPost params = new ParametersPost(url);
        params.addParameter("uid", uid);
        params.addParameter("mobile", phone);

        // 发起发送验证码请求
        DranemexHttp.Post(mContext,"mobileAuth", mContext.getString(R.string.secrectKey_passport), params, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws if errNo is absent, and the catch below swallows it, so the
                    // view then shows nothing at all.
                    String errNo = jsonObject.getString("errNo");
                    if ("0".equals(errNo)) {
                        ((IBindMobileView) mView).showToast(ToastUtil.TYPE_SUCCESS, "验证码发送成功");
                        JSONObject data = jsonObject.getJSONObject("result");
                        // valid_time is read as a string and forwarded unchanged to the view.
                        String valid_time = data.getString("valid_time");
                        ((IBindMobileView) mView).sendCodeSuccess(valid_time);
                    } else {
                        String msg = jsonObject.getString("msg");
                        ((IBindMobileView) mView).showToast(msg);
                    }
                } catch (Exception e) {
                    // Parse failures, including a missing result or valid_time, are only printed;
                    // the user gets no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                ((IBindMobileView) mView).showToast(mContext.getString(R.string.net_error));
            }
        });
    }

    @Override
    public void bindPhone(String phone, String code, String uid) {
        // 拼接接口地址
        String url = mContext.getString(R.string.passport_api) + "mobileAuth";
        ParametersPost params = new ParametersPost(url);
        params.addParameter("uid", uid);
        params.addParameter("mobile", phone);
        // Same endpoint and parameters as sendCode, with the entered code added.
        params.addParameter("code", code);

        // 发起绑定手机请求
        DranemexHttp.Post(mContext,"mobileAuth", mContext.getString(R.string.secrectKey_passport), params, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String errNo = jsonObject.getString("errNo");
                    if ("0".equals(errNo)) {
                        ((IBindMobileView) mView).showToast(ToastUtil.TYPE_SUCCESS, "验证成功，正在登录");
                        // The zlid is copied into the application's user info before saveLoginInfo
                        // runs, so the stored user info already carries it by then; the phone
                        // argument to saveLoginInfo is null in this flow.
                        updateUserInfo(jsonObject);
                        ((IBindMobileView) mView).saveLoginInfo(result, null, "160");
                    } else {
                        String msg = jsonObject.getString("msg");
                        ((IBindMobileView) mView).showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                ((IBindMobileView) mView).showToast(mContext.getString(R.string.net_error));
            }
        });
    }

    /**
     * Copies result.zlid into the application-wide user info; optString yields an empty string
     * when zlid is absent, and an empty value leaves the stored zlid unchanged.
     */
    private void updateUserInfo(JSONObject jsonObject) {
        JSONObject result = jsonObject.optJSONObject("result");
        String zlid = result.optString("zlid");
        if (!TextUtils.isEmpty(zlid)) {
            ApplicationEx.getInstance().getUserInfo().setZlid(zlid);
        }
    }
}
