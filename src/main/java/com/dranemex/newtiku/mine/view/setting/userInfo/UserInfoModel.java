/*
 * Wraps two profile API calls on the shared Retrofit service: one loads the editable fields and
 * the other submits changes. Each call subscribes with an ApiCallBack that forwards success and
 * failure to the caller's OkHttpCallBack. On failure it also reports the code, tagged with the
 * request name, through doUpError.
 */
package com.dranemex.newtiku.mine.view.setting.userInfo;

import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.OpenBean;
import com.dranemex.newtiku.network.bean.mine.user_info.NewRegisterInfo;

import java.util.Map;

/**
 * 个人资料的网络请求：读取资料项（getNewRegisInfo）、提交资料（newRegisInfo）。失败时上报
 */
public class UserInfoModel extends BaseModel {

    public void getNewRegisInfo(OkHttpCallBack<NewRegisterInfo> okHttpCallBack) {
        RetrofitUtil.getInstance().getApiService().getNewRegisInfo()
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<NewRegisterInfo>() {
                    @Override
                    public void onSuccess(NewRegisterInfo info) {
                        okHttpCallBack.onSuccess(info);
                    }

                    @Override
                    public void onFail(int code, String msg, String detail) {
                        // The caller is told first. The detail string from ApiCallBack is passed
                        // to neither the callback nor the report.
                        okHttpCallBack.onFail(code, msg);
                        AppInfoUtil.getInstance().doUpError(code, "getNewRegisInfo", msg);
                    }
                });
    }

    /**
     * params go to the service as given; this method adds or checks nothing.
     */
    public void newRegisInfo(Map<String, String> params, OkHttpCallBack<OpenBean> okHttpCallBack) {
        RetrofitUtil.getInstance().getApiService().newRegisInfo(params)
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<OpenBean>() {
                    @Override
                    public void onSuccess(OpenBean bean) {
                        okHttpCallBack.onSuccess(bean);
                    }

                    @Override
                    public void onFail(int code, String msg, String detail) {
                        // Same order as above: the caller first, then the report tagged
                        // "newRegisInfo".
                        okHttpCallBack.onFail(code, msg);
                        AppInfoUtil.getInstance().doUpError(code, "newRegisInfo", msg);
                    }
                });
    }
}
