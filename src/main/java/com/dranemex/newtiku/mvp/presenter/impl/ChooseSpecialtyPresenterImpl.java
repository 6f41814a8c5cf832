/*
 * Loads the exam subject list and handles joining a training group for one subject. getSubjectList
 * gives the parsed list to the view and then, if the reply has upgrade set to 1, the upgrade
 * message. addTrainGroup posts the subject id and splits the reply three ways. Code 0 goes to
 * addTrainGroupSuccess with the id attached, codes 101 and 102 go to addTrainGroupFailed with the
 * original subject, and other codes show the server's msg.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.JoinTrainSuccessEntity;
import com.dranemex.newtiku.entity.SpecialtyEntity;
import com.dranemex.newtiku.entity.SpecialtyNew;
import com.dranemex.newtiku.mvp.contract.ChooseSpecialtyContract;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseSpecialtyPresenterImpl extends BasePresenterImpl<ChooseSpecialtyContract.View> implements ChooseSpecialtyContract.Presenter {

    public ChooseSpecialtyPresenterImpl(Context mContext, ChooseSpecialtyContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void getSubjectList() {
        ParametersGet get = new ParametersGet(mContext.getString(R.string.edu_openapi) + "/newtk/getExamSubjectList");
        // The version parameter is always sent as 0.
        get.addParameter("v", 0);
        DranemexHttp.Get(mContext, get, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("errNo") == 0) {
                        SpecialtyNew entity = GsonUtil.GsonToBean(object.getString("result"), SpecialtyNew.class);
                        // The list is delivered before the upgrade check, so the view already has
                        // it even if reading the upgrade fields fails.
                        mView.returnSubjectList(entity);
                        // 判断最新版本更新
                        if(object.optInt("upgrade")==1){
                            // getString throws if up_msg is missing. The catch below then shows
                            // the net_error toast after the list was already delivered.
                            String upMsg = object.getString("up_msg");
                            mView.returnUpgradeMsg(upMsg);
                        }
                    } else {
                        mView.showToast(object.getString("msg"));
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    mView.showToast(mContext.getString(R.string.net_error));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
            }
        });
    }

    /**
     * 加入培训组
     */
    @Override
    public void addTrainGroup(SpecialtyEntity.SubjectInfo obj) {
        ParametersPost post = new ParametersPost(mContext.getString(R.string.edu_openapi) + "newtk/isAddPeigroup");
        // subject_id is captured here so the callback can copy it into the result entity on
        // success.
        String subject_id = obj.getId();
        post.addParameter("subject_id", subject_id);
        DranemexHttp.Post(mContext, "isAddPeigroup", mContext.getString(R.string.secrectKey), post, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    int errNo = object.getInt("errNo");
                    if (errNo == 0) {
                        JoinTrainSuccessEntity entity = GsonUtil.GsonToBean(object.getString("result"), JoinTrainSuccessEntity.class);
                        entity.setSubjectId(subject_id);
                        mView.addTrainGroupSuccess(entity);
                    } else if(errNo ==101 || errNo == 102){
                        mView.addTrainGroupFailed(obj);
                    }else {
                        mView.showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.showToast(mContext.getString(R.string.net_error));
                }
            }
        });
    }
}
