/*
 * Fetches one gift's details by id with a GET to score/getGiftDetail, parses the result object
 * into a GiftEntity and passes it to showView. isNetRun is set before the request and cleared only
 * in onFinished, so a call made while a request is pending is ignored, not queued. A server error
 * with a non-empty msg, or a network failure, becomes a toast. A JSON parse failure is only logged
 * and leaves the view unchanged.
 */
package com.dranemex.newtiku.old.login;

import android.content.Context;
import android.text.TextUtils;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GiftEntity;
import com.dranemex.newtiku.mvp.contract.GiftDetailContract;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftDetailPresenterImpl extends BasePresenterImpl<GiftDetailContract.View>
    implements GiftDetailContract.Presenter {

  /**
   * True from the start of a request until its HttpCallBack's onFinished runs.
   */
  private boolean isNetRun = false;

  public GiftDetailPresenterImpl(Context mContext, GiftDetailContract.View mView) {
    this.mContext = mContext;
    this.mView = mView;
  }

  @Override public void getGiftData(int id) {
    if (isNetRun) return;
    isNetRun = true;
    ParametersGet params = new ParametersGet(mContext.getString(R.string.passport_openapi)+"score/getGiftDetail");
    params.addParameter("id",id);
    DranemexHttp.Get(mContext, params, new HttpCallBack<String>() {
      @Override public void onSuccess(String result) {
        super.onSuccess(result);
        try {
          JSONObject jsonObject = new JSONObject(result);
          // optInt returns 0 when errNo is missing, so a response without errNo is treated as a
          // success.
          if(jsonObject.optInt("errNo")==0){
            JSONObject obj = jsonObject.optJSONObject("result");
            GiftEntity gift = new GiftEntity();
            gift.parseJson(gift, obj);
            mView.showView(gift);
          }else{
            String msg = jsonObject.optString("msg");
            if(!TextUtils.isEmpty(msg)){
              mView.showToast(msg);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // The toast is shown whatever the value of isOnCallback; the gift list presenter, by
        // contrast, skips it when that flag is true.
        mView.showToast(mContext.getString(R.string.net_error));
      }

      @Override public void onFinished() {
        super.onFinished();
        isNetRun = false;
      }
    });
  }
}
