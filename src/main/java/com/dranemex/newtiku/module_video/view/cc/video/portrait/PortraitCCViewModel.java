/*
 * Fetches the part-video play info through the shared Retrofit service, applies the project's Rx
 * transformer, and forwards the outcome to an OkHttpCallBack.
 */
package com.dranemex.newtiku.module_video.view.cc.video.portrait;

import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.video.PlayVideoInfo;

import java.util.Map;

public class PortraitCCViewModel extends BaseModel {


    public void getPlayVideoInfo(Map<String,String> params, final OkHttpCallBack<PlayVideoInfo.ResultBean> callBack){
        RetrofitUtil.getInstance().getApiService().getPartVideoInfo(params)
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<PlayVideoInfo>() {
                    @Override
                    public void onSuccess(PlayVideoInfo bean) {
                        // Only the result inside a non-null response is passed on. If the response
                        // or its result is null, neither callback method is called.
                        if(bean!=null){
                            if(bean.getResult()!=null){
                                callBack.onSuccess(bean.getResult());
                            }

                        }


                    }

                    @Override
                    public void onFail(int code, String message, String result) {
                        callBack.onFail(code,message);

                        // Failures go to the caller first, then are reported through AppInfoUtil
                        // under the request name getPartVideoInfo.
                        AppInfoUtil.getInstance().doUpError(code, "getPartVideoInfo", message);

                    }
                });
    }
}
