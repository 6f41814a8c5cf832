/*
 * Shows one gift exchange record per row: thumbnail, name, exchange time, points cost and delivery
 * number. A tracking button posts the number and express in a Bundle to the default EventBus with
 * code EVENTBUS_ODD, where another component handles it. The whole row is registered through
 * addOnClickListener on ll_gift_item, so the adapter's child click listener receives row taps.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GiftRecord;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.view.widget.QuickAdapter;

import org.greenrobot.eventbus.EventBus;

public class GiftExRecordAdapter extends QuickAdapter<GiftRecord> {

    /**
     * Reassigned on every bind, so these point only at the views of the most recently bound row.
     */
    private ImageView ivThumb;
    private TextView tvDeliverySn;
    private TextView tvName;
    private TextView tvOdd;
    private TextView tvDate;
    private TextView tvPrice;

    public GiftExRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftRecord item) {
        ivThumb = (ImageView) helper.getView(R.id.iv_thumb);
        tvDeliverySn = (TextView) helper.getView(R.id.tv_delivery_sn);
        tvName = (TextView) helper.getView(R.id.tv_gift_name);
        tvOdd = (TextView) helper.getView(R.id.tv_odd);
        tvDate = (TextView) helper.getView(R.id.tv_gift_date);
        tvPrice = (TextView) helper.getView(R.id.tv_gift_price);
        final String deliverySn = item.getDeliverySn();
        final String express = item.getExpress();


        // An empty or null number shows the placeholder text in place of a number.
        tvDeliverySn.setText(TextUtils.isEmpty(deliverySn) ? "待录入" : deliverySn);
        // The tracking button is shown only when both number and express are present. An
        // empty-string number counts as absent here.
        if (TextUtils.isEmpty(item.getDeliverySn()) || item.getExpress() == null) {
            tvOdd.setVisibility(View.GONE);
        } else {
            tvOdd.setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the button is hidden, and it captures this row's
        // number and express.
        tvOdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointStatistics.executeWithSubId(mContext,"10113","兑换成功展示页");
                Bundle bundle1 = new Bundle();
                // The keys "one" and "tow" must match what the EventBus receiver reads.
                bundle1.putString("one", deliverySn);
                bundle1.putString("tow", express);
                EventBus.getDefault().post(new EventBusMessage(EventBusCode.EVENTBUS_ODD, bundle1));
                Log.i("物流信息", "onClick: ---" + deliverySn);
            }
        });
        tvName.setText(item.getName());
        tvDate.setText("兑换时间：" + item.getDate());
        // A price of 200 shows as 200 followed by the points suffix.
        tvPrice.setText(String.valueOf(item.getPrice()) + "积分");
        ZLImageLoader.getInstance().displayImage(mContext, item.getImg(), ivThumb);
        helper.addOnClickListener(R.id.ll_gift_item);
    }
}
