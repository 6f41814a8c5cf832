/*
 * Wraps the Map returned by an Alipay payment call, copying its resultStatus and result entries
 * into fields that the getters read.
 */
package com.dranemex.newtiku.main.ui.pay.bean;

import java.util.Map;

/**
 * describe: 支付宝支付结果（PayTask.payV2 返回的 Map：resultStatus、result）
 */

public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            // With a null map, both fields stay null.
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /**
     * 支付状态码，9000 为支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * 支付结果及加签
     */
    public String getResult() {
        return result;
    }
}
