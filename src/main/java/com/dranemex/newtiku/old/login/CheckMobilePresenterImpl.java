/*
 * Logs a user in with a phone number and verification code through the passport service's
 * mobileLogin endpoint, reusing the BindMobilePresenter contract: sendCode requests the code and
 * bindPhone submits it. Results return through the same view callbacks as the binding flow. An
 * errNo of "0" means success and any other value shows the server's msg; network failures show the
 * generic network-error text.
 */
package com.dranemex.newtiku.old.login;

import android.content.Context;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;

import org.json.JSONObject;

public class CheckMobilePresenterImpl extends BindMobilePresenter {

    public CheckMobilePresenterImpl(Context context, IBindMobileView iBindMobileView) {
        super(context, iBindMobileView);
    }

    @Override
    public void sendCode(String phone, String uid) {
        // 拼接接口地址
        String url = mContext.getString(R.string.passport_api) + "mobileLogin";
        ParametersPost params = new ParametersPost(url);
        // uid is sent when requesting the code, but not when submitting it in bindPhone.
        params.addParameter("uid", uid);
        params.addParameter("mobile", phone);

        // 发起发送验证码请求
        DranemexHttp.Post(mContext,"mobileLogin", mContext.getString(R.string.secrectKey_passport), params, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String errNo = jsonObject.getString("errNo");
                    // The success path matches BindMobilePresenterImpl.sendCode: a toast, then the
                    // code's validity time handed to the view.
                    if ("0".equals(errNo)) {
                        ((IBindMobileView) mView).showToast(ToastUtil.TYPE_SUCCESS, "验证码发送成功");
                        JSONObject data = jsonObject.getJSONObject("result");
                        String valid_time = data.getString("valid_time");
                        ((IBindMobileView) mView).sendCodeSuccess(valid_time);
                    } else {
                        String msg = jsonObject.getString("msg");
                        ((IBindMobileView) mView).showToast(msg);
                    }
                } catch (Exception e) {
                    // A malformed response is only logged, so the view shows no message.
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
        String url = mContext.getString(R.string.passport_api) + "mobileLogin";
        // Only mobile and code are sent; the uid argument is ignored in this login step.
        ParametersPost params = new ParametersPost(url);
        params.addParameter("mobile", phone);
        params.addParameter("code", code);

        // 发起手机验证码登录请求
        DranemexHttp.Post(mContext,"mobileLogin", mContext.getString(R.string.secrectKey_passport), params, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String errNo = jsonObject.getString("errNo");
                    // Unlike the binding flow, no zlid is copied into user info, and the phone
                    // number itself is passed to saveLoginInfo.
                    if ("0".equals(errNo)) {
                        ((IBindMobileView) mView).showToast(ToastUtil.TYPE_SUCCESS, "验证成功，正在登录");
                        ((IBindMobileView) mView).saveLoginInfo(result, phone, "159");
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
}
