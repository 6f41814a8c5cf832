/*
 * Sends the order-creation request through the shared Retrofit service and unwraps the response,
 * so the caller's callback sees only the inner result or a code and message.
 */
package com.dranemex.newtiku.main.ui.pay;

import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.pay.CreateOrderBean;

import java.util.Map;

public class PayModel extends BaseModel implements IPayContractView.IModel {
    @Override
    public void getPayInfo(Map<String, String> paramsMap, OkHttpCallBack<CreateOrderBean.ResultBean> callBack) {
        RetrofitUtil.getInstance().getApiService().createOrder(paramsMap)
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<CreateOrderBean>() {
                    @Override
                    public void onSuccess(CreateOrderBean bean) {
                        // A null body or a null result is reported as a failure with code -1
                        // instead of passing null on.
                        if(bean!=null&&bean.getResult()!=null){
                            callBack.onSuccess(bean.getResult());
                        } else {
                            callBack.onFail(-1, "返回数据为空");
                        }
                    }

                    @Override
                    public void onFail(int errCode, String error, String useAids) {
                        callBack.onFail(errCode,error);
                        // Failures go to the caller first and are then reported with the same
                        // errCode and message under the createOrder label; useAids is not passed
                        // on.
                        AppInfoUtil.getInstance().doUpError(errCode,"createOrder",error);
                    }
                });
    }
}
