/*
 * Mutable row for a feedback list, holding avatar, name, content, a time in seconds, a teacher
 * flag and picture addresses; picUrls can be set but has no getter here.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 反馈列表的一行: 用户的反馈或老师的回复 (teacher), 内容里的图片地址另存在 picUrls.
 */
public class FeedBackLocalBean {
    private String avatar;
    private String name;
    private String content;
    /** 发表时间, 秒 */
    private long time;
    private boolean teacher;
    private List<String> picUrls;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    /** 服务器给的是秒数的字符串; 不是数字时记 0 */
    public void setTime(String time) {
        // Example: " 42 " trims to 42; "abc", an empty string, a value past the long range or null
        // throws inside the try and leaves time at 0.
        try {
            this.time = Long.parseLong(time.trim());
        } catch (Exception e) {
            this.time = 0;
        }
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }
}
