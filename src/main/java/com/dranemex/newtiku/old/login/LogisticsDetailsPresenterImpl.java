/*
 * Loads tracking messages for one shipment into dataList and reports them to the view. refreshData
 * and loadData both go through the isNetRun guard, so one request runs at a time, and onFinished
 * clears the guard. getData posts the express and track_num values saved under "expr" and "truk"
 * and parses the reply with Gson into MediaPlayHomeEntity. On page 1 it replaces the list;
 * otherwise it appends. The view gets the accumulated list with the error flag and load type.
 */
package com.dranemex.newtiku.old.login;

import android.content.Context;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MediaPlayHomeEntity;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvp.contract.LogisticsDetailsContract;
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

public class LogisticsDetailsPresenterImpl extends BasePresenterImpl<LogisticsDetailsContract.View> implements LogisticsDetailsContract.Presenter {

    /**
     * Set only by a JSONException or a network error; a reply with non-zero errNo leaves it false
     * and the list unchanged.
     */
    private boolean isError;
    /**
     * The same list object is handed to the view in onLoadComplete, so later clears and appends
     * change what the view holds.
     */
    public List<MediaPlayHomeEntity.ResultBean.ListBean> dataList = new ArrayList<>();
    public MediaPlayHomeEntity.ResultBean mResultBean;

    //请求数量
    private static int mLimit = 20;

    private int page = 1;
    private boolean isNetRun = false;


    public LogisticsDetailsPresenterImpl(Context mContext, LogisticsDetailsContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }
    @Override
    public void refreshData() {
        // A call made while a request is in flight is dropped, not queued.
        if (isNetRun) {
            return;
        }
        isNetRun = true;
        // Resetting page makes getData report REFRESH and clear the list when the reply arrives.
        page = 1;
        getData();
    }
    @Override
    public void loadData() {
        if (isNetRun) {
            return;
        }
        isNetRun = true;
        // The list is emptied before sending while page keeps its value, so after one successful
        // refresh (page now 2) this reports LoadType.MORE.
        dataList.clear();
        getData();

    }

    /**
     * 请求数据
     */
    public void getData() {

        isError = false;
        HttpCallBack<String> callback = null;
        // The type is fixed before sending: page 1 gives REFRESH and any higher page gives MORE,
        // even though success increments page later.
        final LoadType loadType = page == 1 ? LoadType.REFRESH : LoadType.MORE;

        ParametersPost post = new ParametersPost(mContext.getString(R.string.passport_api) +"TrackMsg");
        String express = SharePreferencesUtils.getString(mContext, "expr");
        String track_num = SharePreferencesUtils.getString(mContext, "truk");
        post.addParameter("express",express);
        post.addParameter("track_num",track_num);
        callback = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    JSONObject o = new JSONObject(data);
                    int errNo = o.optInt("errNo");
                    if (errNo == 0) {
                        MediaPlayHomeEntity entity = GsonUtil.GsonToBean(data,MediaPlayHomeEntity.class);
                        MediaPlayHomeEntity.ResultBean resultes = entity.getResult();
                        if (resultes != null) {
                            List<MediaPlayHomeEntity.ResultBean.ListBean> list = resultes.getList();
                            mResultBean = resultes;
                            if (page == 1) {
                                dataList.clear();
                            }
                            if (list != null) {
                                dataList.addAll(list);
                            }
                            // page advances only when the result object is present, so a reply
                            // without one leaves the next request on the same page.
                            page++;
                        }
                    }
                } catch (JSONException e) {
                    isError = true;
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                isError = true;


            }

            @Override
            public void onFinished() {
                super.onFinished();
                // isNetRun is released only here, after the view has been notified.
                mView.onLoadComplete(isError, loadType, dataList);
                isNetRun = false;
            }
        };
        DranemexHttp.Post(mContext,"TrackMsg",mContext.getString(R.string.secrectKey_posting),post,callback);
    }
}
