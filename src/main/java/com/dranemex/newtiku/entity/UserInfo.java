/*
 * Mutable holder for the logged-in user's account fields plus an optional PersonHeader. Fields are
 * set one by one through setters, so an instance can be partly filled and any field may still be
 * null.
 */
package com.dranemex.newtiku.entity;

/**
 * 登录用户 (老版本), 由 ApplicationEx 保存.
 */
public class UserInfo {
    private String uid;
    private String username;
    /**
     * zlid, is_crop, login_name and login_password have setters but no getters in this class, so
     * nothing here reads them back.
     */
    private String zlid;
    private String is_crop;
    private String login_name;
    private String login_password;
    private String mobile;
    private String code;
    /**
     * Stored as the given reference, so later changes to that PersonHeader object show through
     * this user.
     */
    private PersonHeader personHeader;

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

    public void setZlid(String zlid) {
        this.zlid = zlid;
    }

    public void setIs_crop(String is_crop) {
        this.is_crop = is_crop;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public void setLogin_password(String login_password) {
        this.login_password = login_password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PersonHeader getPersonHeader() {
        return personHeader;
    }

    public void setPersonHeader(PersonHeader personHeader) {
        this.personHeader = personHeader;
    }
}
