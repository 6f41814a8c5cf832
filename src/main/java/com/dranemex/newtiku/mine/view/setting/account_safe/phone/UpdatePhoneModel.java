/*
 * Wraps the two network calls the phone screen needs, binding a number and requesting an SMS code,
 * on the shared Retrofit service. Each call applies RxTransformer and passes the server's BaseBean
 * or the error code and message to the caller's OkHttpCallBack. Failures are also reported through
 * AppInfoUtil.doUpError, tagged with the endpoint name.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.phone;

import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.mine.view.setting.account_safe.IContractView;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBean;

import java.util.Map;

public class UpdatePhoneModel<T>
        extends BaseModel
        implements IContractView.IUpdatePhoneModel {

    /**
     * Sends the prepared params (mobile, code and, when logged in, uuid and access_token) to
     * bindPhone; the method builds nothing itself and relays only the outcome.
     */
    public void bindPhone(Map<String,String> params , OkHttpCallBack<BaseBean> mCallBack) {
        RetrofitUtil.getInstance()
                .getApiService()
                .bindPhone(params)
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        mCallBack.onSuccess(baseBean);
                    }

                    @Override
                    public void onFail(int error_code, String error_msg, String module) {
                        // The caller is notified before the error is logged, so the failure
                        // handling in the view model runs first and the doUpError report follows
                        // it.
                        mCallBack.onFail(error_code,error_msg);
                        AppInfoUtil.getInstance().doUpError(error_code,"bindPhone",error_msg);
                    }

                });
    }

    /**
     * The params carry the captcha ticket and randstr with the mobile and code_type. The request
     * goes to the getLoginCode endpoint, which the phone screen uses to get its SMS code.
     */
    public void sendLoginCode(Map<String,String> params , OkHttpCallBack<BaseBean> mCallBack) {
        RetrofitUtil.getInstance()
                .getApiService()
                .getLoginCode(params)
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // The caller gets the server's response body, including any message.
                        mCallBack.onSuccess(baseBean);
                    }

                    @Override
                    public void onFail(int error_code, String error_msg, String module) {
                        // Every failure is logged, including code 9999, and reaches the caller
                        // through onFail.
                        AppInfoUtil.getInstance().doUpError(error_code,"getLoginCode",error_msg);
                        // Here the error is logged before the caller is notified, which is the
                        // opposite order to bindPhone.
                        mCallBack.onFail(error_code,error_msg);
                    }

                });
    }


}
