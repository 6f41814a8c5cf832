/*
 * Submits profile details for the logged-in account: real name, company, professor and ID card. On
 * success it announces the update over EventBus and closes the form. commit builds the POST, and
 * the callback reports the outcome through the FillUserInfoActivity view, checking for a null view
 * before each use.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mvp.activity.main.FillUserInfoActivity;
import com.dranemex.newtiku.mvpbase.base.BaseMvpPresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FillInfoPresenterImpl extends BaseMvpPresenter<FillUserInfoActivity> {

    public FillInfoPresenterImpl(Context context, FillUserInfoActivity fillUserInfoActivity) {
        super(context, fillUserInfoActivity);
    }

    public void commit(String company, String professor, String username, String idCard) {
        ParametersPost params = new ParametersPost(mContext.getString(R.string.edu_api) + "perfectInfo");

        // The account name comes from the application singleton, while the name the user typed is
        // sent as truename.
        params.addParameter("username", ApplicationEx.getInstance().getUserName());
        params.addParameter("truename", username);
        params.addParameter("company", company);
        params.addParameter("professor", professor);
        params.addParameter("IDcard", idCard);

        HttpCallBack callBack = new HttpCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    int errNo = json.getInt("errNo");
                    // On errNo 0 the order is toast, then the EVENTBUS_HOME_FILL_INFO event with
                    // no payload, then finish, so subscribers hear of the update before the
                    // activity closes.
                    if (errNo == 0) {
                        // A null view skips the EventBus post as well as the toast, because the
                        // post sits inside this check.
                        if (mView != null) {
                            mView.showToast(ToastUtil.TYPE_SUCCESS, "信息提交完成");
                            EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_HOME_FILL_INFO, null));
                            mView.finish();
                        }
                    } else {
                        String msg = json.getString("msg");
                        if (mView != null) mView.showToast(msg);
                    }

                } catch (Exception e) {
                    // Any parse failure is only printed, and the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (mView != null) mView.showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        };
        DranemexHttp.Post(mContext,"perfectInfo",mContext.getString(R.string.secrectKey),params,true,callBack);
    }
}
