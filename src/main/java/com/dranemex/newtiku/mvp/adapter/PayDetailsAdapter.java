/*
 * Lists purchasable subjects, and each row holds two alternative layouts: rltv_select_true for the
 * selected state and rltv_select_false for the unselected one, both showing the same name and
 * price. Tapping either layout swaps them on screen and writes "0" under "is_init" in shared
 * preferences. It then posts an EventBus message with the select or deselect code and the row's
 * position, leaving the subscriber to update the data.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PayDetailsEntity;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayDetailsAdapter extends BaseQuickAdapter<PayDetailsEntity.ResultBean.SubjectsBean, BaseViewHolder> {

    public PayDetailsAdapter(Context mContext, @Nullable List<PayDetailsEntity.ResultBean.SubjectsBean> data) {
        super(R.layout.item_pay_details, data);
        this.mContext = mContext;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, PayDetailsEntity.ResultBean.SubjectsBean item) {

        helper.setText(R.id.tv_sele_pay, item.getName());
        helper.setText(R.id.tv_sele_pay_yue, item.getName());
        helper.setText(R.id.tv_mater, item.getGive_info());
        TextView tvSelePay = helper.getView(R.id.tv_sele_pay);
        TextView tvSelePayYue = helper.getView(R.id.tv_sele_pay_yue);
        RelativeLayout rltv_true = (RelativeLayout) helper.getView(R.id.rltv_select_true);
        RelativeLayout rltv_false = (RelativeLayout) helper.getView(R.id.rltv_select_false);
        // Only a select value of 1 shows the selected layout; anything else, including 0, shows
        // the unselected one.
        if (item.getSelect() == 1) {
            rltv_true.setVisibility(View.VISIBLE);
            rltv_false.setVisibility(View.GONE);
        } else {
            rltv_true.setVisibility(View.GONE);
            rltv_false.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on each bind, replacing the earlier ones, and a click changes
        // only the views. The item's select field is not touched here, so a rebind shows the model
        // value again unless the subscriber updates it.
        rltv_false.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                rltv_true.setVisibility(View.VISIBLE);
                rltv_false.setVisibility(View.GONE);

                //更改初始化数据 false
                SharePreferencesUtils.putString(mContext, "is_init", "0");

                // The position is read when the tap happens, so it reflects where the row sits now
                // rather than where it sat at bind time.
                EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_TRUE_SELECTOR, helper.getAdapterPosition()));
            }
        });

        rltv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rltv_true.setVisibility(View.GONE);
                rltv_false.setVisibility(View.VISIBLE);

                //更改初始化数据 false
                SharePreferencesUtils.putString(mContext, "is_init", "0");

                EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_FALSE_SELECTOR, helper.getAdapterPosition()));
            }
        });


        // A price of 99 shows as "¥99" in both layouts.
        helper.setText(R.id.tv_price_type,"¥"+String.valueOf(item.getPrice()));
        helper.setText(R.id.tv_price_type_yue,"¥"+String.valueOf(item.getPrice()));

    }
}
