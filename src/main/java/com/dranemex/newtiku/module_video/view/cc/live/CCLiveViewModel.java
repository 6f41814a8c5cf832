/*
 * Runs one live room. getLiveInfo splits the room URL into param and keeps live_id in liveId, and
 * every later request reads that id through liveParam. Only when the info request succeeds does
 * the class set mLiveInfo, post liveInfoOk and then start the view log, danmaku list and
 * listener-dialog requests, so those always have a live id. Sending danmaku, liking, gifting,
 * banning and loading the shopping list are separate calls. Each reports back through its own
 * event in mUi or through a toast. Leaving the room tells the server the user has left, and the
 * page closes whether or not that call succeeds.
 */
package com.dranemex.newtiku.module_video.view.cc.live;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.OpenBean;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.live.LiveDanMuBean;
import com.dranemex.newtiku.network.bean.live.LiveInfoBean;
import com.dranemex.newtiku.network.bean.live.LiveListenerDialogBean;
import com.dranemex.newtiku.network.bean.live.ShoppingCarBean;
import com.dranemex.newtiku.network.util.SplitUrlParamUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间数据：从直播间地址解析 lesson_id / live_id，请求直播信息、弹幕、商品列表、弹出框，
 * 发送弹幕、点赞、送礼、禁言，记录观看与退出；结果经 mUi 的一次性事件交给页面。
 */
public class CCLiveViewModel extends BaseViewModel<CCLiveModel> {
    /**
     * Holds the room info from the last successful getLiveInfo and stays null until then.
     * doDianZan writes the new like count into this same object.
     */
    public ObservableField<LiveInfoBean.ResultBean> mLiveInfo = new ObservableField<>();
    /**
     * Each success handler posts its result to one event field here for the page to observe.
     */
    public UIChangeObservable mUi = new UIChangeObservable();
    /**
     * 直播间地址里的参数
     */
    public Map<String, String> param = new HashMap<>();
    public OpenParamsBean mData;
    /**
     * Only getLiveInfo sets this, from the URL's live_id. While it is null, liveParam sends an
     * empty string in its place.
     */
    public String liveId;

    public CCLiveViewModel(Application application, CCLiveModel model) {
        super(application, model);
    }

    /**
     * 解析直播间地址并请求直播信息；成功后记录观看、拉取弹幕和弹出框
     */
    public void getLiveInfo(String url) {
        // param is replaced as a whole, so the lesson_id that getShoppingList reads later always
        // comes from the latest URL.
        param = SplitUrlParamUtil.urlSplit(url);
        liveId = param.get("live_id");
        // A missing or empty live_id closes the page before any request is sent.
        if (TextUtils.isEmpty(liveId)) {
            showToast("直播ID不能为空");
            finish();
            return;
        }
        // The URL params are copied so that adding uid does not change param, which
        // getShoppingList reads later.
        Map<String, String> infoParam = new HashMap<>(param);
        // A null uid is sent as an empty string, not left out.
        infoParam.put("uid", getUserInfo().getUser().getUid() == null ? "" : getUserInfo().getUser().getUid());
        model.getLiveInfo(infoParam, new OkHttpCallBack<LiveInfoBean.ResultBean>() {
            @Override
            public void onSuccess(LiveInfoBean.ResultBean data) {
                // The banned flag is kept app-wide. It is true only when is_banned is exactly "1".
                AppInfoUtil.getInstance().setLiveBannedStatus("1".equals(data.getIs_banned()));
                mLiveInfo.set(data);
                mUi.liveInfoOk.setValue(data);
                // These three requests start only after the info request succeeds, and none of
                // them waits for another.
                saveLiveViewLog();
                getDanMuList();
                getLiveListenerDialog();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Any failure closes the page. The error text is shown only when it is not empty.
                if (!TextUtils.isEmpty(errorMsg)) {
                    showToast(errorMsg);
                }
                finish();
            }
        });
    }

    public void getDanMuList() {
        model.getDanMuListInfo(liveParam(), new OkHttpCallBack<LiveDanMuBean.ResultBean>() {
            @Override
            public void onSuccess(LiveDanMuBean.ResultBean data) {
                // A null list posts no event, so the page keeps the danmaku it already shows.
                if (data.getList() != null) {
                    mUi.danMuListOk.setValue(data.getList());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 发送弹幕：服务器保存成功后由页面经弹幕 socket 推给直播间
     */
    public void sendDanMu(String content) {
        // Empty text sends no request and posts no event.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Map<String, String> map = liveParam();
        map.put("content", content);
        model.sendDanMu(map, new OkHttpCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean data) {
                // The event carries the text the user typed, not anything from the server
                // response.
                mUi.sendDanMuOk.setValue(content);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    public void doDianZan() {
        model.doDianZan(liveParam(), new OkHttpCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean data) {
                // result 为点赞后的总数
                LiveInfoBean.ResultBean info = mLiveInfo.get();
                // Example: a result of "128" sets zan_count to "128" on the held info object. An
                // empty result leaves the count as it was, but dianZanOk still fires with that
                // empty value.
                if (info != null && !TextUtils.isEmpty(data.getResult())) {
                    info.setZan_count(data.getResult());
                }
                mUi.dianZanOk.setValue(data.getResult());
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    public void rewardGifts(String giftType, int giftCount) {
        Map<String, String> map = liveParam();
        map.put("gift_type", giftType);
        // The count is sent as decimal text, so 3 becomes "3".
        map.put("gift_count", String.valueOf(giftCount));
        model.rewardGifts(map, new OkHttpCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean data) {
                showToast(ToastUtil.TYPE_SUCCESS, "赠送成功");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    /**
     * 直播间商品（课程）列表
     */
    public void getShoppingList() {
        Map<String, String> map = liveParam();
        // lesson_id is added only when the last URL had a non-empty one. Otherwise the request
        // carries only live_id.
        if (!TextUtils.isEmpty(param.get("lesson_id"))) {
            map.put("lesson_id", param.get("lesson_id"));
        }
        model.getLiveLesson(map, new OkHttpCallBack<ShoppingCarBean.ResultBean>() {
            @Override
            public void onSuccess(ShoppingCarBean.ResultBean data) {
                mUi.shoppingListOk.setValue(data.getList());
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    public void getLiveListenerDialog() {
        model.getLiveListenerDialog(liveParam(), new OkHttpCallBack<LiveListenerDialogBean>() {
            @Override
            public void onSuccess(LiveListenerDialogBean data) {
                // The dialog event fires only when is_pop is exactly "1". A null result or any
                // other value shows nothing.
                if (data.getResult() != null && "1".equals(data.getResult().getIs_pop())) {
                    mUi.listenerDialog.setValue(data.getResult());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 禁言弹幕的发送者
     */
    public void saveLiveUserBanned(String uid) {
        // The banned user's uid is sent with the current liveId, which is passed as it is rather
        // than through liveParam.
        model.saveLiveUserBanned(uid, liveId, new OkHttpCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean data) {
                showToast(ToastUtil.TYPE_SUCCESS, "禁言成功");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    public void saveLiveViewLog() {
        // Both outcomes of the view log are ignored.
        model.saveLiveViewLog(liveId, new OkHttpCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean data) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 退出直播间：告诉服务器后关闭页面（失败也关闭）
     */
    public void exitLiveRoom() {
        // With no live id there is nothing to report, so the page closes at once.
        if (TextUtils.isEmpty(liveId)) {
            finish();
            return;
        }
        Map<String, String> map = liveParam();
        map.put("uid", getUserInfo().getUser().getUid() == null ? "" : getUserInfo().getUser().getUid());
        model.exitLiveRoom(map, new OkHttpCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean data) {
                // Both branches close the page, so a network error never leaves the user stuck in
                // the room.
                finish();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                finish();
            }
        });
    }

    @Override
    public void onBackBtnClick() {
        // The base handler runs first, then exitLiveRoom, which reports the exit and then
        // finishes.
        super.onBackBtnClick();
        exitLiveRoom();
    }

    /**
     * Each call builds a new map, so callers can add their own keys without affecting other
     * requests. live_id is always present, and it is empty while liveId is null.
     */
    private Map<String, String> liveParam() {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", liveId == null ? "" : liveId);
        return map;
    }

    /**
     * getLiveInfo, getDanMuList, sendDanMu, doDianZan, getShoppingList and getLiveListenerDialog
     * each post to their own field here.
     */
    public static class UIChangeObservable {
        public SingleLiveEvent<LiveInfoBean.ResultBean> liveInfoOk = new SingleLiveEvent<>();
        public SingleLiveEvent<List<LiveDanMuBean.ResultBean.ListBean>> danMuListOk = new SingleLiveEvent<>();
        public SingleLiveEvent<String> sendDanMuOk = new SingleLiveEvent<>();
        public SingleLiveEvent<String> dianZanOk = new SingleLiveEvent<>();
        public SingleLiveEvent<List<ShoppingCarBean.ResultBean.ListBean>> shoppingListOk = new SingleLiveEvent<>();
        public SingleLiveEvent<LiveListenerDialogBean.ResultBean> listenerDialog = new SingleLiveEvent<>();
    }
}
