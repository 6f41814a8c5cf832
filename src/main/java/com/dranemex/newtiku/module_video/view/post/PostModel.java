/*
 * Sends the question through the shared Retrofit service and turns the Rx result into
 * OkHttpCallBack calls.
 */
package com.dranemex.newtiku.module_video.view.post;

import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.OpenBean;

import java.util.Map;

/**
 * 视频提问页的接口：提交问题
 */
public class PostModel extends BaseModel {

    public void saveQa(Map<String, String> param, final OkHttpCallBack<OpenBean> callBack) {
        RetrofitUtil.getInstance().getApiService().saveQa(param).compose(RxTransformer.transformer()).subscribe(new ApiCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean data) {
                // Success is passed on only when the body is not null.
                if (data != null)
                    callBack.onSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String message, String data) {
                // The caller is told of the failure first; the error is then reported under the
                // name saveQa, which identifies this request.
                callBack.onFail(errorCode, message);
                AppInfoUtil.getInstance().doUpError(errorCode, "saveQa", message);
            }
        });
    }
}
