/*
 * Renders one reply inside a Q&A entry by binding it to the row. The author name is then coloured
 * red when is_teacher is "1", and blue for any other value, including empty or null.
 */
package com.dranemex.newtiku.module_video.view.cc.video.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.databinding.VideoQaItemChildLayoutBinding;
import com.dranemex.newtiku.network.bean.video.VideoQaListBean;

public class VideoQaChildAdapter extends BaseQuickAdapter<VideoQaListBean.ResultBean.AListBean.ReplyListBean, BaseViewHolder> {
    public VideoQaChildAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        // Attaching the binding here lets convert fetch it with getBinding instead of looking up
        // each view.
        DataBindingUtil.bind(holder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoQaListBean.ResultBean.AListBean.ReplyListBean item) {

        if( helper.getBinding() instanceof VideoQaItemChildLayoutBinding) {
            VideoQaItemChildLayoutBinding binding = (VideoQaItemChildLayoutBinding) helper.getBinding();
            binding.setViewModel(item);
            binding.executePendingBindings();

            //是否是老师 名字颜色不一样
            if(!TextUtils.isEmpty(item.getIs_teacher())){
                // The name colour is set on every bind, so a recycled row never keeps the colour
                // of a previous reply.
                if("1".equals(item.getIs_teacher())){
                    binding.name.setTextColor(ContextCompat.getColor(getContext(), R.color.base_red));
                }else{
                    binding.name.setTextColor(ContextCompat.getColor(getContext(), R.color.base_color_blue));
                }
            }else{
                binding.name.setTextColor(ContextCompat.getColor(getContext(), R.color.base_color_blue));
            }


        }


    }


}
