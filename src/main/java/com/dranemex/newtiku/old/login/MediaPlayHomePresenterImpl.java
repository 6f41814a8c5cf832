/*
 * Loads the live-course home list page by page for the view. refreshData and loadData both go
 * through getData, guarded by isNetRun so only one request runs at a time; the callback appends
 * each page to dataList and advances page, and onFinished hands the view the result bean and the
 * whole list before clearing isNetRun.
 */
package com.dranemex.newtiku.old.login;

import android.content.Context;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MediaPlayHomeEntity;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvp.contract.MediaPlayHomeContract;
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

/**
 * 公开课首页: 分页加载直播列表和考试倒计时. 结果累积在 dataList 里, 整个交给界面.
 */
public class MediaPlayHomePresenterImpl extends BasePresenterImpl<MediaPlayHomeContract.View> implements MediaPlayHomeContract.Presenter {

    /**
     * Reset at the start of each request and set by any failure; it is shared across requests,
     * which works only because isNetRun keeps them from overlapping.
     */
    private boolean isError;
    public List<MediaPlayHomeEntity.ResultBean.ListBean> dataList = new ArrayList<>();
    public MediaPlayHomeEntity.ResultBean mResultBean;

    //请求数量
    private static int mLimit = 20;

    /**
     * The page to request next: 1 for a refresh, then one more after each successful page.
     */
    private int page = 1;
    private boolean isNetRun = false;

    public MediaPlayHomePresenterImpl(Context mContext, MediaPlayHomeContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void refreshData() {
        // isNetRun 在 onFinished 里才清掉, 请求进行中再次刷新不会重复发请求
        if (isNetRun) {
            return;
        }
        isNetRun = true;
        page = 1;
        getData();
    }

    /**
     * Keeps page as the last success left it, so after a refresh of page 1 this asks for page 2.
     */
    @Override
    public void loadData() {
        if (isNetRun) {
            return;
        }
        isNetRun = true;
        getData();
    }

    /**
     * 请求数据
     */
    public void getData() {
        isError = false;
        // 请求前记下类型, onSuccess 会把 page 加一
        final LoadType loadType = page == 1 ? LoadType.REFRESH : LoadType.MORE;

        ParametersPost post = new ParametersPost(mContext.getString(R.string.edu_url) + "api/getZkLiveList");
        post.addParameter("uid", ApplicationEx.getInstance().getUid());
        post.addParameter("exam_id", SharePreferencesUtils.getExam_id(mContext));
        post.addParameter("page", page);
        post.addParameter("limit", mLimit);
        HttpCallBack<String> callback = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    JSONObject o = new JSONObject(data);
                    // optInt yields 0 when errNo is absent, so a reply without that key is treated
                    // as success.
                    int errNo = o.optInt("errNo");
                    if (errNo == 0) {
                        MediaPlayHomeEntity entity = GsonUtil.GsonToBean(data, MediaPlayHomeEntity.class);
                        MediaPlayHomeEntity.ResultBean resultes = entity.getResult();
                        // With no result nothing changes: page stays, isError stays false, and the
                        // view is still handed the previous list as a success.
                        if (resultes != null) {
                            List<MediaPlayHomeEntity.ResultBean.ListBean> list = resultes.getList();
                            mResultBean = resultes;
                            // The old list is cleared only when the new first page arrives, so a
                            // failed refresh leaves the old items in dataList.
                            if (page == 1) {
                                dataList.clear();
                            }
                            if (list != null) {
                                dataList.addAll(list);
                            }
                            // Advances even when the page came back empty, so a later load asks
                            // for the page after it.
                            page++;
                        }
                    } else {
                        isError = true;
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
                // 先给倒计时, 再给整个累积的列表; isNetRun 最后才清掉
                if (!isError) {
                    mView.onLoadCompleteResultBean(true, loadType, mResultBean);
                }
                // The same dataList instance is passed every time, so the view holds the live list
                // rather than a copy.
                mView.onLoadComplete(!isError, loadType, dataList);
                isNetRun = false;
            }
        };
        DranemexHttp.Post(mContext, "getZkLiveList", mContext.getString(R.string.secrectKey), post, callback);
    }
}
