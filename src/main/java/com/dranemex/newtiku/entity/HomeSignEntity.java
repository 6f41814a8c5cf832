/*
 * Read-only avatar, user name and correct_rate; the rate is a string, so parse it before any
 * arithmetic.
 */
package com.dranemex.newtiku.entity;

/**
 * 首页打卡信息: 头像, 用户名, 正确率.
 */
public class HomeSignEntity {
    private String avatar;
    private String username;
    private String correct_rate;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getCorrect_rate() {
        return correct_rate;
    }
}
