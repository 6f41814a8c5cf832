/*
 * Presenter for a practice screen that fetches question sets from the server and hands them to its
 * view. Each method builds a POST to the edu_api base URL plus an endpoint name, sends it through
 * DranemexHttp with the secrectKey resource, and parses a JSON envelope of errNo, result and msg.
 * On errNo 0 the result object is turned into a StartPracticeEntity.ResultBean for the view.
 * Otherwise the server's msg is shown as a toast and the screen is told to finish. The constructor
 * reads the group id and uid once, so the view and context must be valid when it runs.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.StartPracticeEntity;
import com.dranemex.newtiku.mvp.contract.StartPracticeContract;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StartPracticeImpl extends BasePresenterImpl<StartPracticeContract.View> implements StartPracticeContract.Presenter{

    /**
     * Read once from shared preferences when the presenter is built. getOnceMoreList has a
     * parameter of the same name that hides this field.
     */
    private final String mGroupId;
    /**
     * Taken once from ApplicationEx. getStartParcticeList and getOnceMoreList send it, while
     * getWrongQuestionsList sends the uId its caller passes.
     */
    private final String uid;

    public StartPracticeImpl(Context context,StartPracticeContract.View view){
        mContext = context;
        mView = view;
        // mContext is set just above because getGroupId reads preferences through it.
        mGroupId = SharePreferencesUtils.getGroupId(mContext);
        ApplicationEx application = ApplicationEx.getInstance();
        uid = application.getUid();
    }

    @Override
    public void getStartParcticeList(String gId,int result_id) {
        // The endpoint name is appended to the edu_api resource and is also passed again as the
        // second argument of Post.
        ParametersPost parameters = new ParametersPost(mContext.getString(R.string.edu_api)+"getPraxisByGid");
        parameters.addParameter("uid", uid);
        parameters.addParameter("gid", gId);
        parameters.addParameter("result_id", result_id);
        DranemexHttp.Post(mContext, "getPraxisByGid", mContext.getString(R.string.secrectKey), parameters, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject allObject = new JSONObject(result);
                    // getInt throws JSONException when errNo is missing or not a number, which
                    // lands in the catch below.
                    int errNo = allObject.getInt("errNo");
                    // Only errNo 0 reaches the view with data. Any other value shows msg and calls
                    // delayFinish.
                    if (errNo == 0) {
                        String resultJson = allObject.getString("result");
                        StartPracticeEntity.ResultBean startPracticeEntity = GsonUtil.GsonToBean(resultJson, StartPracticeEntity.ResultBean.class);
                        mView.returnStartParcticeList(startPracticeEntity);
                    }else {
                        mView.showToast(allObject.getString("msg"));
                        mView.delayFinish();
                    }
                } catch (JSONException e) {
                    // A body that fails to parse is only printed, so the view gets neither data
                    // nor a toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Log.e("查看","查看3");
                // Only a toast is shown here and delayFinish is not called, so the screen stays
                // open, unlike the error path of getWrongQuestionsList.
                mView.showToast(mContext.getString(R.string.net_error));
            }
        });

    }

    @Override
    public void getWrongQuestionsList(String uId, int resultId) {
        ParametersPost parameters = new ParametersPost(mContext.getString(R.string.edu_api)+"getPartWrongs");
        parameters.addParameter("uid", uId);
        parameters.addParameter("result_id", resultId);
        DranemexHttp.Post(mContext, "getPartWrongs", mContext.getString(R.string.secrectKey), parameters, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject allObject = new JSONObject(result);
                    int errNo = allObject.getInt("errNo");
                    if (errNo == 0) {
                        String resultJson = allObject.getString("result");
                        StartPracticeEntity.ResultBean startPracticeEntity = GsonUtil.GsonToBean(resultJson, StartPracticeEntity.ResultBean.class);
                        // The REDO_THE_WRONG_QUESTION event carrying 1 is posted before the view
                        // gets the list, so subscribers hear of it first.
                        EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.REDO_THE_WRONG_QUESTION, 1));
                        mView.returnWrongQuestionsList(startPracticeEntity);
                    }else {
                        mView.showToast(allObject.getString("msg"));
                        mView.delayFinish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A NullPointerException shows error_data and anything else shows net_error.
                // Either way delayFinish follows.
                if(ex instanceof NullPointerException)
                    mView.showToast(mContext.getString(R.string.error_data));
                else
                    mView.showToast(mContext.getString(R.string.net_error));
                mView.delayFinish();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    @Override
    public void getOnceMoreList(String mGroupId, int result_id, int restart) {
        // This hits the same getPraxisByGid endpoint as getStartParcticeList but adds the restart
        // flag. Its results go to the same returnStartParcticeList callback.
        ParametersPost parameters = new ParametersPost(mContext.getString(R.string.edu_api)+"getPraxisByGid");
        parameters.addParameter("uid", uid);
        // mGroupId here is the method parameter, not the field.
        parameters.addParameter("gid", mGroupId);
        parameters.addParameter("result_id", result_id);
        parameters.addParameter("restart", restart);
        DranemexHttp.Post(mContext, "getPraxisByGid", mContext.getString(R.string.secrectKey), parameters, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject allObject = new JSONObject(result);
                    int errNo = allObject.getInt("errNo");
                    if (errNo == 0) {
                        String resultJson = allObject.getString("result");
                        StartPracticeEntity.ResultBean startPracticeEntity = GsonUtil.GsonToBean(resultJson, StartPracticeEntity.ResultBean.class);
                        mView.returnStartParcticeList(startPracticeEntity);
                    }else {
                        mView.showToast(allObject.getString("msg"));
                        mView.delayFinish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Log.e("查看","查看3");
                mView.showToast(mContext.getString(R.string.net_error));
            }
        });
    }
}
