/*
 * Runs the payment screen's server calls. newOrderInfo loads the order summary for the current
 * user, subject and group, and refreshOrderInfo reloads it with a coupon applied. createOrder
 * places the order and turns the server result into a PayOrderWx or a PayOrderAli, depending on
 * payMode. Subject and group ids are read from SharePreferencesUtils once, in the constructor, and
 * serve as fallbacks when a caller passes an empty group id. Both summary requests share
 * orderInfoCallback, so both deliver a PayInfo through returnOrderInfo. Every request is a
 * DranemexHttp.Post that carries the current user name.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PayInfo;
import com.dranemex.newtiku.entity.PayOrderAli;
import com.dranemex.newtiku.entity.PayOrderWx;
import com.dranemex.newtiku.mvp.activity.PayActivity;
import com.dranemex.newtiku.mvpbase.base.BaseMvpPresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.json.JSONObject;

public class PayPresenterImpl extends BaseMvpPresenter<PayActivity> {
    /**
     * Snapshot taken at construction and used by newOrderInfo and refreshOrderInfo; createOrder
     * instead rereads the preference on every call, so it can send a newer group id than these two
     * methods.
     */
    private String mGroupId;
    private String mSubjectId;

    public PayPresenterImpl(Context context, PayActivity view) {
        super(context, view);
        mSubjectId = SharePreferencesUtils.getSubjectId(context);
        mGroupId = SharePreferencesUtils.getGroupId(context);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike: newOrderInfo(null) and newOrderInfo("") both
     * send rl_groupid = mGroupId, while newOrderInfo("7") sends "7".
     */
    public void newOrderInfo(String groupId) {
        ParametersPost parameters = new ParametersPost(mContext.getString(R.string.edu_api) + "newtkOrderinfo");
        parameters.addParameter("username", ApplicationEx.getInstance().getUserName());
        parameters.addParameter("subject_id", mSubjectId);
        parameters.addParameter("rl_groupid", (TextUtils.isEmpty(groupId) ? mGroupId : groupId));
        DranemexHttp.Post(mContext, "newtkOrderinfo", mContext.getString(R.string.secrectKey), parameters, true, orderInfoCallback);
    }

    /**
     * Same parameters as newOrderInfo plus coupon_id; because the response goes through
     * orderInfoCallback, a nonzero errNo here also finishes the view.
     */
    public void refreshOrderInfo(String couponId, String groupId) {
        ParametersPost parameters = new ParametersPost(mContext.getString(R.string.edu_api) + "countZkbOrder");
        parameters.addParameter("username", ApplicationEx.getInstance().getUserName());
        parameters.addParameter("subject_id", mSubjectId);
        parameters.addParameter("rl_groupid", (TextUtils.isEmpty(groupId) ? mGroupId : groupId));
        parameters.addParameter("coupon_id", couponId);

        DranemexHttp.Post(mContext, "countZkbOrder", mContext.getString(R.string.secrectKey), parameters, true, orderInfoCallback);
    }

    /**
     * priceType is sent as "money" and payPeriod as "order_type"; empty subjectId or groupId falls
     * back to the preference values read at call time.
     */
    public void createOrder(int priceType, int payMode, int payPeriod, String couponId,String subjectId,String groupId) {
        ParametersPost parameters = new ParametersPost(mContext.getString(R.string.edu_api) + "createZkbOrder");
        parameters.addParameter("username", ApplicationEx.getInstance().getUserName());
        String currentSubjectId = TextUtils.isEmpty(subjectId) ? SharePreferencesUtils.getSubjectId(getContext()) : subjectId;
        String currentGroupId = TextUtils.isEmpty(groupId) ? SharePreferencesUtils.getGroupId(getContext()) : groupId;
        parameters.addParameter("subject_id", currentSubjectId);
        parameters.addParameter("rl_groupid", currentGroupId);
        parameters.addParameter("money", priceType);
        parameters.addParameter("pay_type", payMode);
        // device_info is always sent as an empty string.
        parameters.addParameter("device_info", "");
        parameters.addParameter("order_type", payPeriod);
        parameters.addParameter("coupon_id", couponId);

        HttpCallBack<String> httpCallBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    int errNo = jsonObject.getInt("errNo");
                    // On a nonzero errNo only the server msg is shown; unlike orderInfoCallback,
                    // the view stays open so the user can retry.
                    if (errNo == 0) {
                        String result = jsonObject.optString("result");
                        // payMode is captured from createOrder's argument; a value other than 1 or
                        // 2 gets a success response that makes no view call.
                        if (payMode == 1) {// 微信支付
                            PayOrderWx orderWx = GsonUtil.GsonToBean(result, PayOrderWx.class);
                            mView.createOrderSuccess(orderWx);
                        } else if (payMode == 2) {// 支付宝支付
                            PayOrderAli orderAli = GsonUtil.GsonToBean(result, PayOrderAli.class);
                            mView.createOrderSuccess(orderAli);
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        mView.showToast(msg);
                    }
                } catch (Exception e) {
                    // A missing errNo, a missing msg on error, or a bad result body lands here and
                    // is only printed; the user sees nothing.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
            }
        };

        DranemexHttp.Post(mContext, "createZkbOrder", mContext.getString(R.string.secrectKey), parameters, true, httpCallBack);
    }

    /**
     * Field shared by newOrderInfo and refreshOrderInfo, so both responses are parsed the same way
     * and both reach returnOrderInfo.
     */
    HttpCallBack<String> orderInfoCallback = new HttpCallBack<String>() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                int errNo = jsonObject.getInt("errNo");
                if (errNo == 0) {
                    String result = jsonObject.optString("result");
                    PayInfo payInfo = GsonUtil.GsonToBean(result, PayInfo.class);
                    mView.returnOrderInfo(payInfo);
                } else {
                    // A server error shows the msg and then closes the payment view.
                    String msg = jsonObject.getString("msg");
                    mView.showToast(msg);
                    mView.finish();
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

}
