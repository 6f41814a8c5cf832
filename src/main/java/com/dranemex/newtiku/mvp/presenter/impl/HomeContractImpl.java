/*
 * Drives the home screen: it loads the homepage data for a group and subject, loads the group's
 * last sign record, and leaves the group. The subject id, user name and group id are read once in
 * the constructor. getHomeDetail and getLastSignInfo take the group id as a parameter, while
 * logoutGroup uses the stored one. Two loading flags, set before each GET and cleared in
 * onFinished, drop repeat calls while a request is in flight.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.HomeEntity;
import com.dranemex.newtiku.entity.HomeSignEntity;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.mvp.contract.HomeContract;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.json.JSONObject;

public class HomeContractImpl extends BasePresenterImpl<HomeContract.View> implements HomeContract.Presenter {

    private final String mUserName;
    /**
     * Subject id taken from preferences at construction and sent as sub_id with every homepage
     * request.
     */
    private String mSubjectId;
    /**
     * Host activity, used to launch the specialty chooser and to finish itself when the homepage
     * call fails.
     */
    private Activity mActivity;
    /**
     * Group id taken at construction and used only by logoutGroup; the other methods have a
     * parameter of the same name that hides it.
     */
    private final String mGroupId;
    /**
     * True while a homepage request is in flight; it guards getHomeDetail.
     */
    private boolean isLoading1;
    /**
     * Same guard for getLastSignInfo. The two flags are independent, so both requests may run at
     * the same time.
     */
    private boolean isLoading2;

    public HomeContractImpl(Context context, Activity activity, HomeContract.View view) {
        mActivity = activity;
        mContext = context;
        mView = view;
        mSubjectId = SharePreferencesUtils.getSubjectId(mContext);
        mUserName = ApplicationEx.getInstance().getUserName();
        mGroupId = SharePreferencesUtils.getGroupId(mContext);
    }

    @Override
    public void getHomeDetail(String mGroupId, boolean isShowPad) {
        // A second call while the first is still pending returns at once without queueing, so its
        // arguments are dropped.
        if (isLoading1) {
            return;
        }
        // The path begins with a slash and is appended to the edu_openapi base.
        ParametersGet params = new ParametersGet(mContext.getString(R.string.edu_openapi) + "/newtk/homepage");
        params.addParameter("rl_groupid", mGroupId);
        params.addParameter("sub_id", mSubjectId);
        // The flag is set after the early-return check and cleared only in onFinished, so the
        // guard depends on that callback running for every outcome.
        isLoading1 = true;
        DranemexHttp.Get(mContext, params, isShowPad, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    int errNo = json.getInt("errNo");
                    if (errNo == 0) {
                        String s = json.getString("result");
                        HomeEntity.ResultBean homeEntity = GsonUtil.GsonToBean(s, HomeEntity.ResultBean.class);
                        mView.returnHomeDetail(homeEntity);
                    } else {
                        String msg = json.getString("msg");
                        mView.showToast(msg);
                        // Any non-zero errNo leaves the home screen: after the msg toast,
                        // ChooseSpecialtyActivity is started and the host activity is finished.
                        mActivity.startActivity(new Intent(mActivity, ChooseSpecialtyActivity.class));
                        mActivity.finish();
                    }
                } catch (Exception e) {
                    // Parse errors are logged through Logger and leave the view unchanged.
                    Logger.e(e.getMessage());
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
                isLoading1 = false;
            }
        });
    }

    @Override
    public void getLastSignInfo(String mGroupId) {
        if (isLoading2) {
            return;
        }
        ParametersGet parametersGet = new ParametersGet(mContext.getString(R.string.edu_openapi) + "/newtk/getLastSignByRlid");
        // This endpoint names the group parameter groupchat_id rather than rl_groupid.
        parametersGet.addParameter("groupchat_id", mGroupId);
        isLoading2 = true;
        // This Get overload has no boolean argument and there is no onError override, so a
        // transport failure tells the view nothing; onFinished only clears the flag.
        DranemexHttp.Get(mContext, parametersGet, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    int errNo = json.getInt("errNo");
                    if (errNo == 0) {
                        String s = json.getString("result");
                        HomeSignEntity signInfo = GsonUtil.GsonToBean(s, HomeSignEntity.class);
                        mView.returnLastSignInfo(signInfo);
                    } else {
                        // A non-zero errNo is passed on as null, so returnLastSignInfo has to
                        // handle a null argument.
                        mView.returnLastSignInfo(null);
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                isLoading2 = false;
            }
        });
    }

    @Override
    public void logoutGroup() {
        ParametersPost parametersPost = new ParametersPost(mContext.getString(R.string.edu_api) + "logoutGroup");
        // Uses the user name and group id captured at construction, not values passed in by the
        // caller.
        parametersPost.addParameter("username", mUserName);
        parametersPost.addParameter("rl_groupid", mGroupId);
        HttpCallBack httpCallBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    int errNo = json.getInt("errNo");
                    if (errNo == 0) {
                        mView.showToast("您已退出战队");
                        mView.logoutSuccess();
                    } else {
                        String msg = json.getString("msg");
                        mView.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
            }
        };
        DranemexHttp.Post(mContext,"logoutGroup",mContext.getString(R.string.secrectKey),parametersPost,true,httpCallBack);
    }
}
