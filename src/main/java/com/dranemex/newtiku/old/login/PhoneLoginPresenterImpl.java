/*
 * Sends the two phone-login requests to the passport API (one asks for an SMS code, the other logs
 * in with it) and turns each JSON reply into calls on the IPhoneLogin view. Both methods post a
 * ParametersPost through DranemexHttp with the passport secret key. In the callbacks, errNo "0"
 * means success, any other value shows the server's msg, and transport errors show net_error. Only
 * the login flow hides the load dialog when its request finishes.
 */
package com.dranemex.newtiku.old.login;

import android.content.Context;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mvpbase.base.BasePresenterAdapter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;

import org.json.JSONObject;

/**
 * mContext and mView are the context and view handed to BasePresenterAdapter by the constructor's
 * super call.
 */
public class PhoneLoginPresenterImpl extends BasePresenterAdapter<LoginInput.IPhoneLogin> {

    public PhoneLoginPresenterImpl(Context context, LoginInput.IPhoneLogin loginView) {
        super(context, loginView);
    }

    /**
     * 登录
     */
    public void loginByMobileCode(final String mobile, String code) {
        // The endpoint is the passport API base plus the method name. The same name is passed
        // again as the second argument to DranemexHttp.Post.
        ParametersPost postParams = new ParametersPost(mContext.getString(R.string.passport_api) + "loginByMobileCodeNew");
        postParams.addParameter("mobile", mobile);
        postParams.addParameter("code", code);
        DranemexHttp.Post(mContext, "loginByMobileCodeNew", mContext.getString(R.string.secrectKey_passport), postParams, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    // errNo is read as text and compared with "0". A reply without errNo throws
                    // into the catch below.
                    if ("0".equals(json.getString("errNo"))) {
                        mView.showToast(ToastUtil.TYPE_SUCCESS, "验证成功，正在登录");
                        // The whole raw response body is passed on, together with the mobile
                        // captured by the final parameter and the fixed "162" argument.
                        mView.saveLoginInfo(result, mobile, "162");
                    } else {
                        String msg = json.getString("msg");
                        // On any other errNo the server's own msg is shown unchanged, and no
                        // success handling runs.
                        mView.showToast(msg);
                    }
                } catch (Exception e) {
                    // A body that isn't JSON, or lacks errNo or msg, is logged and reported to the
                    // user with the generic network error toast.
                    e.printStackTrace();
                    mView.showToast(mContext.getString(R.string.net_error));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Hides the load dialog when the request finishes. sendMobileCode's onFinished
                // does not do this.
                mView.hideLoadDialog();
            }
        });
    }

    /**
     * 发送验证码
     */
    public void sendMobileCode(String mobile, String guoji) {
        ParametersPost postParams = new ParametersPost(mContext.getString(R.string.passport_api) + "sendMobileCodeNew");
        postParams.addParameter("mobile", mobile);
        postParams.addParameter("guoji", guoji);
        DranemexHttp.Post(mContext, "sendMobileCodeNew", mContext.getString(R.string.secrectKey_passport), postParams, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    if ("0".equals(json.getString("errNo"))) {
                        mView.showToast(ToastUtil.TYPE_SUCCESS, "验证码发送成功");
                        // valid_time is nested under result. If either key is missing, the success
                        // toast has already shown, but sendCodeSuccess is skipped and the catch
                        // runs.
                        JSONObject jsonObject = json.getJSONObject("result");
                        String valid_time = jsonObject.getString("valid_time");
                        mView.sendCodeSuccess(valid_time);
                    } else {
                        String msg = json.getString("msg");
                        mView.showToast(msg);
                    }
                } catch (Exception e) {
                    // Unlike loginByMobileCode, a failure here is only logged and the user sees no
                    // toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }
}
