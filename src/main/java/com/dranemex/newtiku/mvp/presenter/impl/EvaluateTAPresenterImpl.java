/*
 * Sends an evaluation through the base model and handles the reply. For request code 206, error
 * code 0 shows a success toast, posts a home-evaluate EventBus message and closes the activity.
 * Any other error code shows the server's msg.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;

import com.dranemex.newtiku.mvp.activity.main.EvaluateTAActivity;
import com.dranemex.newtiku.mvpbase.base.BaseMvpPresenter;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateTAPresenterImpl extends BaseMvpPresenter<EvaluateTAActivity> {

    public EvaluateTAPresenterImpl(Context context, EvaluateTAActivity mView) {
        super(context, mView);
    }

    public void postData(String url, String secrectKey, PostParams postParams, int requestCode) {
        // The reply returns to onSuccess with this requestCode, and only 206 is acted on there.
        getModel().post(url, secrectKey, postParams, true, requestCode);
    }

    @Override
    public void onSuccess(int requestCode, String result, Object... requestParams) throws JSONException {
        super.onSuccess(requestCode, result, requestParams);
        if (requestCode == 206) {
            JSONObject object = new JSONObject(result);
            // optInt treats a missing errNo as 0, so such a reply counts as a successful
            // evaluation.
            if (object.optInt("errNo") == 0) {
                mView.showToast("评价成功");
                EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_HOME_EVALUATE, null));
                mView.finish();
            } else {
                mView.showToast(object.optString("msg"));
            }
        }
    }
}
