/*
 * Mutable holder for one outgoing danmaku-socket message, made of five strings. No field is
 * checked or defaulted, so any field not set stays null in whatever is built from it.
 */
package com.dranemex.newtiku.ccvideo.live.danmu.model;

/**
 * 发往弹幕 socket 的一条消息：{type, uid, username, live_id, content}
 */
public class LiveSendDataEntity {

    private String type;
    private String uid;
    private String username;
    private String live_id;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
