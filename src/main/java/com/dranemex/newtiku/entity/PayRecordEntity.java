/*
 * Holds one payment record: name, creation time, amount and order type, all kept as strings.
 */
package com.dranemex.newtiku.entity;

/**
 * 支付记录 (api/zkbUserPayLog 的一项). order_type: 2 战队, 其余视频 (PayRecordItem 按此选图标).
 */
public class PayRecordEntity {
    private String sub_name;
    private String create_time;
    private String pay_money;
    /**
     * Because order_type is a string, it must be compared as text, such as "2", not as a number.
     */
    private String order_type;

    public String getSub_name() {
        return sub_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getOrder_type() {
        return order_type;
    }
}
