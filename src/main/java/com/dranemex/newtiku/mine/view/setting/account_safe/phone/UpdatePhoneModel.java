package com.dranemex.newtiku.mine.view.setting.account_safe.phone;

import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.mine.view.setting.account_safe.IContractView;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBean;
import com.dranemex.newtiku.network.bean.OpenBean;

import java.util.Map;

/**
 * Network layer for the phone screen. Each call hands its result to the given callback and reports
 * failures through doUpError.
 */
public class UpdatePhoneModel<T>
        extends BaseModel
        implements IContractView.IUpdatePhoneModel {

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
                        mCallBack.onFail(error_code,error_msg);
                        AppInfoUtil.getInstance().doUpError(error_code,"bindPhone",error_msg);
                    }

                });
    }

    public void sendLoginCode(Map<String,String> params , OkHttpCallBack<BaseBean> mCallBack) {
        RetrofitUtil.getInstance()
                .getApiService()
                .getLoginCode(params)
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // The caller gets a new OpenBean, not the server's response body, so any
                        // message in the response is dropped here.
                        mCallBack.onSuccess(new OpenBean());
                    }

                    @Override
                    public void onFail(int error_code, String error_msg, String module) {
                        // Every failure is logged before branching, including code 9999.
                        AppInfoUtil.getInstance().doUpError(error_code,"getLoginCode",error_msg);
                        // Code 9999 is turned into a success. The caller receives onSuccess with a
                        // new OpenBean instead of onFail.
                        if(error_code != 9999){
                            mCallBack.onFail(error_code,error_msg);
                        }else {
                            mCallBack.onSuccess(new OpenBean());
                        }
                    }

                });
    }


}
