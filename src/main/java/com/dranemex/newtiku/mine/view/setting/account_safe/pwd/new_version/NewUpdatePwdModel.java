/*
 * Sends three account requests through the shared Retrofit service and passes each outcome to the
 * caller's OkHttpCallBack. The private callBack helper builds the subscriber for all three
 * requests; they differ only in the request name reported on failure.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.pwd.new_version;

import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.mine.view.setting.account_safe.IContractView;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBean;

import java.util.Map;

/**
 * 新版修改密码的网络请求：发送短信、校验手机、修改密码。结果原样交给回调，失败时上报
 */
public class NewUpdatePwdModel extends BaseModel implements IContractView.IUpdatePwdModelNew {

    @Override
    public void updatePwd(Map<String, String> parms, OkHttpCallBack<BaseBean> okHttpCallBack) {
        RetrofitUtil.getInstance().getApiService().updatePwdNew(parms).compose(RxTransformer.transformer())
                .subscribe(callBack("updatePwdNew", okHttpCallBack));
    }

    @Override
    public void sendMobile(Map<String, String> parms, OkHttpCallBack<BaseBean> okHttpCallBack) {
        RetrofitUtil.getInstance().getApiService().sendMobile(parms).compose(RxTransformer.transformer())
                .subscribe(callBack("sendMobile", okHttpCallBack));
    }

    @Override
    public void vertifyMobile(Map<String, String> parms, OkHttpCallBack<BaseBean> okHttpCallBack) {
        RetrofitUtil.getInstance().getApiService().vertifyMobile(parms).compose(RxTransformer.transformer())
                .subscribe(callBack("vertifyMobile", okHttpCallBack));
    }

    /**
     * name serves only as the label in the error report; it matches the API method being wrapped,
     * for example "sendMobile".
     */
    private static ApiCallBack<BaseBean> callBack(String name, OkHttpCallBack<BaseBean> okHttpCallBack) {
        return new ApiCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Success passes the BaseBean to the caller unchanged.
                okHttpCallBack.onSuccess(baseBean);
            }

            @Override
            public void onFail(int error_code, String error_msg, String module) {
                // The caller hears of the failure first, then the code, name and message are
                // reported through doUpError. The third argument from ApiCallBack is dropped.
                okHttpCallBack.onFail(error_code, error_msg);
                AppInfoUtil.getInstance().doUpError(error_code, name, error_msg);
            }
        };
    }
}
