/*
 * Fetches chat history for the group id stored in preferences, optionally narrowed by a time
 * value. A reply with error code 0 is parsed and given to the view. Any other code gives the view
 * null, and a network error shows the net_error toast.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ChatHistoryEntity;
import com.dranemex.newtiku.mvp.contract.ChatContract;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.json.JSONObject;

public class ChatPresenterImpl extends BasePresenterImpl<ChatContract.View> implements ChatContract.Presenter {

    public ChatPresenterImpl(Context mContext, ChatContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void getHistory(String time) {
        ParametersGet get = new ParametersGet(mContext.getString(R.string.edu_openapi) + "/newtk/getIMHistoryMsg");
        get.addParameter("receiver", SharePreferencesUtils.getGroupId(mContext));
        // A null or empty time leaves the parameter out, so the request carries only receiver.
        if(!TextUtils.isEmpty(time)){
            get.addParameter("time",time);
        }
        DranemexHttp.Get(mContext, get, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("errNo") == 0) {
                        ChatHistoryEntity data = GsonUtil.GsonToBean(object.getString("result"), ChatHistoryEntity.class);
                        mView.returnHistory(data);
                    } else {
                        mView.returnHistory(null);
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
