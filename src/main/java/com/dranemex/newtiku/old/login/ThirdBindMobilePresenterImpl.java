/*
 * Presenter for binding a third-party login to a mobile number. sendCodeNew asks the passport API
 * to text a verification code and, on success, hands the returned valid_time to the view.
 * bindPhoneNew then sends the number, the code and the third-party openid, token, time and type.
 * On success, bindSuccess posts EVENTBUS_THIRD_BIND with the same data and finishes the view.
 * Failures show the server's msg or a network-error toast through the view.
 */
package com.dranemex.newtiku.old.login;

import android.app.Activity;
import android.content.Context;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ThirdLoginData;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ThirdBindMobilePresenterImpl extends BindMobilePresenter {

    public ThirdBindMobilePresenterImpl(Context Context, IBindMobileView mIBindMobileView) {
        super(Context, mIBindMobileView);
    }

    @Override
    public void sendCodeNew(String guoji, String mobile) {
        ParametersPost params = new ParametersPost(mContext.getString(R.string.passport_api) + "sendMobileCodeNew");
        params.addParameter("guoji", guoji);
        params.addParameter("mobile", mobile);

        DranemexHttp.Post(mContext, "sendMobileCodeNew",
                mContext.getString(R.string.secrectKey_passport), params, true, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {

                        super.onSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // errNo is compared as the string "0". getString throws when errNo,
                            // result, valid_time or msg is missing, and the catch then drops the
                            // response without telling the view.
                            if ("0".equals(jsonObject.getString("errNo"))) {
                                mView.showToast(ToastUtil.TYPE_SUCCESS, "验证码发送成功");
                                JSONObject resultObject = jsonObject.getJSONObject("result");
                                String valid_time = resultObject.getString("valid_time");
                                // valid_time is passed on as the raw string from the result
                                // object, not parsed.
                                mView.sendCodeSuccess(valid_time);
                            } else {

                                String msg = jsonObject.getString("msg");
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

    @Override
    public void bindPhoneNew(ThirdLoginData mThirdData, String uid, String code) {
        ParametersPost params = new ParametersPost(mContext.getString(R.string.passport_api)+"thirdbindMobileCode");

        // The uid argument is what goes out as the mobile parameter.
        params.addParameter("mobile",uid);
        params.addParameter("code",code);

        params.addParameter("openid", mThirdData.getOpenid());
        params.addParameter("t_token",mThirdData.getToken());
        // Milliseconds become whole seconds, so 1500000000999 is sent as 1500000000.
        params.addParameter("utime", mThirdData.getUtime() / 1000L);
        params.addParameter("type", mThirdData.getType());
        params.addParameter("url", "android");
        params.addParameter("state", 1);
        // from_reg_name is always sent empty and from_reg fixed at "11".
        params.addParameter("from_reg_name", "");
        params.addParameter("from_reg", "11");


        DranemexHttp.Post(mContext, "thirdbindMobileCode", mContext.getString(R.string.secrectKey_passport), params, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("0".equals(jsonObject.getString("errNo"))) {
                        mView.showToast(ToastUtil.TYPE_SUCCESS,"验证成功，正在登录");

                        // Runs only on errNo "0"; other codes leave the screen open with the
                        // server's msg shown.
                        bindSuccess(mThirdData);
                    } else {

                        String msg = jsonObject.getString("msg");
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

    /**
     * The view must be an Activity, because it is cast to one to finish it. The event is posted
     * before that finish call.
     */
    private void bindSuccess(ThirdLoginData mThirdData){
        EventBus.getDefault().post(new EventBusMessage<ThirdLoginData>(EventBusCode.EVENTBUS_THIRD_BIND, mThirdData));
        ((Activity)mView).finish();

    }
}
