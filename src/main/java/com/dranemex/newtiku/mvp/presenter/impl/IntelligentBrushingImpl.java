/*
 * Requests a practice list for a user and subject from the getIntelligentPraxis endpoint and hands
 * the parsed result to the view. errNo 0 maps the result field to
 * IntelligentBrushEntity.ResultBean and calls returnIntelligentbrushList. Any other errNo shows
 * the server's msg and calls delayFinish.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.IntelligentBrushEntity;
import com.dranemex.newtiku.mvp.contract.IntelligentBrushingContract;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IntelligentBrushingImpl extends BasePresenterImpl<IntelligentBrushingContract.View> implements IntelligentBrushingContract.Presenter{


    public IntelligentBrushingImpl(Context context, IntelligentBrushingContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getIntelligentbrushList(String uid, String subId) {
        // uid and subId go out unchanged as uid and sub_id; the caller supplies both.
        ParametersPost parametersPost=new ParametersPost(mContext.getString(R.string.edu_api)+"getIntelligentPraxis");
        parametersPost.addParameter("uid",uid);
        parametersPost.addParameter("sub_id",subId);
        DranemexHttp.Post(mContext, "getIntelligentPraxis",mContext.getString(R.string.secrectKey),parametersPost,true,new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    int errNo = json.getInt("errNo");
                    if (errNo == 0){
                        String result1 = json.getString("result");
                        // Only the inner ResultBean is built, because the result field on its own
                        // is what gets handed to Gson.
                        IntelligentBrushEntity.ResultBean intelEntity = GsonUtil.GsonToBean(result1, IntelligentBrushEntity.ResultBean.class);
                        mView.returnIntelligentbrushList(intelEntity);
                    }else {
                        String msg = json.getString("msg");
                        mView.showToast(msg);
                        mView.delayFinish();
                    }
                } catch (JSONException e) {
                    // A JSONException is only printed, so unlike a server error it neither closes
                    // the screen nor shows a toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                // Debug log written before the network-error toast; delayFinish is not called on
                // transport errors.
                Log.e("查看","查看3");
                mView.showToast(mContext.getString(R.string.net_error));
            }
        });
    }
}
