/*
 * Binds a payment record entity to the item_pay_record row, writing subject name, formatted
 * creation time and paid amount, then choosing the icon from the order type. builder returns a new
 * PayRecordItem for each entity it is given.
 */
package com.dranemex.newtiku.mvp.item;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PayRecordEntity;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.util.TimeUtil;

public class PayRecordItem extends BaseItem<PayRecordEntity> {


    public PayRecordItem(PayRecordEntity data) {
        super(data);
    }

    @Override
    public BaseItem<PayRecordEntity>.Builder builder() {
        return new BaseItem<PayRecordEntity>.Builder() {
            @Override
            @Nullable
            public BaseItem<PayRecordEntity> create(PayRecordEntity data) {
                return new PayRecordItem(data);
            }
        };
    }

    @Override
    public void convert(BaseViewHolder holder, Context mContext) {
        holder.setText(R.id.tv_pay_record_name, mData.getSub_name());
        holder.setText(R.id.tv_pay_record_time, TimeUtil.parseTime(mData.getCreate_time()));
        holder.setText(R.id.tv_pay_record_money, mData.getPay_money());
        // "2" is a team order, anything else shows the video icon
        String orderType = mData.getOrder_type();
        // The comparison is called on the literal "2", so a null order type falls through to the
        // video icon instead of throwing.
        holder.setImageResource(R.id.iv_pay_record_img,
                "2".equals(orderType) ? R.drawable.ic_pay_record_team : R.drawable.ic_pay_record_video);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_pay_record;
    }

}
