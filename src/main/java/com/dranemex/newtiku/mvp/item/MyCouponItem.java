/*
 * Binds one coupon entity to the item_my_coupon row: convert fills price, tag, exam name, expiry
 * and count, styling price and expiry through two private span helpers, and builder hands out new
 * MyCouponItem instances for further entities. The selection group is hidden on every bind.
 */
package com.dranemex.newtiku.mvp.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MyCouponEntity;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.util.SpanUtils;
import com.dranemex.newtiku.util.TimeUtil;

public class MyCouponItem extends BaseItem<MyCouponEntity> {


    public MyCouponItem(MyCouponEntity data) {
        super(data);
    }

    @Override
    public BaseItem<MyCouponEntity>.Builder builder() {
        return new BaseItem<MyCouponEntity>.Builder() {
            @Override
            @Nullable
            public BaseItem<MyCouponEntity> create(MyCouponEntity data) {
                return new MyCouponItem(data);
            }
        };
    }

    @Override
    public void convert(BaseViewHolder holder, Context mContext) {
        holder.setText(R.id.tv_coupon_price, formatMoney(mData.getMoney()));
        holder.setText(R.id.tv_coupon_tag, mData.getTag_name());
        holder.setText(R.id.tv_coupon_name, mData.getExam_name());
        holder.setText(R.id.tv_coupon_overdue, formatTime(mContext, mData.getEnd_time()));
        // The count is compared as a string, so only exactly "0" hides the count view; any other
        // value, e.g. "3", is shown as "3张". The else branch makes the view visible again because
        // a recycled holder may still carry the hidden state from an earlier row.
        if ("0".equals(mData.getCount())) {
            holder.setVisible(R.id.tv_coupon_count, false);
        } else {
            holder.setVisible(R.id.tv_coupon_count, true);
            holder.setText(R.id.tv_coupon_count, mData.getCount() + "张");
        }
        holder.setVisible(R.id.group_selected, false);
    }

    // 有效期至
    private CharSequence formatTime(Context mContext, int end_time) {
        // The int end time is turned into a string for TimeUtil, and only the "有效期至 " prefix is
        // recolored with the red2e color.
        String s = "有效期至 " + TimeUtil.parseTimeYMDDot(String.valueOf(end_time));
        return SpanUtils.changeTextColor(s, "有效期至 ", ContextCompat.getColor(mContext, R.color.red2e));
    }

    // ￥
    private CharSequence formatMoney(int money) {
        // With money 50 the text is "￥50", and only the "￥" part gets size 15 from SpanUtils.
        return SpanUtils.changeTextSize("￥" + money, "￥", 15);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_my_coupon;
    }

}
