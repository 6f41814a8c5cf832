/*
 * Fetches a group chat's details and joins the current user to it, reporting both results through
 * the group-detail view. getGroupDetail sends a GET to the open API with the group id and user
 * name, then maps the result into a GroupDetailEntity. joinGroup POSTs the same two fields to the
 * edu API and tells the view when it succeeds. Both read errNo as a string and compare it with
 * "0", and both only print parse errors.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GroupDetailEntity;
import com.dranemex.newtiku.mvp.contract.GroupDetailContract;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;

import org.json.JSONObject;

public class GroupDetailPresenterImpl extends BasePresenterImpl<GroupDetailContract.View> implements GroupDetailContract.Presenter {

    public GroupDetailPresenterImpl(Context context, GroupDetailContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getGroupDetail(String groupId) {
        // The detail call uses the edu_openapi base and Get, which takes no method name or key,
        // unlike the Post calls.
        ParametersGet parametersGet = new ParametersGet(mContext.getString(R.string.edu_openapi)+"newtk/getGroupchatDetail");
        parametersGet.addParameter("rl_groupid", groupId);
        parametersGet.addParameter("username", ApplicationEx.getInstance().getUserName());
        DranemexHttp.Get(mContext,parametersGet,true,new HttpCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    // errNo is read with getString, so a numeric 0 in the response still converts
                    // to "0" and matches; a missing key throws and falls into the catch.
                    String errNo = json.getString("errNo");
                    if ("0".equals(errNo)) {
                        // optString does not throw when result is absent, unlike the getString
                        // calls elsewhere in these presenters.
                        GroupDetailEntity groupDetailEntity = GsonUtil.GsonToBean(json.optString("result"), GroupDetailEntity.class);
                        mView.returnGroupDetail(groupDetailEntity);
                    } else {
                        String msg = json.getString("msg");
                        mView.showToast(msg);
                    }
                } catch (Exception e) {
                    // A parse or mapping failure is only printed, so the view gets neither data
                    // nor a toast.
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

    @Override
    public void joinGroup(String groupId) {
        ParametersPost parametersPost = new ParametersPost(mContext.getString(R.string.edu_api)+"joinGroupchat");
        parametersPost.addParameter("rl_groupid", groupId);
        parametersPost.addParameter("username", ApplicationEx.getInstance().getUserName());
        // Joining is a POST that carries the joinGroupchat method name and the secrectKey
        // resource.
        DranemexHttp.Post(mContext,"joinGroupchat",mContext.getString(R.string.secrectKey),parametersPost,true,new HttpCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    String errNo = json.getString("errNo");
                    if ("0".equals(errNo)) {
                        mView.showToast("成功加入战队");
                        // joinGroupSuccess is called after the success toast; a non-zero errNo
                        // only shows the server's msg.
                        mView.joinGroupSuccess();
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
        });
    }
}
