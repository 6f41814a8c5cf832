/*
 * Lists estimate entries by name, each with a button that broadcasts the entry's id over the
 * default EventBus under code FEED_ESTIMATE, rather than calling back into the activity.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.SpecialtyNew;
import com.dranemex.newtiku.mvp.activity.estimate.EstimateActivity;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EstimateAdapter extends BaseQuickAdapter<SpecialtyNew.ImgDataBean, BaseViewHolder> {
    private EstimateActivity mActivity;

    public EstimateAdapter(EstimateActivity context, @Nullable List<SpecialtyNew.ImgDataBean> data) {
        super(R.layout.item_estimate, data);
        this.mActivity = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SpecialtyNew.ImgDataBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The listener is replaced on every bind, so a recycled row always posts the tid of the
        // item it shows now; tid is parsed with Integer.valueOf, so a non-numeric value throws on
        // tap.
        helper.getView(R.id.bt_pinggu).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusMessage<Integer> message = new EventBusMessage<Integer>(EventBusCode.FEED_ESTIMATE,
                        Integer.valueOf(item.getTid()));
                EventBus.getDefault().post(message);
            }
        });
    }
}
