/*
 * Carries the user's avatar and two flags as strings. Unlike most types here, it has setters, so
 * the values can be updated after parsing.
 */
package com.dranemex.newtiku.entity;

/**
 * 用户头像信息 (getUserHeaderForMobile 返回的 result).
 * is_avatar1 / is_username 为 "1" 表示用户已设置过头像 / 用户名.
 */
public class PersonHeader {
    private String avatar;
    /**
     * The flags are strings, so a test for "1" must use equals; a missing key leaves null, which
     * is not "1".
     */
    private String is_avatar1;
    private String is_username;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_avatar1() {
        return is_avatar1;
    }

    public void setIs_avatar1(String is_avatar1) {
        this.is_avatar1 = is_avatar1;
    }

    public String getIs_username() {
        return is_username;
    }

    public void setIs_username(String is_username) {
        this.is_username = is_username;
    }
}
