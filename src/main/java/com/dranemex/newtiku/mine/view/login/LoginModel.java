/*
 * Performs the login screen's network calls: each method builds the request on the shared Retrofit
 * API service, applies RxTransformer.transformer(), and subscribes with an ApiCallBack that
 * forwards the outcome to the caller's OkHttpCallBack. Both login calls unwrap the result from
 * BaseBeanNew, while the code and bind calls pass the BaseBean through whole. Every failure is
 * reported through AppInfoUtil.doUpError under a per-call tag before or after the caller hears of
 * it. getUserInfo also caches the returned user info in MMKV.
 */
package com.dranemex.newtiku.mine.view.login;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBean;
import com.dranemex.newtiku.network.bean.BaseBeanNew;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;

import java.util.Map;

public class LoginModel<T> extends BaseModel implements ILoginContractView.IModel {
    @Override
    public void doLoginByAccount(Map<String, String> params, OkHttpCallBack<LoginBean> callBack) {
        RetrofitUtil.getInstance().getApiService().doLoginByAccount(params).compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<BaseBeanNew<LoginBean>>() {
                    @Override
                    public void onSuccess(BaseBeanNew<LoginBean> bBean) {
                        // Only the inner result reaches the caller; the wrapper is discarded.
                        callBack.onSuccess(bBean.getResult());
                    }

                    @Override
                    public void onFail(int code, String errorMsg, String msg) {
                        // Unlike the other methods, the error is reported before the caller's
                        // callback runs.
                        AppInfoUtil.getInstance().doUpError(code, "doLoginByAccount", errorMsg);
                        // Code 160 is the only case that forwards the third msg argument; every
                        // other code forwards errorMsg.
                        if (code == 160) {
                            callBack.onFail(code, msg);
                        } else {
                            callBack.onFail(code, errorMsg);
                        }

                    }
                });
    }

    @Override
    public void doLoginByCode(Map<String, String> params, OkHttpCallBack<LoginBean> callBack) {
        RetrofitUtil.getInstance().getApiService().doLoginByCode(params).compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<BaseBeanNew<LoginBean>>() {
                    @Override
                    public void onSuccess(BaseBeanNew<LoginBean> bBean) {
                        callBack.onSuccess(bBean.getResult());
                    }

                    @Override
                    public void onFail(int code, String errorMsg, String msg) {
                        // Forwards errorMsg for every code, then reports the failure under the tag
                        // "doLoginByCode".
                        callBack.onFail(code, errorMsg);
                        AppInfoUtil.getInstance().doUpError(code, "doLoginByCode", errorMsg);
                    }
                });
    }

    /**
     * 获取登录验证码
     */
    @Override
    public void sendLoginCode(Map<String, String> map, OkHttpCallBack<BaseBean> callBack) {
        // The error tag is "getLoginCode", matching the API method name rather than this method's
        // name.
        RetrofitUtil.getInstance().getApiService().getLoginCode(map).compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bBean) {
                        // Callers receive the server response as it arrived.
                        callBack.onSuccess(bBean);
                    }

                    @Override
                    public void onFail(int code, String errorMsg, String msg) {
                        callBack.onFail(code, errorMsg);
                        AppInfoUtil.getInstance().doUpError(code, "getLoginCode", errorMsg);
                    }
                });
    }

    @Override
    public void bindPhone(Map<String, String> map, OkHttpCallBack<BaseBean> callBack) {
        RetrofitUtil.getInstance().getApiService().bindPhone(map).compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bBean) {
                        // The whole response object is passed on, so callers read any status or
                        // message from it themselves.
                        callBack.onSuccess(bBean);
                    }

                    @Override
                    public void onFail(int code, String errorMsg, String msg) {
                        callBack.onFail(code, errorMsg);
                        // Reported after the caller's callback, under the tag "bindPhone".
                        AppInfoUtil.getInstance().doUpError(code, "bindPhone", errorMsg);
                    }
                });
    }

    @Override
    public void getUserInfo(OkHttpCallBack<ComBination.ResultEntity> callBack) {
        RetrofitUtil.getInstance().getApiService().getComBination()
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<ComBination>() {
                    @Override
                    public void onSuccess(ComBination serverBean) {
                        // The user info is cached as JSON only when a result exists and its user
                        // uid is non-empty, so an empty response never overwrites the stored info.
                        if (null != serverBean.getResult() && !TextUtils.isEmpty(serverBean.getResult().getUser().getUid())) {
                            MMKV.defaultMMKV().putString(BaseConfig.KeyConfig.KEY_USER_INFO, GsonUtils.toJson(serverBean.getResult()));
                        }
                        // Called even when nothing was cached, so callers can receive a null
                        // result.
                        callBack.onSuccess(serverBean.getResult());
                    }

                    @Override
                    public void onFail(int code, String errorMsg, String msg) {
                        callBack.onFail(code, errorMsg);
                        // The tag joins the stored user id directly to the method name; an id of
                        // 42 gives "uid:42getUserInfo".
                        AppInfoUtil.getInstance().doUpError(code, "uid:" + AppOpenUtil.selectUserId() + "getUserInfo", errorMsg);
                    }
                });
    }
}
