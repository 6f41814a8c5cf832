/*
 * Keeps the lesson id set by the activity and a videos list shared with the adapter. loadVideos
 * refills that list in place and fires listChanged; deleteVideo deletes, shows a toast and
 * reloads.
 */
package com.dranemex.newtiku.module_video.view.video_down.video_down_history.son;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.network.bean.video.CCVideoDownFileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一门课的缓存视频列表，可逐个删除
 */
public class MyVideoCacheViewModel extends BaseViewModel<MyVideoCacheModel> {

    /**
     * Set by MyVideoCacheActivity from its intent before the first load; a null value matches
     * records that have no lesson_id.
     */
    public String lessonId;
    public final List<CCVideoDownFileBean> videos = new ArrayList<>();
    public SingleLiveEvent<Boolean> listChanged = new SingleLiveEvent<>();

    public MyVideoCacheViewModel(@NonNull Application application, MyVideoCacheModel model) {
        super(application, model);
    }

    public void loadVideos() {
        videos.clear();
        videos.addAll(model.getVideos(lessonId));
        listChanged.setValue(true);
    }

    public void deleteVideo(CCVideoDownFileBean video) {
        model.deleteVideo(video);
        showToast("已删除");
        loadVideos();
    }
}
