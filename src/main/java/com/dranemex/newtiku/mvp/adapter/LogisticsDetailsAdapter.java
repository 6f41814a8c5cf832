/*
 * Lists MediaPlayHomeEntity list items in item_logictics_details rows, writing each item's live
 * name into both text views of the row.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MediaPlayHomeEntity;

import java.util.List;

/*
  物流详情适配器
 */
public class LogisticsDetailsAdapter extends BaseQuickAdapter<MediaPlayHomeEntity.ResultBean.ListBean, BaseViewHolder> {

    /**
     * Stores the given context in the inherited mContext field after the superclass has registered
     * the layout and data.
     */
    public LogisticsDetailsAdapter(Context mContext, @Nullable List<MediaPlayHomeEntity.ResultBean.ListBean> data) {
        super(R.layout.item_logictics_details, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaPlayHomeEntity.ResultBean.ListBean item) {
        helper.setText(R.id.tv_getto,item.getLive_name());
        helper.setText(R.id.tv_getto_timer,item.getLive_name());

    }
}
