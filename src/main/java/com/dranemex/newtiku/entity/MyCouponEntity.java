/*
 * Carries one coupon's amount, tag, exam name, end time and count as read from the response, with
 * getters only.
 */
package com.dranemex.newtiku.entity;

/**
 * 我的优惠券 (api/getNewtkCoupon 的一项).
 */
public class MyCouponEntity {
    /**
     * money is an int, so a non-integer amount in the response will not parse into it.
     */
    private int money;
    private String tag_name;
    private String exam_name;
    private int end_time;
    private String count;

    public int getMoney() {
        return money;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getExam_name() {
        return exam_name;
    }

    public int getEnd_time() {
        return end_time;
    }

    public String getCount() {
        return count;
    }
}
