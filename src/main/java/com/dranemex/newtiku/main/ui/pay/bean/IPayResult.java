package com.dranemex.newtiku.main.ui.pay.bean;

/**
 * describe: 支付回调
 */

public interface IPayResult {


    /**
     * 支付成功
     * @param title
     */
    void PaySucceed(String title);


    /**
     * 支付失败
     * @param title
     */
    void PayFail(String title);
}
