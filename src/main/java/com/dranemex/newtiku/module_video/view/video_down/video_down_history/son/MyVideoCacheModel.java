/*
 * Passes straight through to VideoDownManager: listing returns records with a matching lesson_id,
 * and deleting removes one video's task, file and record.
 */
package com.dranemex.newtiku.module_video.view.video_down.video_down_history.son;

import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.module_video.view.video_down.VideoDownManager;
import com.dranemex.newtiku.network.bean.video.CCVideoDownFileBean;

import java.util.List;

/**
 * 一门课缓存的视频
 */
public class MyVideoCacheModel extends BaseModel {

    public List<CCVideoDownFileBean> getVideos(String lessonId) {
        return VideoDownManager.getRecords(lessonId);
    }

    public void deleteVideo(CCVideoDownFileBean video) {
        VideoDownManager.delete(video);
    }
}
