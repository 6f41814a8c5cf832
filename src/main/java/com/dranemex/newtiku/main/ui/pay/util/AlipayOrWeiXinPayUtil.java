/*
 * Wraps the Alipay and WeChat SDK calls for the pay screen. payAlipayClient builds the signed
 * order string, runs the blocking Alipay call on a new thread and hands the result map to
 * mHandler. mHandler posts a success or error key on RxBus and records a statistics event on
 * success. For WeChat, isWXAppInstalledAndSupported creates and registers wxApi, and it has to be
 * called before payWeiXinClient sends the request through it.
 */
package com.dranemex.newtiku.main.ui.pay.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.main.config.MainConfig;
import com.dranemex.newtiku.main.ui.pay.bean.PayResult;

import java.util.Map;

/**
 * describe: 支付宝/微信支付
 */

public class AlipayOrWeiXinPayUtil {

    private IWXAPI wxApi;
    private Activity mContext;
    public final static int SDK_PAY_FLAG = 1;
    /**
     * Bound to the Looper of the thread that constructs this object, so handleMessage runs there
     * rather than on the payment thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that payV2 returned on the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    String resultInfo = payResult.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        RxBus.getDefault().post(MainConfig.KeyConfig.KEY_MAIN_PAY_SUCCESS);
                        BuriedPointStatistics.get(mContext, "10009", "支付成功量", 1).addParams("from", "支付页").addParams("pay_type", "支付宝").execute();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        RxBus.getDefault().post(MainConfig.KeyConfig.KEY_MAIN_PAY_ERROR);
                    }
                    break;
                }
            }
        }
    };

    public AlipayOrWeiXinPayUtil(Activity context) {
        // A null context is only logged; the SDK calls later receive it as it is.
        if (context == null) {
            Logger.v("----------context is null ");
        }
        this.mContext = context;
    }

    /**
     * 支付宝(调起支付宝客户端)
     *
     * @param orderInfo 订单的相关信息
     * @param sign      签名
     * @param sign_type 签名类型
     */
    public void payAlipayClient(String orderInfo, String sign, String sign_type) {
        try {
            // The signature and its type are appended in quotes; for example, orderInfo "a=1",
            // sign "s" and type "RSA" give a=1&sign="s"&sign_type="RSA".
            final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"" + sign_type + "\"";
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(mContext);
                    // payV2 blocks until the user finishes in Alipay, which is why it runs on
                    // payThread instead of the caller's thread.
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // The result is handed to mHandler rather than handled here, so the RxBus
                    // posts happen on the handler's thread.
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            // Only errors raised while building the string or starting the thread land here;
            // exceptions inside the runnable are not caught by this block.
            ToastUtils.showShort("支付错误：" + e.getMessage());
        }
    }

    /**
     * @param request 微信支付
     */
    public void payWeiXinClient(PayReq request) {
        // wxApi is null until isWXAppInstalledAndSupported has run at least once.
        wxApi.sendReq(request);
    }


    public String getSDKVersion(Activity context) {
        // Builds a throwaway PayTask only to read the SDK version.
        PayTask payTask = new PayTask(context);
        String version = payTask.getVersion();
        return version;
    }

    /**
     * 判断微信是否安装
     */
    public boolean isWXAppInstalledAndSupported() {
        //1.判断手机是否安装微信客户端
        wxApi = WXAPIFactory.createWXAPI(mContext, null);
        // Every check creates and registers a new API object, replacing any earlier one.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        return wxApi.isWXAppInstalled();

    }
}
