/*
 * Wraps the network calls of the "mine" page. Each method sends one request through RetrofitUtil's
 * API service, applies RxTransformer.transformer(), and adapts the ApiCallBack result to the
 * caller's OkHttpCallBack. Failures go to the caller's onFail and are then reported through
 * AppInfoUtil.doUpError with a method tag, except that setAvatar withholds code 9999 from the
 * caller. The two user-info methods also cache the response in default MMKV under KEY_USER_INFO
 * when it carries a non-empty uid. Changing the avatar takes two steps: updateAvatar uploads the
 * file, then setAvatar records the returned URL.
 */
package com.dranemex.newtiku.mine.view.mine;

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
import com.dranemex.newtiku.network.bean.mine.UploadImageBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;
import com.dranemex.newtiku.network.bean.mine.user_info.RowBean;
import com.dranemex.newtiku.network.bean.mine.user_info.exchangeGift;
import com.dranemex.newtiku.network.config.ApiConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MineModel extends BaseModel implements IMineContractView.IModel {

    @Override
    public void getUserInfo(OkHttpCallBack<ComBination.ResultEntity> iCallBack) {
        RetrofitUtil.getInstance().getApiService().getComBination().
                compose(RxTransformer.transformer()).subscribe(new ApiCallBack<ComBination>() {

            @Override
            public void onSuccess(ComBination mData) {
                // Caching happens only when a result exists and its user uid is non-empty. The
                // JSON stored here is the ResultEntity alone. The caller receives the result
                // whether or not it was cached.
                if (mData.getResult() != null && !TextUtils.isEmpty(mData.getResult().getUser().getUid())) {
                    MMKV.defaultMMKV().putString(BaseConfig.KeyConfig.KEY_USER_INFO, GsonUtils.toJson(mData.getResult()));
                }
                iCallBack.onSuccess(mData.getResult());
            }

            @Override
            public void onFail(int code, String message, String detail) {
                iCallBack.onFail(code, message);
                // The error tag joins the current user id from AppOpenUtil with the method name,
                // so a report can be traced to a user.
                AppInfoUtil.getInstance().doUpError(code, "uid:" + AppOpenUtil.selectUserId() + "getUserInfo", message);
            }
        });
    }

    @Override
    public void exchangeGift(OkHttpCallBack<exchangeGift> iCallBack) {
        RetrofitUtil.getInstance().getApiService().exchangeGift().
                compose(RxTransformer.transformer()).subscribe(new ApiCallBack<exchangeGift>() {

            @Override
            public void onSuccess(exchangeGift mData) {
                iCallBack.onSuccess(mData);
            }

            @Override
            public void onFail(int code, String message, String detail) {
                iCallBack.onFail(code, message);
                AppInfoUtil.getInstance().doUpError(code, "exchangeGift", message);
            }
        });
    }

    @Override
    public void getComBination(OkHttpCallBack<ComBination> iCallBack) {
        RetrofitUtil.getInstance().getApiService().getComBination().
                compose(RxTransformer.transformer()).subscribe(new ApiCallBack<ComBination>() {

            @Override
            public void onSuccess(ComBination mData) {
                // Unlike getUserInfo, this stores the whole ComBination response under the same
                // KEY_USER_INFO key, so what that key holds depends on which of the two methods
                // ran last.
                if (mData.getResult() != null && !TextUtils.isEmpty(mData.getResult().getUser().getUid())){
                    MMKV.defaultMMKV().putString(BaseConfig.KeyConfig.KEY_USER_INFO, GsonUtils.toJson(mData));
                }
                iCallBack.onSuccess(mData);
            }

            @Override
            public void onFail(int code, String message, String detail) {
                iCallBack.onFail(code, message);
                // This reports under the same "getUserInfo" tag as getUserInfo, since both call
                // getComBination on the service.
                AppInfoUtil.getInstance().doUpError(code, "uid:" + AppOpenUtil.selectUserId() + "getUserInfo", message);
            }
        });
    }

    public void getRow(OkHttpCallBack<RowBean.ResultBean> iCallBack) {
        RetrofitUtil.getInstance().getApiService().getRow().
                compose(RxTransformer.transformer()).subscribe(new ApiCallBack<RowBean>() {

            @Override
            public void onSuccess(RowBean mData) {
                // A null response never reaches the caller: neither onSuccess nor onFail is
                // invoked, so a caller waiting on this callback gets no answer.
                if(mData!=null){
                    iCallBack.onSuccess(mData.getResult());
                }
            }

            @Override
            public void onFail(int code, String message, String detail) {
                iCallBack.onFail(code, message);
                AppInfoUtil.getInstance().doUpError(code, "getRow", message);
            }
        });
    }

    public void setAvatar(String url,OkHttpCallBack<BaseBean> iCallBack) {

        RetrofitUtil.getInstance().getApiService().setAvatar(url).
                compose(RxTransformer.transformer()).subscribe(new ApiCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean mData) {
                iCallBack.onSuccess(mData);
            }

            @Override
            public void onFail(int code, String message, String detail) {
                // Code 9999 is still reported below but is not forwarded, so the caller's onFail
                // never sees it. Any other code goes to both the caller and the report.
                if (code != 9999)
                    iCallBack.onFail(code, message);
                AppInfoUtil.getInstance().doUpError(code, "MinSetAvatar", message);
            }
        });
    }

    @Override
    public void updateAvatar(File file,OkHttpCallBack<UploadImageBean> iCallBack) {
        // With a null file the method returns without touching the callback, so neither onSuccess
        // nor onFail fires.
        if (file != null) {
            // This runs before the request is built. The upload goes through getPassportApi rather
            // than getApiService.
            ApiConfig.setApiUpload();
            // 直接使用图片创建请求
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            // The multipart field is named "file" and carries the file's own name. The body is
            // sent with an image/jpg media type whatever the file's real format is.
            MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            // Schedulers are set explicitly before the shared transformer is composed: the call
            // runs on the io scheduler and results arrive on the Android main thread.
            RetrofitUtil.getInstance().getPassportApi()
                    .UploadAvatarForMoblile(photo)
                    .subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    compose(RxTransformer.transformer()).
                    subscribe(new ApiCallBack<UploadImageBean>() {
                        @Override
                        public void onSuccess(UploadImageBean mData) {
                            iCallBack.onSuccess(mData);
                        }

                        @Override
                        public void onFail(int code, String message, String detail) {
                            iCallBack.onFail(code, message);
                            AppInfoUtil.getInstance().doUpError(code, "UploadAvatarForMoblile", message);
                        }
                    });
        }
    }


}
