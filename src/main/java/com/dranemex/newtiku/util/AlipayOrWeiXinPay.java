/*
 * The constructor passes the activity straight to AlipayOrWeiXinPayUtil, so all payment behavior
 * is inherited.
 */
package com.dranemex.newtiku.util;

import android.app.Activity;

import com.dranemex.newtiku.main.ui.pay.util.AlipayOrWeiXinPayUtil;

/**
 * describe: 支付宝/微信支付（旧页面使用的名字，即 AlipayOrWeiXinPayUtil）
 */

public class AlipayOrWeiXinPay extends AlipayOrWeiXinPayUtil {

    public AlipayOrWeiXinPay(Activity context) {
        super(context);
    }
}
