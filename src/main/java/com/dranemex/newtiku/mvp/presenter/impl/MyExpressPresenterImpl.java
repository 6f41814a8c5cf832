/*
 * Fetches the current user's shipment list from newtkMyExpress and reports it to the view with one
 * onLoadComplete call per request. The user id comes from the application singleton. refreshData
 * and loadData both reset page to 1, and loadData also clears dataList before sending. Both calls
 * are ignored while isNetRun is set; onFinished clears it after reporting isError, the load type
 * and the shared dataList.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MediaPlayHomeEntity;
import com.dranemex.newtiku.entity.MyExpressEntity;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvp.contract.MyExpressContract;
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

public class MyExpressPresenterImpl extends BasePresenterImpl<MyExpressContract.View> implements MyExpressContract.Presenter{
    private static int mLimit = 20;
    private boolean isError;

    public MediaPlayHomeEntity.ResultBean mResultBean;
    public List<MyExpressEntity.ResultBean> dataList = new ArrayList<>();

    private int page = 1;
    private boolean isNetRun = false;

    public MyExpressPresenterImpl(Context mContext, MyExpressContract.View mView) {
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
     * 获取我的物流
     */
    public void getData() {
        isError = false;
        // page 1 gives REFRESH and later pages give MORE; page only decides this and the clearing
        // below, since it is not sent with the request.
        LoadType loadType = page == 1 ? LoadType.REFRESH : LoadType.MORE;
        ParametersPost parametersPost = new ParametersPost(mContext.getString(R.string.edu_url) + "api/newtkMyExpress");
        SharePreferencesUtils.getExam_id(mContext);
        parametersPost.addParameter("uid", ApplicationEx.getInstance().getUid());

        DranemexHttp.Post(mContext,
                "newtkMyExpress",
                mContext.getString(R.string.secrectKey),
                parametersPost,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jso = new JSONObject(result);
                            //errNo不为0 说明没取到数据
                            int errOo = jso.optInt("errNo");
                            // A nonzero errNo leaves both dataList and isError unchanged, so the
                            // view is told the load succeeded with whatever dataList holds, e.g.
                            // an empty list after loadData.
                            if(errOo==0){
                                MyExpressEntity myExpressEntity = GsonUtil.GsonToBean(result, MyExpressEntity.class);
                                List<MyExpressEntity.ResultBean> resultBeans = myExpressEntity.getResult();
                                // A null result keeps both the list and page as they were.
                                if (resultBeans != null) {
                                    if (page == 1) {
                                        dataList.clear();
                                    }
                                    dataList.addAll(resultBeans);
                                    page++;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unlike a nonzero errNo, malformed JSON is reported to the view as an
                            // error.
                            isError = true;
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
                        // The guard is released only here, after the view has the list, so
                        // overlapping requests cannot interleave their appends.
                        isNetRun = false;
                    }
                }
        );
    }
}
