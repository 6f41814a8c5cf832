/*
 * Drives a video page: getPlayVideoInfo parses a URL into the shared param map, asks the
 * CCViewModel model for play info, publishes the result into observable fields and signals the
 * view through the SingleLiveEvents in mUi. It then fetches the question-and-answer list with the
 * same param map, so that map must be filled first. The other actions (saving a question,
 * collecting a lesson, listener dialog, score) each forward one model call and report back through
 * mUi or a caller's callback. An RxBus subscription, added in registerRxBus and removed in
 * removeRxBus, finishes the page on a GO_BACK message.
 */
package com.dranemex.newtiku.module_video.view.cc.video;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.tencent.bugly.crashreport.CrashReport;
import com.dranemex.newtiku.common.RxBusConfig;
import com.dranemex.newtiku.common.RxBusMessage;
import com.dranemex.newtiku.library_base.binding.command.BindingCommand;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.library_base.bus.RxSubscriptions;
import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.OpenBean;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.live.LiveListenerDialogBean;
import com.dranemex.newtiku.network.bean.video.PlayVideoInfo;
import com.dranemex.newtiku.network.bean.video.VideoQaListBean;
import com.dranemex.newtiku.network.util.SplitUrlParamUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCVideoViewModel extends BaseViewModel<CCViewModel> {
    public ObservableField<PlayVideoInfo.ResultBean.InfoBean> mVideoInfo = new ObservableField<>();
    public ObservableField<VideoQaListBean.ResultBean> mQaData = new ObservableField<>();
    public List<PlayVideoInfo.ResultBean.LessonScheduleBean.ChildrenBean> mNextVideoInfo = new ArrayList<>();
    public UIChangeObservable mUi = new UIChangeObservable();
    public ObservableField<PlayVideoInfo.ResultBean> mPageData = new ObservableField<>();
    public ObservableField<String> lessonId = new ObservableField<>();
    /**
     * Starts as View.GONE; getPlayVideoInfo raises it to VISIBLE only when both auth and
     * has_video_exercise are "1".
     */
    public ObservableInt hasExercise = new ObservableInt(View.GONE);
    private Disposable mSubscription;
    /**
     * Holds the query values of the last non-empty URL given to getPlayVideoInfo; getVideoQaList
     * reads lesson_id and wk_id from it, so before that call it is empty and the QA request is
     * refused with a toast.
     */
    public Map<String, String> param = new HashMap<>();
    /**
     * When set with other equal to "hideFullScreen", a successful load skips showContent().
     */
    public OpenParamsBean mData;

    public String lesson_name;
    /**
     * Raised at the start of a local-video load and cleared in onSuccess only.
     */
    public boolean isLoading = false;

    public BindingCommand<String> closeClick = new BindingCommand<>(s -> finish());
    /**
     * Reads mPageData, which is empty until a play-info request succeeds, so this command relies
     * on that load having finished.
     */
    public BindingCommand<String> clickExercise = new BindingCommand<>(s -> {
        OpenParamsBean openData = new OpenParamsBean();
        openData.setUrl(mPageData.get().getExercise_url());
        OpenWebViewActivity.open(mContext, openData);
    });

    public CCVideoViewModel(Application application, CCViewModel model) {
        super(application, model);
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Messages are delivered on the main thread; the Disposable is kept in mSubscription so
        // removeRxBus can drop it from RxSubscriptions.
        mSubscription = RxBus.getDefault().toObservable(RxBusMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    if (message.getId() == RxBusConfig.GO_BACK) {
                        finish();
                    }
                });
        RxSubscriptions.add(mSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(mSubscription);
    }


    public void getPlayVideoInfo(String string) {
        // Same as a normal, non-local load.
        getPlayVideoInfo(string, false);
    }

    public void getPlayVideoInfo(String string, boolean isLocalVideo) {
        // The flag is raised before any input check, so an empty string still sets it.
        if (isLocalVideo) isLoading = true;
        if (TextUtils.isEmpty(string)) {
            return;
        }
        param = SplitUrlParamUtil.urlSplit(string);

        String wkId = param.get("wk_id");
        // A missing or "0" wk_id emits hasNotNextVideo and returns before both the play-info and
        // QA requests.
        if (TextUtils.isEmpty(wkId) || TextUtils.equals(wkId, "0")) {
            mUi.hasNotNextVideo.setValue(true);
            return;
        }

        // The local lessonId shadows the field of the same name; this.lessonId is the observable
        // the view sees.
        String lessonId = param.get("lesson_id");
        this.lessonId.set(lessonId);
        // The request is asynchronous; getVideoQaList below starts right away with the same param
        // map, not from this callback, so the two results can arrive in either order.
        model.getPlayVideoInfo(param, new OkHttpCallBack<PlayVideoInfo.ResultBean>() {
            @Override
            public void onSuccess(PlayVideoInfo.ResultBean data) {
                isLoading = false;
                try {
                    if (data != null) {
                        lesson_name = data.getLesson_name();

                        if ("1".equals(data.getAuth()) && "1".equals(data.getHas_video_exercise()))
                            hasExercise.set(View.VISIBLE);

                        // showContent() runs unless mData asks for "hideFullScreen", and it runs
                        // before the fields below are set.
                        if (mData == null||!"hideFullScreen".equals(mData.getOther())) {
                            showContent();
                        }

                        // Page data and info are stored before the local-video return, so a local
                        // load still fills these fields but emits neither loadingOk nor an empty
                        // state.
                        mPageData.set(data);
                        mVideoInfo.set(data.getInfo());

                        if (isLocalVideo) return;

                        // mVideoInfo is created with the object, so this effectively tests whether
                        // data.getInfo() returned null.
                        if (mVideoInfo == null || mVideoInfo.get() == null) {
                            showEmpty("暂无视频信息");
                        } else {
                            mUi.loadingOk.setValue(true);
                        }
                    } else {
                        showEmpty("视频信息为空");
                    }
                } catch (Exception e) {
                    // Any exception while handling the result is posted through CrashReport and
                    // turned into an empty state carrying its message.
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                    showEmpty("加载视频信息失败: " + e.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // An empty message skips the toast, but hasNotNextVideo is emitted on every
                // failure.
                if (!TextUtils.isEmpty(errorMsg)) {
                    showToast(errorMsg);
                }
                mUi.hasNotNextVideo.setValue(true);
            }
        });

        //获取问答信息,无论有无权限都查看
        getVideoQaList();
    }


    /**
     * Sends lesson_id and, as section_id, the wk_id from param; if either is empty a toast names
     * it and no request is made. qaLoadingOk fires on success and on failure, so the view can stop
     * waiting either way; failures with code 9999 show no toast.
     */
    public void getVideoQaList() {
        Map<String, String> paramQa = new HashMap<>();
        if (param != null) {
            if (!TextUtils.isEmpty(param.get("lesson_id"))) {
                paramQa.put("lesson_id", param.get("lesson_id"));
                if (!TextUtils.isEmpty(param.get("wk_id"))) {
                    paramQa.put("section_id", param.get("wk_id"));
                } else {
                    showToast("微课ID不能为空");
                    return;
                }
            } else {
                showToast("课程ID不能为空");
                return;
            }
            model.getVideoQaList(paramQa, new OkHttpCallBack<VideoQaListBean.ResultBean>() {
                @Override
                public void onSuccess(VideoQaListBean.ResultBean data) {
                    mQaData.set(data);
                    mUi.qaLoadingOk.setValue(true);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    if (errorCode != 9999) {
                        showToast(errorMsg);
                    }
                    mUi.qaLoadingOk.setValue(true);
                }
            });
        }
    }

    /**
     * Only success emits savaQaLoadingOk; a failure shows its message unless the code is 9999 and
     * emits nothing.
     */
    public void saveQa(Map<String, String> postParam) {
        model.saveQa(postParam, new OkHttpCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean data) {
                mUi.savaQaLoadingOk.setValue(true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (errorCode != 9999) {
                    showToast(errorMsg);
                }
            }
        });
    }

    @Override
    public void onBackBtnClick() {
        super.onBackBtnClick();
        finish();
    }

    /**
     * Same pattern as saveQa: success emits collectLessonOk, failure only toasts unless the code
     * is 9999.
     */
    public void collectLesson(String lesson_id) {
        model.collectLesson(lesson_id, new OkHttpCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean data) {
                mUi.collectLessonOk.setValue(true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (errorCode != 9999) {
                    showToast(errorMsg);
                }
            }
        });
    }

    @Override
    public void onRetryBtnClick(int type) {
        super.onRetryBtnClick(type);
        // Only retry type 1 closes the page; other types just run the base handling.
        if (type == 1) finish();
    }

    /**
     * Successes pass through to the caller's callback; failures are dropped, so callBack.onFail is
     * never invoked from here.
     */
    public void watchVideoListener(Map<String, String> map, OkHttpCallBack<LiveListenerDialogBean> callBack) {
        model.watchVideoListener(map, new OkHttpCallBack<LiveListenerDialogBean>() {
            @Override
            public void onSuccess(LiveListenerDialogBean data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Same forwarding as watchVideoListener: only success reaches callBack.
     */
    public void getFzbScore(Map<String, String> params, OkHttpCallBack<OpenBean> callBack) {
        model.getFzbScore(params, new OkHttpCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * ====================以下是关于页面内请求网络回调====================
     */

    public static class UIChangeObservable {
        /**
         * Each event carries true: loadingOk from a non-local play-info load with info,
         * qaLoadingOk from either QA outcome, savaQaLoadingOk from a saved question,
         * collectLessonOk from a collected lesson, and hasNotNextVideo from a missing or zero
         * wk_id or a play-info failure.
         */
        public SingleLiveEvent<Boolean> loadingOk = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> qaLoadingOk = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> savaQaLoadingOk = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> collectLessonOk = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> hasNotNextVideo = new SingleLiveEvent<>();
    }
}
