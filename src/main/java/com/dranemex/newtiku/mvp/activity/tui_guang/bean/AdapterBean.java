/*
 * A plain mutable holder for one row's type code and display strings; it only stores what the
 * setters are given, so unset fields stay null.
 */
package com.dranemex.newtiku.mvp.activity.tui_guang.bean;

/**
 * 奖励明细列表的一行. type 0: 邀请好友 (显示头像), 1: 提现记录.
 */
public class AdapterBean {
    /**
     * Without setType this keeps the int default 0.
     */
    private int type;
    private String uid;
    private String picUrl;
    private String title;
    private String date;
    private String rightContent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRightContent() {
        return rightContent;
    }

    public void setRightContent(String rightContent) {
        this.rightContent = rightContent;
    }
}
