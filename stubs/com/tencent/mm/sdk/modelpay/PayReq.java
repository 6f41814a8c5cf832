/*
 * Stand-in for the old WeChat pay SDK's PayReq (com.tencent.mm.sdk.modelpay, libammsdk), which no
 * registry here serves. Own code written from the app's callers: the fields of a WeChat payment
 * request, which the app fills from the server's order. Carrying it pays nothing.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
