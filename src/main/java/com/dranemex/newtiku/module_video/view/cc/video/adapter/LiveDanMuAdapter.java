/*
 * Renders each live chat message as a data-bound row and decides, row by row, whether to show an
 * underlined ban link. onItemViewHolderCreated attaches a binding to every new row view, and
 * convert reads that binding back through getBinding.
 */
package com.dranemex.newtiku.module_video.view.cc.video.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.databinding.VideoLiveDanmuItemLayoutBinding;
import com.dranemex.newtiku.network.bean.live.LiveDanMuBean;

public class LiveDanMuAdapter extends BaseQuickAdapter<LiveDanMuBean.ResultBean.ListBean, BaseViewHolder> {
    public LiveDanMuAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        DataBindingUtil.bind(holder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder helper,  LiveDanMuBean.ResultBean.ListBean item) {

        // A null item, or a binding of another layout type, skips every update, so a recycled row
        // keeps whatever it showed before.
        if(item!=null && helper.getBinding() instanceof VideoLiveDanmuItemLayoutBinding) {
            VideoLiveDanmuItemLayoutBinding binding = (VideoLiveDanmuItemLayoutBinding) helper.getBinding();
            binding.setViewModel(item);
            binding.executePendingBindings();



            TextView tvBan = helper.findView(R.id.tv_say_ban);
           // The link shows only when the app-wide ban status is on and the sender id isn't the
           // string "0". Both branches set visibility, so a recycled row never keeps a stale
           // state.
           if (AppInfoUtil.getInstance().getLiveBannedStatus() && !"0".equals(item.getCreate_uid())){//全员禁言时显示禁言按钮
               tvBan.setVisibility(View.VISIBLE);
               tvBan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
               tvBan.getPaint().setAntiAlias(true);//抗锯齿
           }else {
               tvBan.setVisibility(View.GONE);
           }


        }



    }


}
