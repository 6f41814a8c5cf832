/*
 * Builds the download list in two stages. getLessonVideoList fetches the lesson's schedules and
 * adds one header per schedule. getVideoList then runs once for each header and inserts that
 * schedule's videos right after it, so items ends up as a header, its videos, the next header, and
 * so on. Every change fires listChanged. download checks VideoDownManager for an active or
 * finished task, fetches the download url, builds a record and hands it to VideoDownManager.start.
 * It fires itemChanged for the row at once and again whenever the manager calls back.
 */
package com.dranemex.newtiku.module_video.view.video_down;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.video.CCVideoDownFileBean;
import com.dranemex.newtiku.network.bean.video.LessonVideoDownMsg;
import com.dranemex.newtiku.network.bean.video.LessonVideoListBean;
import com.dranemex.newtiku.network.util.SplitUrlParamUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程视频下载页：取课程的课表，再取每个课表里的视频，点“下载”时取下载参数并交给 VideoDownManager
 */
public class LessonListViewModel extends BaseViewModel<LessonListModel> {

    /**
     * Shown as the screen title and copied into each download record.
     */
    public ObservableField<String> lessonName = new ObservableField<>();
    /**
     * 列表内容：课表标题（level "1"）后跟它的视频（level "2"）
     */
    public final List<CCVideoDownFileBean> items = new ArrayList<>();
    public UIChangeObservable mUi = new UIChangeObservable();
    /**
     * 网页传来的参数（lesson_id 等）
     */
    public Map<String, String> param = new HashMap<>();
    public String lessonId;
    /**
     * The lesson cover from the first response, copied into every download record.
     */
    private String thumb;

    public LessonListViewModel(@NonNull Application application, LessonListModel model) {
        super(application, model);
    }

    /**
     * @param other 网页 vue_lessonDownload 传来的参数，形如 lesson_id=1
     */
    public void getLessonVideoList(String other) {
        // Replaces any earlier map, so only the new string's keys count.
        param = SplitUrlParamUtil.urlSplit(other);
        lessonId = param.get("lesson_id");
        if (TextUtils.isEmpty(lessonId)) {
            showToast("课程ID不能为空");
            // listChanged still fires here so the screen can show its empty text.
            mUi.listChanged.setValue(true);
            return;
        }
        showDialog();
        model.getLessonVideoList(param, new OkHttpCallBack<LessonVideoListBean.ResultBean>() {
            @Override
            public void onSuccess(LessonVideoListBean.ResultBean data) {
                dismissDialog();
                lessonName.set(data.getLesson_name());
                thumb = data.getThumb();
                // Clearing before refilling stops a repeated load from doubling the headers.
                items.clear();
                if (data.getList() != null) {
                    for (LessonVideoListBean.ScheduleBean schedule : data.getList()) {
                        CCVideoDownFileBean header = new CCVideoDownFileBean();
                        header.setId(schedule.getId());
                        header.setLesson_id(lessonId);
                        header.setLevel("1");
                        header.setTitle(schedule.getTitle());
                        items.add(header);
                    }
                }
                // Headers appear before any video request runs; videos fill in as each reply
                // arrives.
                mUi.listChanged.setValue(true);
                // Looping over a copy keeps the loop apart from the inserts that the replies make
                // into items.
                for (CCVideoDownFileBean header : new ArrayList<>(items)) {
                    getVideoList(header);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissDialog();
                if (errorCode != 9999) {
                    showToast(errorMsg);
                }
                mUi.listChanged.setValue(true);
            }
        });
    }

    /**
     * 取一个课表里的视频，放在它的标题后面
     */
    public void getVideoList(CCVideoDownFileBean schedule) {
        // Each request is tied to one header, and replies may arrive in any order.
        Map<String, String> map = new HashMap<>();
        map.put("lesson_id", lessonId);
        map.put("schedule_id", schedule.getId());
        model.getVideoList(map, new OkHttpCallBack<List<CCVideoDownFileBean>>() {
            @Override
            public void onSuccess(List<CCVideoDownFileBean> data) {
                // The header's position is looked up when the reply arrives, because earlier
                // replies may have moved it; a reply whose header is no longer in the list is
                // dropped.
                int index = items.indexOf(schedule);
                if (index < 0) return;
                List<CCVideoDownFileBean> videos = new ArrayList<>();
                for (CCVideoDownFileBean video : data) {
                    video.setLevel("2");
                    video.setParent_id(schedule.getId());
                    video.setLesson_id(lessonId);
                    // A video without a wk_id uses its own id, because download and
                    // VideoDownManager look videos up by wk_id.
                    if (TextUtils.isEmpty(video.getWk_id())) {
                        video.setWk_id(video.getId());
                    }
                    videos.add(video);
                }
                // For example, with header A at 0 and header B at 1, A's three videos go to
                // positions 1–3 and B moves to 4.
                items.addAll(index + 1, videos);
                mUi.listChanged.setValue(true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (errorCode != 9999) {
                    showToast(errorMsg);
                }
            }
        });
    }

    /**
     * 下载一个视频：已下载或正在下载的不再下载
     */
    public void download(CCVideoDownFileBean video) {
        // Both lookups use wk_id, so a video that is active or already complete is not started
        // again.
        CCVideoDownFileBean old = VideoDownManager.getRecord(video.getWk_id());
        if (VideoDownManager.isDownloading(video.getWk_id())
                || (old != null && old.getDownStatus() == CCVideoDownFileBean.DOWNLOAD_COMPLETE)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("lesson_id", lessonId);
        map.put("wk_id", video.getWk_id());
        model.getVideoDownParams(map, new OkHttpCallBack<LessonVideoDownMsg.ResultBean>() {
            @Override
            public void onSuccess(LessonVideoDownMsg.ResultBean data) {
                // An empty url stops here with a toast, and no record is created.
                if (TextUtils.isEmpty(data.getUrl())) {
                    showToast("视频下载地址为空");
                    return;
                }
                CCVideoDownFileBean record = new CCVideoDownFileBean();
                record.setLesson_id(lessonId);
                record.setLesson_name(lessonName.get());
                record.setThumb(thumb);
                record.setWk_id(video.getWk_id());
                record.setId(video.getId());
                record.setParent_id(video.getParent_id());
                // The server title is used when present; otherwise the title from the list is
                // used.
                record.setTitle(TextUtils.isEmpty(data.getTitle()) ? video.getTitle() : data.getTitle());
                record.setTotal_size(data.getTotal_size());
                record.setVideo_duration(video.getVideo_duration());
                // The callback posts the same list item, so the activity can find its row with
                // indexOf; the value the manager passes is ignored.
                VideoDownManager.start(mContext, record, data.getUrl(), changed -> mUi.itemChanged.setValue(video));
                // Fired once right away, so the row updates as soon as the task is handed over.
                mUi.itemChanged.setValue(video);
                showToast("已加入下载");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (errorCode != 9999) {
                    showToast(errorMsg);
                }
            }
        });
    }

    public static class UIChangeObservable {
        /**
         * 列表内容变了
         */
        public SingleLiveEvent<Boolean> listChanged = new SingleLiveEvent<>();
        /**
         * 某个视频的下载状态变了
         */
        public SingleLiveEvent<CCVideoDownFileBean> itemChanged = new SingleLiveEvent<>();
    }
}
