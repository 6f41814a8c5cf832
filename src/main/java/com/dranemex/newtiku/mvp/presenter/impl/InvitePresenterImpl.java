/*
 * Asks the edu API to create an invite for the current user, subject and group, then gives the
 * returned QR code string to InviteActivity. The user name comes from the application singleton.
 * The subject and group ids are read from preferences on every call, so they reflect the current
 * stored values.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.InviteActivity;
import com.dranemex.newtiku.mvpbase.base.BaseMvpPresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.json.JSONObject;

public class InvitePresenterImpl extends BaseMvpPresenter<InviteActivity>{

    public InvitePresenterImpl(Context context, InviteActivity view) {
        super(context, view);
    }

    public void getInviteInfo() {
        ParametersPost params = new ParametersPost(mContext.getString(R.string.edu_api)+"createInvite");
        params.addParameter("username", ApplicationEx.getInstance().getUserName());
        // Preferences are read through getContext() while the URL uses mContext; both are
        // inherited from BaseMvpPresenter.
        params.addParameter("sub_id", SharePreferencesUtils.getSubjectId(getContext()));
        params.addParameter("rl_groupid", SharePreferencesUtils.getGroupId(getContext()));
        HttpCallBack callBack = new HttpCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    int errNo = json.getInt("errNo");
                    if (errNo == 0) {
                        // The QR code is read from result.qrcode; a missing object or key throws
                        // into the catch, and the view gets nothing.
                        String qrCode = json.getJSONObject("result").getString("qrcode");

                        mView.returnQRCode(qrCode);
                    } else {
                        String msg = json.getString("msg");
                        mView.showToast(msg);
                    }
                } catch (Exception e) {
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
        // This Post overload has no boolean argument, unlike the other Post calls in these
        // presenters, which pass true.
        DranemexHttp.Post(mContext, "createInvite",mContext.getString(R.string.secrectKey), params, callBack);
    }
}
