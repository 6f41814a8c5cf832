/*
 * Read-only holder for a lesson segment's id and title; it has no setters.
 */
package com.dranemex.newtiku.module_video.view.cc.view.bean;

/**
 * 课程中的一个视频分段（微课）：id 与标题。
 */
public class LessonPartEntity {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
