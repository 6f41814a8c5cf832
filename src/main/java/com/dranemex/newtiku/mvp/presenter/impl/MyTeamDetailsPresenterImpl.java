/*
 * Pages through student case entries for the stored group chat and subject with a GET to
 * getStudentsCase, collecting them in dataList. refreshData resets page to 1, while loadData keeps
 * the current page and only empties dataList; both are skipped while isNetRun is set. Each
 * successful response appends its list and advances page. onFinished reports isError, the load
 * type chosen before the request and dataList, then releases isNetRun.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MateEntity;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.old.login.MyTeamDetailsContract;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamDetailsPresenterImpl extends BasePresenterImpl<MyTeamDetailsContract.View> implements MyTeamDetailsContract.Presenter {
    private static int mLimit = 20;
    private boolean isError;
    public List<MateEntity.Mate> dataList = new ArrayList<>();
    private int page = 1;
    private boolean isNetRun = false;

    public MyTeamDetailsPresenterImpl(Context mContext, MyTeamDetailsContract.View mView) {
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

        // page is not reset here: after two successful pages (page 3), loadData empties dataList
        // but requests page 3 with loadType MORE, and the page-1 clear does not run.
        dataList.clear();
        getData();
    }

    /**
     * 获取学员案例列表
     */
    public void getData() {
        isError = false;
        // Fixed before the request, so the view gets the type of the page that was asked for, even
        // though page may advance in onSuccess.
        LoadType loadType = page == 1 ? LoadType.REFRESH : LoadType.MORE;
        ParametersGet parametersGet = new ParametersGet(mContext.getString(R.string.edu_openapi) + "newtk/getStudentsCase");

        parametersGet.addParameter("groupchat_id", SharePreferencesUtils.getGroupId(mContext));
        parametersGet.addParameter("sub_id", SharePreferencesUtils.getSubjectId(mContext));
        // The query asks for the current page, limit 10 and type 2. page also picks loadType and
        // whether dataList is cleared.
        parametersGet.addParameter("page", page);
        parametersGet.addParameter("limit", 10);
        parametersGet.addParameter("type", 2);

        DranemexHttp.Get(mContext, parametersGet, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A nonzero errNo and a missing or non-object result both skip the update
                    // without setting isError, so the view gets the list unchanged and no error.
                    if (jsonObject.optInt("errNo") == 0 && jsonObject.optJSONObject("result") != null) {
                        // Only the result object is mapped to MateEntity; its list holds the
                        // entries.
                        MateEntity mateEntity = GsonUtil.GsonToBean(jsonObject.optJSONObject("result").toString(), MateEntity.class);
                        Log.i("哈哈哈", result.toString());
                        List<MateEntity.Mate> mates = mateEntity.getList();
                        if (mates != null) {
                            if (page == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(mates);
                            // Example: a refresh sends page 1, clears the list, appends the
                            // returned entries and moves page to 2; the next getData sends page 2
                            // as MORE and appends.
                            page++;
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported as an error, and the list is left as it was.
                    isError = true;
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
                isNetRun = false;
            }
        });
    }
}
