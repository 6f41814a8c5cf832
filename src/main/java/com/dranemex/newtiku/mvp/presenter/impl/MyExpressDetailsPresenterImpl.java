/*
 * Loads the trace list for a shipment whose carrier code and tracking number were stored in shared
 * preferences, and reports it to the view through onLoadComplete. refreshData and loadData both
 * reset page to 1 and start getData, and loadData also empties dataList at once. isNetRun makes
 * either call a no-op while a request is in flight and is cleared only in onFinished. getData
 * resets isError, picks the load type from page, posts to TrackMsg with the passport secret and
 * appends the traces on success; onFinished then passes isError, that load type and the shared
 * dataList to the view.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MediaPlayHomeEntity;
import com.dranemex.newtiku.entity.MyExpressDetailsEntity;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvp.contract.MyExpressDetailsContract;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyExpressDetailsPresenterImpl extends BasePresenterImpl<MyExpressDetailsContract.View> implements MyExpressDetailsContract.Presenter {
    private static int mLimit = 20;
    /**
     * Set when errNo is nonzero or the request fails; a JSONException leaves it false, so a
     * malformed body is reported as a success.
     */
    private boolean isError;

    public MediaPlayHomeEntity.ResultBean mResultBean;
    /**
     * The same list instance is handed to the view on every completion, so the view sees the later
     * appends and clears made here.
     */
    public List<MyExpressDetailsEntity.ResultBean.TracesBean> dataList = new ArrayList<>();

    private int page = 1;
    private boolean isNetRun = false;

    public MyExpressDetailsPresenterImpl(Context mContext, MyExpressDetailsContract.View mView) {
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

        page = 1;
        dataList.clear();
        getData();
    }

    /**
     * 获取物流详情
     */
    public void getData() {
        isError = false;
        // Captured before the request: page 1 gives REFRESH and any later page gives MORE. After a
        // success page becomes 2, so a direct getData call would report MORE.
        LoadType loadType = page == 1 ? LoadType.REFRESH : LoadType.MORE;
        ParametersPost parametersPost = new ParametersPost(mContext.getString(R.string.passport_api) + "TrackMsg");
        // Both values must already be stored under these keys; the request sends them as track_num
        // and express.
        String trackNum = SharePreferencesUtils.getString(mContext, "trck_num");
        String expessCode = SharePreferencesUtils.getString(mContext, "express");
        parametersPost.addParameter("express", expessCode);
        parametersPost.addParameter("track_num", trackNum);

        DranemexHttp.Post(mContext,
                "TrackMsg",
                mContext.getString(R.string.secrectKey_passport),
                parametersPost,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jso = new JSONObject(result);
                            //errNo不为0 说明没取到数据
                            int errOo = jso.optInt("errNo");
                            if(errOo==0){
                                MyExpressDetailsEntity myExpressDetailsEntity = GsonUtil.GsonToBean(result, MyExpressDetailsEntity.class);
                                Log.i("数据呢", "onSuccess: "+myExpressDetailsEntity.toString()+"-----" );
                                Log.i("数据呢", "onSuccess:--------jajj");
                                List<MyExpressDetailsEntity.ResultBean.TracesBean> SulkyBeans =myExpressDetailsEntity.getResult().getTraces();
                                if (myExpressDetailsEntity != null) {
                                    // On page 1 the old traces are replaced rather than appended,
                                    // so a refresh shows only the new list.
                                    if (page == 1) {
                                        dataList.clear();
                                    }
                                    dataList.addAll(SulkyBeans);
                                    page++;
                                }
                            } else {
                                isError = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        isError = true;
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        mView.onLoadComplete(isError, loadType, dataList);
                        // Releasing the guard after the view callback lets the next refreshData or
                        // loadData start.
                        isNetRun = false;
                    }
                }
        );
    }
}
