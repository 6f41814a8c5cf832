/*
 * Sends two reward requests, one loading the reward detail and one applying for a cash-out, and
 * reports the results to the view. Each request builds its URL from the edu_api string resource
 * plus the endpoint name and posts it through DranemexHttp with the secrectKey resource. The reply
 * is then parsed as JSON. An errNo of 0 goes to the view's success callback, and any other value
 * shows the server's msg as a toast when msg is not empty. Transport errors show the net_error
 * string.
 */
package com.dranemex.newtiku.mvp.activity.tui_guang.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.tui_guang.bean.RewardBean;
import com.dranemex.newtiku.mvp.activity.tui_guang.contract.RewardDetailContract;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.network.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖励详情	实现契约类
 */

public class RewardDetailPresenter extends BasePresenterImpl<RewardDetailContract.View> implements
        RewardDetailContract.Presenter {

    /**
     * Stores the context and view in fields inherited from BasePresenterImpl; both are read later
     * inside the request callbacks.
     */
    public RewardDetailPresenter(Context mContext, RewardDetailContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void getRewardDetail() {
        String url = mContext.getString(R.string.edu_api) +
                "getUserRewardDetail";
        final ParametersPost parametersPost = new ParametersPost(url);
        DranemexHttp.Post(mContext, "getUserRewardDetail", mContext.getString(R.string.secrectKey), parametersPost, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.v("resultData" + result);
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt yields 0 when errNo is absent, so such a reply takes the success
                    // path.
                    int errNo = jsonObject.optInt("errNo");
                    if (errNo == 0) {
                        // The whole body is parsed again with Gson into RewardBean, and only its
                        // result part is passed to the view.
                        RewardBean rewardBean = GsonUtil.GsonToBean(result, RewardBean.class);
                        //设置数据   顶部信息   recyclerview数据
                        mView.getRewardDetailSuccess(rewardBean.getResult());
                    } else {
                        String msg = jsonObject.optString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            mView.showToast(msg);
                        }
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, and the view gets neither a
                    // callback nor a toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                // Nothing beyond the base behaviour runs when a request finishes.
                super.onFinished();
            }
        });
    }

    @Override
    public void doTiXian(String applyMoney) {
        String url = mContext.getString(R.string.edu_api) +
                "applyCashOut";
        final ParametersPost parametersPost = new ParametersPost(url);
        // apply_money is the only added parameter, and it arrives already formatted as a string.
        parametersPost.addParameter("apply_money", applyMoney);
        DranemexHttp.Post(mContext, "applyCashOut", mContext.getString(R.string.secrectKey), parametersPost, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.v("resultData" + result);
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errNo = jsonObject.optInt("errNo");
                    if (errNo == 0) {
                        // optString returns an empty string when result is missing, so the view
                        // never receives null here.
                        String resultStr = jsonObject.optString("result");
                        mView.doTiXianSuccess(resultStr);
                    } else {
                        String msg = jsonObject.optString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            mView.showToast(msg);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }
}
