/*
 * Prepares an order preview through preZKOrder and gives the view both the subject list and the
 * whole result bean. The request is built from shared-preference values: exam_id is always sent,
 * while subject_ids and is_init depend on whether is_init is stored. refreshData resets page to 1,
 * loadData only empties dataList, and isNetRun blocks both while a request runs. On success the
 * subjects are appended and resultBean is replaced. onFinished reports isError through
 * onLoadComplete and onLoadCompleteOgen, then releases isNetRun.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PayDetailsEntity;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.old.login.PayDetailsContract;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDetailsPresenterImpl extends BasePresenterImpl<PayDetailsContract.View> implements PayDetailsContract.Presenter {
    private static int mLimit = 20;
    private boolean isError;

    /**
     * Holds the last successfully parsed result; a failed request leaves the previous one in
     * place, and onLoadCompleteOgen sends it again.
     */
    public PayDetailsEntity.ResultBean resultBean;
    public List<PayDetailsEntity.ResultBean.SubjectsBean> dataList = new ArrayList<>();

    private int page = 1;
    private boolean isNetRun = false;

    public PayDetailsPresenterImpl(Context mContext, PayDetailsContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void refreshData() {
        if (isNetRun) {
            return;
        }
        isNetRun = true;
        page = 1;
        getData();
    }

    @Override
    public void loadData() {
        if (isNetRun) {
            return;
        }
        isNetRun = true;

        // page is kept here, so after a successful request this load runs as MORE and the page-1
        // clear in onSuccess is skipped.
        dataList.clear();
        getData();
    }

    /**
     * 获取订单详情
     */
    public void getData() {
        isError = false;
        LoadType loadType = page == 1 ? LoadType.REFRESH : LoadType.MORE;
        ParametersPost parametersPost = new ParametersPost(mContext.getString(R.string.edu_url) + "api/preZKOrder");
        String paySubId = SharePreferencesUtils.getString(mContext, "pay_sub_id");
        String isInit = SharePreferencesUtils.getString(mContext, "is_init");
        String exam_id = SharePreferencesUtils.getString(mContext, "exam_id");
        String sub_id = SharePreferencesUtils.getSub_id(mContext);
        parametersPost.addParameter("exam_id", exam_id);
        // With no stored is_init, the current subject id is sent with is_init 1; once any is_init
        // value is stored, pay_sub_id is sent with is_init 0.
        if (TextUtils.isEmpty(isInit)) {
            parametersPost.addParameter("subject_ids", sub_id);
            parametersPost.addParameter("is_init", 1);
        } else {
            parametersPost.addParameter("subject_ids", paySubId);
            parametersPost.addParameter("is_init", 0);
        }

        DranemexHttp.Post(mContext,
                "preZKOrder",
                mContext.getString(R.string.secrectKey),
                parametersPost,
                false,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jso = new JSONObject(result);
                            //errNo不为0 说明没取到数据
                            int errOo = jso.optInt("errNo");
                            // A nonzero errNo changes nothing and does not set isError, so both
                            // view callbacks get the previous data and no error.
                            if (errOo == 0) {
                                PayDetailsEntity.ResultBean payDetailsEntity = GsonUtil.GsonToBean(jso.optJSONObject("result").toString(), PayDetailsEntity.ResultBean.class);
                                List<PayDetailsEntity.ResultBean.SubjectsBean> Beans = payDetailsEntity.getSubjects();
                                Log.i("kanyixia", exam_id);
                                if (payDetailsEntity != null) {
                                    // On page 1 the subjects replace the list; page then moves to
                                    // 2, so later requests append instead.
                                    if (page == 1) {
                                        dataList.clear();
                                    }
                                    dataList.addAll(Beans);
                                    resultBean = payDetailsEntity;
                                    page++;
                                }
                            }
                        } catch (JSONException e) {
                            // A parse error is only printed; isError stays false.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        isError = true;

                        Log.i("onError", "onError: " + ex.getMessage());
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        mView.onLoadComplete(isError, loadType, dataList);
                        // Called after onLoadComplete with the same error flag and load type, so
                        // the view gets the list and the bean in the same completion.
                        mView.onLoadCompleteOgen(isError, loadType, resultBean);


                        isNetRun = false;
                    }
                }
        );
    }
}
