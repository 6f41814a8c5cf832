/*
 * Binds each AdapterBean to one row of item_reward_yaoqing_layout. Type 0 rows show an avatar
 * loaded with Glide and type 1 rows hide it. The right-hand text is hidden when it is empty. The
 * adapter keeps the same list object the activity passes in, so changes made to that list appear
 * after the next notify.
 */
package com.dranemex.newtiku.mvp.activity.tui_guang;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.tui_guang.bean.AdapterBean;

import java.util.List;

public class RewardAdapter extends BaseQuickAdapter<AdapterBean, BaseViewHolder> {
    private List<AdapterBean> mData;


    public RewardAdapter(List<AdapterBean> data) {
        super(R.layout.item_reward_yaoqing_layout, data);
        mData = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, AdapterBean item) {
        // The divider lin is hidden only on the row at the last position of the list. With 3
        // items, position 2 gives 2 + 1 == 3, so that row's divider is hidden.
        int adapterPosition = helper.getAdapterPosition();
        if (mData != null && mData.size() == adapterPosition + 1) {
            helper.setVisible(R.id.lin, false);
        } else {
            helper.setVisible(R.id.lin, true);
        }

        ImageView picView = helper.getView(R.id.iv_icon);
        TextView contentView = helper.getView(R.id.tv_right_content);
        if (item.getType() == 0) {//邀请好友   显示头像
            picView.setVisibility(View.VISIBLE);
            // The avatar drawable shows while the image loads and also replaces it if loading
            // fails.
            Glide.with(mContext).load(item.getPicUrl()).error(R.drawable.avatar).placeholder(R.drawable.avatar).into(picView);
        } else if (item.getType() == 1) {//提现记录   不显示头像
            picView.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_date, item.getDate());

        if (TextUtils.isEmpty(item.getRightContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(item.getRightContent());
        }
    }
}
