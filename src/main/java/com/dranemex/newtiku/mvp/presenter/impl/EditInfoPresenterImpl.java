/*
 * Submits the user's profile details, with the username taken from the application, to
 * perfectInfo. On error code 0 it shows a success toast, posts a home fill-info EventBus message
 * and finishes the activity. Any other code shows the server's msg, and a network error shows the
 * net_error toast.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mvp.activity.personal.EditInfoActivity;
import com.dranemex.newtiku.mvpbase.base.BaseMvpPresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EditInfoPresenterImpl extends BaseMvpPresenter<EditInfoActivity> {

    public EditInfoPresenterImpl(Context context, EditInfoActivity mView) {
        super(context, mView);
    }

    /**
     * All four values are sent exactly as passed. No field is checked here before the request.
     */
    public void commit(String company, String professor, String truename, String IDcard) {
        ParametersPost post = new ParametersPost(mContext.getString(R.string.edu_api) + "perfectInfo");
        post.addParameter("username", ApplicationEx.getInstance().getUserName());
        post.addParameter("truename", truename);
        post.addParameter("company", company);
        post.addParameter("professor", professor);
        post.addParameter("IDcard", IDcard);
        HttpCallBack httpCallBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("errNo") == 0) {
                        // When the activity is gone, success produces no toast, no event and no
                        // finish.
                        if (mView != null) {
                            mView.showToast(ToastUtil.TYPE_SUCCESS,"信息提交完成");
                            // The event is posted before finish, so subscribers hear about the
                            // completed profile while this screen is still closing.
                            EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_HOME_FILL_INFO, null));
                            mView.finish();
                        }
                    } else {
                        String msg = object.getString("msg");
                        if (mView != null) {
                            mView.showToast(msg);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors, such as a missing errNo or msg, are only printed, and the user
                    // sees no message.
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

        // The callback is fully built before the request is posted with the perfectInfo method
        // name and secret key.
        DranemexHttp.Post(mContext, "perfectInfo", mContext.getString(R.string.secrectKey), post, true, httpCallBack);
    }


}
