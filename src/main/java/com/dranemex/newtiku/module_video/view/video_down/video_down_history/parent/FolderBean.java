/*
 * Display data for one lesson folder row on the cached-video screen: MyVideoFolderModel fills it
 * from download records, and the folder row layout reads it through data binding.
 */
package com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent;

/**
 * 已缓存视频的一个文件夹（一门课）：标题、封面、占用空间、视频数与已完成数
 */
public class FolderBean {

    /**
     * 课程 id，点开文件夹时按它列出缓存的视频
     */
    private String lessonId;
    /**
     * The lesson name, or the first video's title when the name is empty.
     */
    private String title;
    private String thumb;
    /**
     * Already formatted for display, e.g. "1.5M".
     */
    private String size;
    /**
     * Display text with the video count and the completed count.
     */
    private String countAndComplete;

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCountAndComplete() {
        return countAndComplete;
    }

    public void setCountAndComplete(String countAndComplete) {
        this.countAndComplete = countAndComplete;
    }
}
