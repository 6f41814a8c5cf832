/*
 * Fetches the signed-in user's personal info with a GET to the open-API personal endpoint and
 * passes the parsed PersonalEntity to the view's returnPersonalInfo. Only a response with errNo 0
 * reaches the view; other codes, parse errors and network errors produce no view call.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PersonalEntity;
import com.dranemex.newtiku.mvp.contract.PersonalContract;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.util.GsonUtil;

import org.json.JSONObject;

public class PersonalContractImpl extends BasePresenterImpl<PersonalContract.View> implements PersonalContract.Presenter {

    /**
     * Sets the inherited mContext and mView directly; getPersonalInfo dereferences both, so the
     * constructor must run before it.
     */
    public PersonalContractImpl(Context context, PersonalContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getPersonalInfo() {
        ParametersGet parameters = new ParametersGet(mContext.getString(R.string.edu_openapi) + "/newtk/personal");
        parameters.addParameter("username", ApplicationEx.getInstance().getUserName());
        DranemexHttp.Get(mContext, parameters, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonObject=new JSONObject(t);
                    int errNo=jsonObject.getInt("errNo");
                    // A nonzero errNo is dropped without telling the user.
                    if(errNo==0){
                        String result=jsonObject.getString("result");
                        PersonalEntity personalEntity= GsonUtil.GsonToBean(result,PersonalEntity.class);
                        mView.returnPersonalInfo(personalEntity);
                    }
                } catch (Exception e) {
                    // Parse failures, such as a missing errNo or result, are only logged.
                    Logger.e(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors go no further than the base callback, so the view is left without
                // data.
                super.onError(ex, isOnCallback);
            }
        });
    }
}
