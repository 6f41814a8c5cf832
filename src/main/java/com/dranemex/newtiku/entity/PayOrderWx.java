/*
 * Holds the WeChat Pay request fields returned by the server, each kept as a string exactly as
 * sent, with getters only.
 */
package com.dranemex.newtiku.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付订单 (服务器生成的 PayReq 各字段).
 */
public class PayOrderWx {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * timestamp is a string, so it is passed on without any numeric conversion.
     */
    private String timestamp;
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
