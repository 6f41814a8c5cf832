/*
 * Renders chat messages for the portrait layout. Each row is bound to its message, then its text
 * is replaced with the sender name, a full-width colon and the content, with emoji codes turned
 * into images by EmojiUtil.
 */
package com.dranemex.newtiku.module_video.view.cc.video.adapter;

import android.text.SpannableString;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranemex.newtiku.common.utils.EmojiUtil;
import com.dranemex.newtiku.databinding.VideoLiveDanmuItemVerticalLayoutBinding;
import com.dranemex.newtiku.network.bean.live.LiveDanMuBean;

public class LiveDanMuPortraitAdapter extends BaseQuickAdapter<LiveDanMuBean.ResultBean.ListBean, BaseViewHolder> {
    public LiveDanMuPortraitAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        DataBindingUtil.bind(holder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder helper,  LiveDanMuBean.ResultBean.ListBean item) {

        if(item!=null && helper.getBinding() instanceof VideoLiveDanmuItemVerticalLayoutBinding) {
            VideoLiveDanmuItemVerticalLayoutBinding binding = (VideoLiveDanmuItemVerticalLayoutBinding) helper.getBinding();
            binding.setViewModel(item);
            binding.executePendingBindings();

            String nickName=item.getUsername()+"：";
            String mes=item.getContent();

            // The message view's text size, cast to int, is passed so emoji images match the text.
            // Setting the text after executePendingBindings keeps the pending binding from
            // overwriting it.
            SpannableString spanString = EmojiUtil.handlerEmotion(getContext(),nickName+mes,(int)binding.messageTextView.getTextSize());

            binding.messageTextView.setText(spanString);

        }



    }


}
