/*
 * Fills the coupon rows of the payment dialog with price, name, tag and expiry, hides the count
 * and shows the selection group. Selection state comes from is_select. The selection icon is
 * registered as a child click target, so the adapter's child-click listener receives taps on it.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PayInfo;
import com.dranemex.newtiku.util.SpanUtils;
import com.dranemex.newtiku.util.TimeUtil;

import java.util.List;

public class PayCouponDialogAdapter extends BaseQuickAdapter<PayInfo.CouponInfo, BaseViewHolder> {


    public PayCouponDialogAdapter(Context mContext, @Nullable List<PayInfo.CouponInfo> data) {
        super(R.layout.item_my_coupon, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, PayInfo.CouponInfo item) {
        holder.setText(R.id.tv_coupon_price, formatMoney(item.getMoney()));
        holder.setText(R.id.tv_coupon_name, item.getCoupon_name());
        holder.setText(R.id.tv_coupon_tag, item.getTag_name());
        holder.setText(R.id.tv_coupon_overdue, formatTime(mContext, item.getEnd_time()));

        holder.setVisible(R.id.tv_coupon_count, false);
        holder.setVisible(R.id.group_selected, true);

        View view = holder.getView(R.id.iv_coupon_selected);
        // Only an is_select of 1 marks the icon as selected.
        view.setSelected(item.getIs_select() == 1);
        holder.addOnClickListener(R.id.iv_coupon_selected);
    }


    private CharSequence formatTime(Context context, int time) {
        // The end time is passed to TimeUtil as a string, and only the "有效期至 " prefix is recolored
        // red.
        String s = "有效期至 " + TimeUtil.parseTimeYMDDot(String.valueOf(time));
        return SpanUtils.changeTextColor(s, "有效期至 ", ContextCompat.getColor(context, R.color.red2e));
    }

    private CharSequence formatMoney(String money) {
        // A money value of "20" becomes "￥20", with only the currency sign resized to 15 through
        // SpanUtils.
        String s = "￥" + money;
        return SpanUtils.changeTextSize(s, "￥", 15);
    }
}
