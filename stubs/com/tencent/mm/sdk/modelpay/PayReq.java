/*
 * Stand-in for the old WeChat pay SDK's PayReq (com.tencent.mm.sdk.modelpay, libammsdk), which no
 * registry here serves. The old SDK's request is the served WeChat OpenSDK's PayReq under its
 * earlier package, so it is that class: the fields of a WeChat payment request (appId, partnerId,
 * prepayId, nonceStr, timeStamp, packageValue, sign, extData), which the app fills from the
 * server's order and hands to the pay helper. Carrying it pays nothing.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq extends com.tencent.mm.opensdk.modelpay.PayReq {
}
