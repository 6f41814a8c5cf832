/*
 * Shows shipment trace entries as a vertical timeline in item_my_express_details rows. Each
 * entry's station and time go into two pairs of text views, and the row position decides which
 * pair is visible, which dot drawable is used, and whether the connecting line shows. The first
 * row gets the red dot and the first pair, the last row gets the grey dot and no line, and all
 * others get the grey dot with the line.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MyExpressDetailsEntity;

import java.util.List;

/*
 我的物流详情
 */
public class MyExpressDetailsAdapter extends BaseQuickAdapter<MyExpressDetailsEntity.ResultBean.TracesBean, BaseViewHolder> {

    public MyExpressDetailsAdapter(Context mContext, @Nullable List<MyExpressDetailsEntity.ResultBean.TracesBean> data) {
        super(R.layout.item_my_express_details, data);
        this.mContext = mContext;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, MyExpressDetailsEntity.ResultBean.TracesBean item) {
        // The full bound list, needed to find the last position.
        List<MyExpressDetailsEntity.ResultBean.TracesBean> data = getData();
        helper.setText(R.id.tv_title, item.getAcceptStation());
        helper.setText(R.id.tv_title2, item.getAcceptStation());
        helper.setText(R.id.tv_message, item.getAcceptTime());
        helper.setText(R.id.tv_message2, item.getAcceptTime());
        // Logs the row position and the last index on every bind.
        Log.i("看看条目", "convert: " + helper.getPosition() + "-----" + String.valueOf(data.size() - 1));
        TextView tv_title2 = (TextView) helper.getView(R.id.tv_title2);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_message = (TextView) helper.getView(R.id.tv_message);
        TextView tv_message2 = (TextView) helper.getView(R.id.tv_message2);

        // With 4 entries, position 0 takes the first branch, 3 the second, and 1 and 2 the third.
        // With a single entry the first branch wins, so that row keeps the line and the red dot.
        // Every branch sets all of these views, so recycled rows keep no earlier state.
        if (helper.getPosition() == 0) {
            helper.getView(R.id.iv_dian).setBackgroundResource(R.drawable.red_1x_dian);
            tv_title2.setVisibility(View.GONE);
            tv_message2.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_message.setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_xian).setVisibility(View.VISIBLE);

        } else if (helper.getPosition() == data.size() - 1) {
            tv_title2.setVisibility(View.VISIBLE);
            tv_message2.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
            tv_message.setVisibility(View.GONE);
            helper.getView(R.id.tv_xian).setVisibility(View.GONE);
            helper.getView(R.id.iv_dian).setBackgroundResource(R.drawable.hui_1x_dian);

        } else {
            helper.getView(R.id.tv_xian).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_dian).setBackgroundResource(R.drawable.hui_1x_dian);
            tv_title2.setVisibility(View.VISIBLE);
            tv_message2.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
            tv_message.setVisibility(View.GONE);
        }
    }
}
