/*
 * Submits a gift exchange. It posts the user id, gift id, gift_type 4 and the recipient's name,
 * phone, address and remark to giftExchange. DranemexHttp.Post also receives the action name and
 * the secrectKey_passport string resource. errNo 0 calls exchangeSuccess. A server error shows its
 * msg if non-empty, a network error shows net_error, and a bad JSON body is only logged. isNetRun
 * blocks further submissions until onFinished runs.
 */
package com.dranemex.newtiku.old.login;

import android.content.Context;
import android.text.TextUtils;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.contract.GiftSubmitContract;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftSubmitPresenterImpl extends BasePresenterImpl<GiftSubmitContract.View>
    implements GiftSubmitContract.Presenter {

  private boolean isNetRun = false;

  public GiftSubmitPresenterImpl(Context mContext, GiftSubmitContract.View mView) {
    this.mContext = mContext;
    this.mView = mView;
  }

  @Override
  public void submitExchange(int id, String name, String phone, String address, String beizhu) {
    if (isNetRun) return;
    // The flag is set before the request is built, so a second tap while the first post is pending
    // returns at once instead of posting the exchange twice.
    isNetRun = true;
    ParametersPost params =
        new ParametersPost(mContext.getString(R.string.passport_api) + "giftExchange");
    params.addParameter("uid", ApplicationEx.getInstance().getUid());
    params.addParameter("id", id);
    params.addParameter("gift_type", 4);
    params.addParameter("receiver", name);  // 收货人名字
    params.addParameter("mobile", phone);    // 手机号码
    params.addParameter("address", address);   // 收货地址
    params.addParameter("reason", beizhu);   // 备注
    DranemexHttp.Post(mContext, "giftExchange", mContext.getString(R.string.secrectKey_passport),
        params, new HttpCallBack<String>() {
          @Override public void onSuccess(String result) {
            super.onSuccess(result);
            try {
              JSONObject jsonObject = new JSONObject(result);
              // A missing errNo reads as 0 through optInt, so it counts as a successful exchange.
              if(jsonObject.optInt("errNo")==0){
                mView.exchangeSuccess();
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
            mView.showToast(mContext.getString(R.string.net_error));
          }

          @Override public void onFinished() {
            super.onFinished();
            isNetRun = false;
          }
        });
  }
}
