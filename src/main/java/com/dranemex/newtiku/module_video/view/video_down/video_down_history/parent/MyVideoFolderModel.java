/*
 * Groups all download records by lesson_id, in the order each lesson first appears in storage, and
 * turns each group into a FolderBean with a title, a cover, the space used and counts. Deletion is
 * passed on to VideoDownManager.deleteLesson.
 */
package com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent;

import android.content.Context;
import android.text.TextUtils;

import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.module_video.view.video_down.VideoDownManager;
import com.dranemex.newtiku.network.bean.video.CCVideoDownFileBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存视频的文件夹：本机下载记录按课程分组
 */
public class MyVideoFolderModel extends BaseModel {

    public List<FolderBean> getFolders() {
        // LinkedHashMap keeps first-seen lesson order; records with a null lesson_id form one
        // group of their own.
        Map<String, List<CCVideoDownFileBean>> byLesson = new LinkedHashMap<>();
        for (CCVideoDownFileBean bean : VideoDownManager.getRecords()) {
            List<CCVideoDownFileBean> list = byLesson.get(bean.getLesson_id());
            if (list == null) {
                list = new ArrayList<>();
                byLesson.put(bean.getLesson_id(), list);
            }
            list.add(bean);
        }
        List<FolderBean> folders = new ArrayList<>();
        for (Map.Entry<String, List<CCVideoDownFileBean>> entry : byLesson.entrySet()) {
            List<CCVideoDownFileBean> list = entry.getValue();
            // Completed videos add their total size; others add the bytes downloaded so far.
            // Example: one complete 2,097,152-byte video plus one at 524,288 bytes gives
            // 2,621,440, shown as "2.5M" with 共2个视频，已完成1个.
            long size = 0;
            int complete = 0;
            for (CCVideoDownFileBean bean : list) {
                if (bean.getDownStatus() == CCVideoDownFileBean.DOWNLOAD_COMPLETE) {
                    complete++;
                    size += VideoDownManager.parseSize(bean.getTotal_size());
                } else {
                    size += VideoDownManager.parseSize(bean.getAlreadyDownSize());
                }
            }
            // Each group holds at least one record by construction; its first record supplies the
            // title and the cover.
            CCVideoDownFileBean first = list.get(0);
            FolderBean folder = new FolderBean();
            folder.setLessonId(entry.getKey());
            folder.setTitle(TextUtils.isEmpty(first.getLesson_name()) ? first.getTitle() : first.getLesson_name());
            folder.setThumb(first.getThumb());
            folder.setSize(VideoDownManager.formatSize(size));
            folder.setCountAndComplete("共" + list.size() + "个视频，已完成" + complete + "个");
            folders.add(folder);
        }
        return folders;
    }

    public void deleteFolder(Context context, FolderBean folder) {
        VideoDownManager.deleteLesson(context, folder.getLessonId());
    }
}
