/*
 * Holds the order data for the payment page: int amounts and flags, one header title/value pair, a
 * list of price lines and the coupon list. CouponInfo.is_select is the only field with a setter,
 * so the coupon choice is recorded on the parsed objects.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 支付页的订单信息 (newtkOrderinfo / countZkbOrder 的 result): 金额, 优惠券, 价格明细.
 */
public class PayInfo {
    private int money;
    private int order_type;
    /**
     * is_coupon and coupon_money are primitive ints, so missing keys read as 0.
     */
    private int is_coupon;
    private int coupon_money;
    private HeaderInfo headerInfo;
    private List<PriceInfo> priceInfo;
    private List<CouponInfo> couponInfo;

    public int getMoney() {
        return money;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getIs_coupon() {
        return is_coupon;
    }

    public int getCoupon_money() {
        return coupon_money;
    }

    public HeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    public List<PriceInfo> getPriceInfo() {
        return priceInfo;
    }

    public List<CouponInfo> getCouponInfo() {
        return couponInfo;
    }

    public static class HeaderInfo {
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * PriceInfo has the same two fields as HeaderInfo but is a separate type; both hold display
     * text as title/value strings.
     */
    public static class PriceInfo {
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }

    public static class CouponInfo {
        private String id;
        private String coupon_name;
        private String tag_name;
        /**
         * A coupon's money is a string, whereas the top-level money and coupon_money are ints.
         */
        private String money;
        private int end_time;
        private int is_select;

        public String getId() {
            return id;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getMoney() {
            return money;
        }

        public int getEnd_time() {
            return end_time;
        }

        public int getIs_select() {
            return is_select;
        }

        /**
         * No code here ties the selections together, so setting one coupon does not clear the
         * others.
         */
        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }
    }
}
