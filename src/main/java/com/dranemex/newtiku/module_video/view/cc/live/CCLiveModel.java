/*
 * Each method sends one Retrofit request through RxTransformer.transformer() and subscribes with
 * an ApiCallBack that forwards to the caller's OkHttpCallBack. The four bean-returning calls check
 * the response themselves. The OpenBean calls share subscribe and pass the whole bean through.
 * exitLiveRoom alone goes through getApiOther instead of getApiService.
 */
package com.dranemex.newtiku.module_video.view.cc.live;

import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.OpenBean;
import com.dranemex.newtiku.network.bean.live.LiveDanMuBean;
import com.dranemex.newtiku.network.bean.live.LiveInfoBean;
import com.dranemex.newtiku.network.bean.live.LiveListenerDialogBean;
import com.dranemex.newtiku.network.bean.live.ShoppingCarBean;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

/**
 * 直播间的接口请求：直播信息、弹幕、发送弹幕、点赞、送礼、商品列表、弹出框、禁言、观看记录、退出直播间。
 * 失败都交给 callBack.onFail，并按接口名上报。
 */
public class CCLiveModel extends BaseModel {

    public void getLiveInfo(Map<String, String> param, final OkHttpCallBack<LiveInfoBean.ResultBean> callBack) {
        RetrofitUtil.getInstance().getApiService().getLiveInfo(param).compose(RxTransformer.transformer()).subscribe(new ApiCallBack<LiveInfoBean>() {
            @Override
            public void onSuccess(LiveInfoBean data) {
                // A response without a result turns into onFail with code -1 and a fixed message,
                // so onSuccess only ever gets a non-null result. The danmu list and course list
                // calls below follow the same rule.
                if (data != null && data.getResult() != null) {
                    callBack.onSuccess(data.getResult());
                } else {
                    callBack.onFail(-1, "直播信息为空");
                }
            }

            @Override
            public void onFail(int errorCode, String message, String data) {
                // The caller is told first, then the error is reported. The server's extra data
                // string is not passed on.
                callBack.onFail(errorCode, message);
                AppInfoUtil.getInstance().doUpError(errorCode, "getLiveInfo", message);
            }
        });
    }

    public void getDanMuListInfo(Map<String, String> param, final OkHttpCallBack<LiveDanMuBean.ResultBean> callBack) {
        RetrofitUtil.getInstance().getApiService().getDanMuListInfo(param).compose(RxTransformer.transformer()).subscribe(new ApiCallBack<LiveDanMuBean>() {
            @Override
            public void onSuccess(LiveDanMuBean data) {
                if (data != null && data.getResult() != null) {
                    callBack.onSuccess(data.getResult());
                } else {
                    callBack.onFail(-1, "弹幕列表为空");
                }
            }

            @Override
            public void onFail(int errorCode, String message, String data) {
                callBack.onFail(errorCode, message);
                AppInfoUtil.getInstance().doUpError(errorCode, "getDanMuListInfo", message);
            }
        });
    }

    public void getLiveLesson(Map<String, String> param, final OkHttpCallBack<ShoppingCarBean.ResultBean> callBack) {
        RetrofitUtil.getInstance().getApiService().getLiveLesson(param).compose(RxTransformer.transformer()).subscribe(new ApiCallBack<ShoppingCarBean>() {
            @Override
            public void onSuccess(ShoppingCarBean data) {
                if (data != null && data.getResult() != null) {
                    callBack.onSuccess(data.getResult());
                } else {
                    callBack.onFail(-1, "课程列表为空");
                }
            }

            @Override
            public void onFail(int errorCode, String message, String data) {
                callBack.onFail(errorCode, message);
                AppInfoUtil.getInstance().doUpError(errorCode, "getLiveLesson", message);
            }
        });
    }

    public void getLiveListenerDialog(Map<String, String> param, final OkHttpCallBack<LiveListenerDialogBean> callBack) {
        RetrofitUtil.getInstance().getApiService().getLiveListenerDialog(param).compose(RxTransformer.transformer()).subscribe(new ApiCallBack<LiveListenerDialogBean>() {
            @Override
            public void onSuccess(LiveListenerDialogBean data) {
                // Unlike the other calls, a null bean triggers neither onSuccess nor onFail, so
                // the caller hears nothing back.
                if (data != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onFail(int errorCode, String message, String data) {
                callBack.onFail(errorCode, message);
                AppInfoUtil.getInstance().doUpError(errorCode, "getLiveListenerDialog", message);
            }
        });
    }

    public void sendDanMu(Map<String, String> param, final OkHttpCallBack<OpenBean> callBack) {
        // The tag passed to subscribe is the name this request gets in error reports.
        subscribe(RetrofitUtil.getInstance().getApiService().sendDanMu(param), "sendDanMu", callBack);
    }

    public void rewardGifts(Map<String, String> param, final OkHttpCallBack<OpenBean> callBack) {
        subscribe(RetrofitUtil.getInstance().getApiService().rewardGifts(param), "rewardGifts", callBack);
    }

    public void doDianZan(Map<String, String> param, final OkHttpCallBack<OpenBean> callBack) {
        subscribe(RetrofitUtil.getInstance().getApiService().doDianZan(param), "doDianZan", callBack);
    }

    /**
     * Takes only the live id instead of a parameter map.
     */
    public void saveLiveViewLog(String liveId, final OkHttpCallBack<OpenBean> callBack) {
        subscribe(RetrofitUtil.getInstance().getApiService().saveLiveViewLog(liveId), "saveLiveViewLog", callBack);
    }

    /**
     * uid is the user to mute and liveId is the room; both are sent as separate arguments.
     */
    public void saveLiveUserBanned(String uid, String liveId, final OkHttpCallBack<OpenBean> callBack) {
        subscribe(RetrofitUtil.getInstance().getApiService().saveLiveUserBanned(uid, liveId), "saveLiveUserBanned", callBack);
    }

    public void exitLiveRoom(Map<String, String> param, final OkHttpCallBack<OpenBean> callBack) {
        subscribe(RetrofitUtil.getInstance().getApiOther().exitLiveRoom(param), "exitLiveRoom", callBack);
    }

    /**
     * 只返回结果文本的接口：成功时把整个 OpenBean 交给 callBack
     */
    private void subscribe(Observable<OpenBean> request, final String tag, final OkHttpCallBack<OpenBean> callBack) {
        // The same transformer and failure reporting as the bean calls, reused for the six
        // OpenBean requests above.
        request.compose(RxTransformer.transformer()).subscribe(new ApiCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean data) {
                // Unlike the bean calls, data is passed on with no null or result check.
                callBack.onSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String message, String data) {
                callBack.onFail(errorCode, message);
                AppInfoUtil.getInstance().doUpError(errorCode, tag, message);
            }
        });
    }
}
