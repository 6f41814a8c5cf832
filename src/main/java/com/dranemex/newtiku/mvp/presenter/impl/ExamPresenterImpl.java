/*
 * Loads an exercise set for a part as an ExamEntity by posting to the edu API, then hands it to
 * the exam view. Both request methods build the same part_id and type parameters, and the second
 * also adds result_id. They share one response path: errNo 0 parses the result field with Gson and
 * calls returnExerciseList, while a server error or a JSON parse failure shows a toast and calls
 * delayFinish. A transport error only shows the network-error toast and leaves the screen open.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExamEntity;
import com.dranemex.newtiku.mvp.contract.ExamContract;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamPresenterImpl extends BasePresenterImpl<ExamContract.View> implements ExamContract.Presenter {

    /**
     * Group id read from shared preferences once, when the presenter is built, so later changes to
     * the stored value are not seen; it appears only in the log line of getOldExerciseList.
     */
    private final String mGroupId;

    public ExamPresenterImpl(Context mContext, ExamContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        mGroupId = SharePreferencesUtils.getGroupId(mContext);
    }

    @Override
    public void getExerciseList(String partId, int type) {
        // The endpoint URL is the edu_api string resource with the method name appended; the same
        // name is passed to Post again as its own argument, along with the secrectKey resource.
        ParametersPost parametersPost = new ParametersPost(mContext.getString(R.string.edu_api) + "getNewExerciseList");
        parametersPost.addParameter("part_id", partId);
        parametersPost.addParameter("type", type);
        DranemexHttp.Post(mContext, "getNewExerciseList",mContext.getString(R.string.secrectKey),parametersPost,true,new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    int errNo = json.getInt("errNo");
                    // Example: {"errNo":0,"result":{...}} reaches returnExerciseList, and any
                    // other errNo takes the msg branch. A missing errNo or msg key throws
                    // JSONException and falls into the catch below.
                    if (errNo == 0) {
                        String result1 = json.getString("result");
                        // getString also accepts a nested object and returns its JSON text, which
                        // Gson then maps onto ExamEntity.
                        ExamEntity examEntity = GsonUtil.GsonToBean(result1, ExamEntity.class);
                        mView.returnExerciseList(examEntity);
                    } else {
                        String msg = json.getString("msg");
                        mView.showToast(msg);
                        // A server error ends the screen through delayFinish after the toast; the
                        // transport-error path below does not.
                        mView.delayFinish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.showToast(mContext.getString(R.string.net_error));
                    mView.delayFinish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Unlike the parse-failure path, there is no delayFinish here, so the view stays
                // open after a network failure.
                mView.showToast(mContext.getString(R.string.net_error));
            }
        });
    }

    @Override
    public void getOldExerciseList(String partId, int type, final String resultId) {
        ParametersPost parametersPost = new ParametersPost(mContext.getString(R.string.edu_api) + "getNewExerciseList");
        parametersPost.addParameter("part_id", partId);
        parametersPost.addParameter("type", type);
        parametersPost.addParameter("result_id", resultId);
        DranemexHttp.Post(mContext,"getNewExerciseList" ,mContext.getString(R.string.secrectKey),parametersPost,true,new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    int errNo = json.getInt("errNo");
                    if (errNo == 0) {
                        String result1 = json.getString("result");
                        ExamEntity examEntity = GsonUtil.GsonToBean(result1, ExamEntity.class);
                        mView.returnExerciseList(examEntity);
                    } else {
                        // The log message carries type, partId and the stored group id for the
                        // request that the server rejected.
                        Log.i("真题习题", "onSuccess: " + type + "--" + partId + "--" + type + "--" + mGroupId);
                        String msg = json.getString("msg");
                        mView.showToast(msg);
                        mView.delayFinish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.showToast(mContext.getString(R.string.net_error));
                    mView.delayFinish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
            }
        });
    }
}
