/*
 * Plain mutable holder for one live-room danmaku message. It stores the sender name, avatar and
 * image links, the content and its type, two time fields, the message kind, the user id, a like
 * count and a source flag. It has no logic of its own. VerticalDanMuAdapter and DanMuHelper read
 * only getUsername and getContent, which they join as "name：content".
 */
package com.dranemex.newtiku.ccvideo.live.danmu.model;

/**
 * 直播间一条弹幕（弹幕 socket 的 login/logout/say 消息）
 */
public class DanmakuEntity {

    private String avatar;
    private String username;
    private String content;
    private String contentType;
    private String time;
    private String add_time;
    /**
     * Stores the message kind as free text, and no value is checked here.
     */
    private String typeLoginLogoutSay;
    private String uid;
    private String url;
    private String userimg;
    /**
     * The like count is kept as a string and is not parsed here.
     */
    private String zanCount;
    /**
     * Defaults to false until setIsWebSocket is called.
     */
    private boolean isWebSocket;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getTypeLoginLogoutSay() {
        return typeLoginLogoutSay;
    }

    public void setTypeLoginLogoutSay(String typeLoginLogoutSay) {
        this.typeLoginLogoutSay = typeLoginLogoutSay;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getZanCount() {
        return zanCount;
    }

    public void setZanCount(String zanCount) {
        this.zanCount = zanCount;
    }

    /**
     * The getter name repeats the "is" prefix of the field, so code that derives property names
     * from getters sees it under that doubled name.
     */
    public boolean isIsWebSocket() {
        return isWebSocket;
    }

    public void setIsWebSocket(boolean isWebSocket) {
        this.isWebSocket = isWebSocket;
    }
}
