/*
 * Holds the three strings of an Alipay order exactly as received, with getters only and no
 * setters.
 */
package com.dranemex.newtiku.entity;

/**
 * 支付宝订单 (服务器已签名的参数串, 签名, 签名方式).
 */
public class PayOrderAli {
    private String arg;
    private String sign;
    private String sign_type;

    public String getArg() {
        return arg;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }
}
