/*
 * Binds ItemBean rows into the player's side menu, using the item layout given to
 * BaseQuickAdapter. Each row shows the item's name, and its colour comes from the item's checked
 * flag.
 */
package com.dranemex.newtiku.module_video.view.cc.view.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranemex.newtiku.R;

/**
 * 播放器右侧的倍速/清晰度菜单，选中项用红色显示。
 */
public class VolumeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public VolumeAdapter() {
        super(R.layout.video_item_volume_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        TextView name = helper.getView(R.id.tv_item_name);
        name.setText(item.getName());
        // The colour is chosen again on every bind, so after changing checked flags the caller
        // must notify the adapter before the rows repaint.
        name.setTextColor(ContextCompat.getColor(getContext(), item.isChecked() ? R.color.base_red : R.color.white));
    }
}
