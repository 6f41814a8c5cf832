/*
 * Sends two actions on wrong questions to the edu API and reports the outcome to the view.
 * submitAnswer posts an answer to onePraxisCheckInfo and returns the parsed result, and
 * removeWrong posts a question id to delMyWrong and signals success. Both calls use the same
 * secret key and pass true as the extra Post argument. Both show the server msg when errNo is
 * nonzero and the generic network toast when the request fails.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.OneWrongEntity;
import com.dranemex.newtiku.mvp.contract.MyWrongContract;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWrongPresenterImpl extends BasePresenterImpl<MyWrongContract.View> implements MyWrongContract.Presenter {

    public MyWrongPresenterImpl(Context mContext, MyWrongContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void submitAnswer(String answer) {
        // The request carries only the answer string; no question id is added here.
        ParametersPost parametersPost = new ParametersPost(mContext.getString(R.string.edu_api) + "onePraxisCheckInfo");
        parametersPost.addParameter("answer", answer);
        DranemexHttp.Post(mContext,
                "onePraxisCheckInfo",
                mContext.getString(R.string.secrectKey),
                parametersPost,
                true,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // The whole body is mapped to OneWrongEntity; errNo 0 passes its result
                        // part to the view, and any other value shows its msg.
                        OneWrongEntity oneWrongEntity = GsonUtil.GsonToBean(result, OneWrongEntity.class);
                        if (oneWrongEntity.getErrNo() == 0) {
                            mView.returnSubmitResult(oneWrongEntity.getResult());
                        } else {
                            mView.showToast(oneWrongEntity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        mView.showToast(mContext.getString(R.string.net_error));
                    }
                }
        );
    }

    @Override
    public void removeWrong(String id) {
        ParametersPost parametersPost = new ParametersPost(mContext.getString(R.string.edu_api) + "delMyWrong");
        // The id is sent under praxis_id.
        parametersPost.addParameter("praxis_id", id);
        DranemexHttp.Post(mContext,
                "delMyWrong",
                mContext.getString(R.string.secrectKey),
                parametersPost,
                true,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getInt throws if errNo is missing or non-numeric. Such a response
                            // falls into the catch, which shows the generic error toast.
                            if (jsonObject.getInt("errNo") == 0) {
                                // The view is told only that removal succeeded; no data from the
                                // response is passed on.
                                mView.removeWrongSuccess();
                            } else {
                                mView.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.showToast(mContext.getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // A transport failure gets the same toast as an unreadable response, so
                        // the view cannot tell the two apart.
                        mView.showToast(mContext.getString(R.string.net_error));
                    }
                }
        );
    }


}
