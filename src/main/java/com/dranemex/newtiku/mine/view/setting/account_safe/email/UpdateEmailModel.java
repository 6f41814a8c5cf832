/*
 * Sends a new email address to the API service through Retrofit and applies the shared Rx
 * transformer to the call. The ApiCallBack result is then forwarded to the caller's
 * OkHttpCallBack. Success passes the OpenBean through unchanged; failure is reported to the caller
 * and also logged.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.email;

import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.mine.view.setting.account_safe.IContractView;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.OpenBean;

public class UpdateEmailModel<T> extends BaseModel implements IContractView.IUpdateEmailModel {

    @Override
    public void updateEmail(String email, OkHttpCallBack<OpenBean> okHttpCallBack) {
        RetrofitUtil.getInstance().getApiService().updateEmail(email)
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<OpenBean>() {
                    @Override
                    public void onSuccess(OpenBean response) {
                        okHttpCallBack.onSuccess(response);
                    }

                    @Override
                    public void onFail(int code, String msg, String detail) {
                        // The caller gets only the code and message, and the detail string is
                        // dropped. After the caller is notified, the error is reported under the
                        // "updateEmail" tag.
                        okHttpCallBack.onFail(code, msg);
                        AppInfoUtil.getInstance().doUpError(code, "updateEmail", msg);
                    }
                });
    }
}
