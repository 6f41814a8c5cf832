/*
 * Backs a certification form through two DranemexHttp.Post calls. sendCode requests a verification
 * code for a mobile number and starts the view's countdown on success. commit sends the user name,
 * the stored subject id, the real name, the mobile number, the code and an introduction, and on
 * success shows a confirmation and finishes the view. On a nonzero errNo, each callback shows the
 * server's msg, and on a network error it shows the net_error string.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mvp.activity.choose.QTCertificateActivity;
import com.dranemex.newtiku.mvpbase.base.BaseMvpPresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.json.JSONObject;

public class QTCertificatePresenterImpl extends BaseMvpPresenter<QTCertificateActivity> {
    public QTCertificatePresenterImpl(Context context, QTCertificateActivity view) {
        super(context, view);
    }

    /**
     * Sends only the mobile number; the countdown starts only on a success response, so failed
     * sends leave the button usable.
     */
    public void sendCode(String mobile) {
        ParametersPost p = new ParametersPost(mContext.getString(R.string.edu_api) + "sendCode");
        p.addParameter("mobile", mobile);
        HttpCallBack<String> h = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // errNo is read as a string; Android's org.json getString returns the text of
                    // a number, so a numeric 0 and a string "0" both match.
                    if ("0".equals(jsonObject.getString("errNo"))) {
                        if(mView != null)
                            mView.showToast(ToastUtil.TYPE_SUCCESS,"验证码发送成功");
                        mView.startTimer();
                    } else {
                        String msg = jsonObject.getString("msg");
                        if(mView != null)
                            mView.showToast(msg);
                    }
                } catch (Exception e) {
                    // Parse failures are only printed, so neither a toast nor the timer follows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The network error toast is the only feedback; the countdown is not started.
                mView.showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        };
        DranemexHttp.Post(mContext, "sendCode", mContext.getString(R.string.secrectKey), p, true, h);
    }

    /**
     * The subject id is read from preferences at call time, and the code is sent as "verify".
     */
    public void commit(String name, String mobile, String code, String content) {
        ParametersPost p = new ParametersPost(mContext.getString(R.string.edu_api) + "certification");
        p.addParameter("username", ApplicationEx.getInstance().getUserName());
        p.addParameter("subject_id", SharePreferencesUtils.getSubjectId(getContext()));
        p.addParameter("truename", name);
        p.addParameter("mobile", mobile);
        p.addParameter("verify", code);
        p.addParameter("introduction", content);
        HttpCallBack<String> h = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // errNo is read as an int here, unlike sendCode; a non-numeric errNo throws
                    // and reaches the catch below.
                    if (jsonObject.getInt("errNo") == 0) {
                        mView.showToast(ToastUtil.TYPE_SUCCESS,"您的认证信息已提交，请稍等");
                        // Success closes the form right after the toast.
                        mView.finish();
                    } else {
                        String msg = jsonObject.getString("msg");
                        mView.showToast(msg);
                    }
                } catch (Exception e) {
                    // JSON errors end here without any message to the user.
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
        };
        DranemexHttp.Post(mContext, "certification", mContext.getString(R.string.secrectKey), p, true, h);
    }
}
