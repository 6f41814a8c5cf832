/*
 * Holds a created order under result: the order numbers plus the payment parameters for whichever
 * payment channel was chosen. One ResultBean carries every channel's fields, so the fields of
 * unchosen channels stay null.
 */
package com.dranemex.newtiku.network.bean.pay;

import com.dranemex.newtiku.network.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

/**
 * 创建订单的返回：订单号和所选支付方式的支付参数（支付宝：arg/sign/sign_type；
 * 微信：appid/partnerid/prepayid/noncestr/timestamp/package/sign；京东：orderId/sign）
 */
public class CreateOrderBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String order_sn;
        private String out_trade_no;
        private String sign_type;
        /**
         * Shared by all three channels listed above, so its meaning depends on which channel
         * answered.
         */
        private String sign;
        private String arg;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as a String rather than a number, so it is never reformatted or rounded here.
         */
        private String timestamp;
        private String orderId;
        /**
         * package is a Java keyword and cannot name a field, so the JSON key package is mapped
         * onto packageX instead.
         */
        @SerializedName("package")
        private String packageX;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getSign_type() {
            return sign_type;
        }

        public String getSign() {
            return sign;
        }

        public String getArg() {
            return arg;
        }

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

        public String getOrderId() {
            return orderId;
        }

        public String getPackageX() {
            return packageX;
        }
    }
}
