/*
 * Wraps the two password calls on the shared Retrofit service: updatePwd for changing a password
 * and resetPwd, which posts to resetPwdNew. Both take a ready-made params map, apply
 * RxTransformer, and hand the BaseBean or the error code and message to the caller's
 * OkHttpCallBack. Each failure is then reported through AppInfoUtil.doUpError with the endpoint
 * name.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.pwd;

import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.mine.view.setting.account_safe.IContractView;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBean;

import java.util.Map;

public class UpdatePwdModel<T>
        extends BaseModel
        implements IContractView.IUpdatePwdModel {

    @Override
    public void updatePwd(Map<String,String> params , OkHttpCallBack<BaseBean> mCallBack) {
        RetrofitUtil.getInstance()
                .getApiService()
                .updatePwd(params)
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        mCallBack.onSuccess(baseBean);
                    }

                    @Override
                    public void onFail(int error_code, String error_msg, String module) {
                        // The caller's onFail runs before the error is logged under the
                        // "updatePwd" tag.
                        mCallBack.onFail(error_code,error_msg);
                        AppInfoUtil.getInstance().doUpError(error_code,"updatePwd",error_msg);
                    }

                });
    }

    /**
     * Takes the same callback shape as updatePwd but posts to a separate resetPwdNew endpoint.
     */
    public void resetPwd(Map<String, String> params, OkHttpCallBack<BaseBean> mCallBack) {
        RetrofitUtil.getInstance()
                .getApiService()
                .resetPwdNew(params)
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        mCallBack.onSuccess(baseBean);
                    }

                    @Override
                    public void onFail(int error_code, String error_msg, String module) {
                        mCallBack.onFail(error_code,error_msg);
                        // The log tag matches the endpoint name, resetPwdNew, not the method name.
                        AppInfoUtil.getInstance().doUpError(error_code,"resetPwdNew",error_msg);
                    }

                });
    }



}
