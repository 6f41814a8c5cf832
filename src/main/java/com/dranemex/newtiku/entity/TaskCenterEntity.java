/*
 * Task center data parsed from the server, read-only through getters. Counts such as coins and
 * streak days are Strings, so they must be parsed to numbers before any comparison or arithmetic.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 任务中心 (getSignDetail): 金币, 连续签到天数, 轮播图, 今日发帖/回帖/分享.
 */
public class TaskCenterEntity {
    private String my_coin;
    private String continue_day;
    private List<String> img;
    private String addthread;
    private String reply;
    private String share;

    public String getMy_coin() {
        return my_coin;
    }

    public String getContinue_day() {
        return continue_day;
    }

    public List<String> getImg() {
        return img;
    }

    public String getAddthread() {
        return addthread;
    }

    public String getReply() {
        return reply;
    }

    public String getShare() {
        return share;
    }
}
