/*
 * Holds what login returns: the user ids uid and uuid, an access token, an agency id, the mobile
 * number and uniqueinfo_app. It is Serializable with only getters, so the shown code never changes
 * these values after parsing.
 */
package com.dranemex.newtiku.network.bean.mine.login;

import java.io.Serializable;

/**
 * 登录结果：用户 id、令牌和登录凭证
 */
public class LoginBean implements Serializable {

    private String uid;
    private String uuid;
    private String access_token;
    private String agency_id;
    private String mobile;
    private String uniqueinfo_app;

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getAgency_id() {
        return agency_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUniqueinfo_app() {
        return uniqueinfo_app;
    }
}
