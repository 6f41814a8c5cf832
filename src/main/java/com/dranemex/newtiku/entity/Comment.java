/*
 * Read-only holder of a reply's avatar, user name and message; the class has no setters or
 * constructor for these fields.
 */
package com.dranemex.newtiku.entity;

/**
 * 反馈的老师回复 (FeedBackResultListBean.comment 的一项).
 */
public class Comment {
    private String avatar;
    private String username;
    private String message;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getMessage() {
        return message;
    }
}
