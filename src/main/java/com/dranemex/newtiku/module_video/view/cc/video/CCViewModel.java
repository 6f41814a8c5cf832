/*
 * Implements the video model calls on one Retrofit service taken from RetrofitUtil's singleton:
 * each method builds its request, applies RxTransformer.transformer() and subscribes an
 * ApiCallBack that adapts the reply to the caller's OkHttpCallBack. Successes are filtered before
 * reaching the caller, and when the filter rejects a reply neither onSuccess nor onFail is called,
 * so the caller hears nothing. Every failure is forwarded first and then reported through
 * AppInfoUtil.doUpError, tagged with the request's name.
 */
package com.dranemex.newtiku.module_video.view.cc.video;

import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.module_video.view.IContractView;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.OpenBean;
import com.dranemex.newtiku.network.bean.live.LiveListenerDialogBean;
import com.dranemex.newtiku.network.bean.video.PlayVideoInfo;
import com.dranemex.newtiku.network.bean.video.VideoQaListBean;

import java.util.Map;

public class CCViewModel extends BaseModel implements IContractView.ICCModel {

    /**
     * Hands the caller the unwrapped result, and only when both the response and its result are
     * non-null.
     */
    @Override
    public void getPlayVideoInfo(Map<String, String> param, final OkHttpCallBack<PlayVideoInfo.ResultBean> callBack) {
        RetrofitUtil.getInstance().getApiService().getPlayVideoInfo(param).compose(RxTransformer.transformer()).subscribe(new ApiCallBack<PlayVideoInfo>() {
            @Override
            public void onSuccess(PlayVideoInfo data) {
                if (data != null && data.getResult() != null)
                    callBack.onSuccess(data.getResult());
            }

            @Override
            public void onFail(int errorCode, String message, String data) {
                callBack.onFail(errorCode, message);
                AppInfoUtil.getInstance().doUpError(errorCode, "getPlayVideoInfo", message);
            }
        });
    }

    /**
     * Same unwrapping as getPlayVideoInfo, for the question-and-answer list.
     */
    @Override
    public void getVideoQaList(Map<String, String> param, final OkHttpCallBack<VideoQaListBean.ResultBean> callBack) {
        RetrofitUtil.getInstance().getApiService().getVideoQaList(param).compose(RxTransformer.transformer()).subscribe(new ApiCallBack<VideoQaListBean>() {
            @Override
            public void onSuccess(VideoQaListBean data) {
                if (data != null && data.getResult() != null)
                    callBack.onSuccess(data.getResult());
            }

            @Override
            public void onFail(int errorCode, String message, String data) {
                callBack.onFail(errorCode, message);
                AppInfoUtil.getInstance().doUpError(errorCode, "getVideoQaList", message);
            }
        });
    }

    /**
     * Unlike the two getters, passes the whole OpenBean on, yet still requires a non-null result
     * inside it.
     */
    @Override
    public void saveQa(Map<String, String> param, final OkHttpCallBack<OpenBean> callBack) {
        RetrofitUtil.getInstance().getApiService().saveQa(param).compose(RxTransformer.transformer()).subscribe(new ApiCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean data) {
                if (data != null && data.getResult() != null)
                    callBack.onSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String message, String data) {
                callBack.onFail(errorCode, message);
                AppInfoUtil.getInstance().doUpError(errorCode, "saveQa", message);
            }
        });
    }

    /**
     * Calls the getVideoListenerDialog endpoint, so failures are tagged with that name rather than
     * the method's; the whole bean is passed on whenever it is non-null, even if its result is
     * null.
     */
    @Override
    public void watchVideoListener(Map<String, String> param, OkHttpCallBack<LiveListenerDialogBean> callBack) {
        RetrofitUtil.getInstance().getApiService().getVideoListenerDialog(param).compose(RxTransformer.transformer()).subscribe(new ApiCallBack<LiveListenerDialogBean>() {
            @Override
            public void onSuccess(LiveListenerDialogBean data) {
                if (data != null)
                    callBack.onSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String message, String data) {
                callBack.onFail(errorCode, message);
                AppInfoUtil.getInstance().doUpError(errorCode, "getVideoListenerDialog", message);
            }
        });
    }

    /**
     * Same non-null check as watchVideoListener; the bean's result is not inspected here.
     */
    @Override
    public void getFzbScore(Map<String, String> param, OkHttpCallBack<OpenBean> callBack) {
        RetrofitUtil.getInstance().getApiService().getFzbScore(param).compose(RxTransformer.transformer()).subscribe(new ApiCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean data) {
                if (data != null)
                    callBack.onSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String message, String data) {
                callBack.onFail(errorCode, message);
                AppInfoUtil.getInstance().doUpError(errorCode, "getFzbScore", message);
            }
        });
    }

    /**
     * 收藏课程
     */
    @Override
    public void collectLesson(String lesson_id, final OkHttpCallBack<OpenBean> callBack) {
        // Sends only the lesson id; like saveQa, success needs a non-null result and passes the
        // whole bean.
        RetrofitUtil.getInstance().getApiService().collectLesson(lesson_id).compose(RxTransformer.transformer()).subscribe(new ApiCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean data) {
                if (data != null && data.getResult() != null)
                    callBack.onSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String message, String data) {
                callBack.onFail(errorCode, message);
                AppInfoUtil.getInstance().doUpError(errorCode, "collectLesson", message);
            }
        });
    }
}
