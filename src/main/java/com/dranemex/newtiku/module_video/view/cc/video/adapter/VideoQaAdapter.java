/*
 * Lists question-and-answer entries under a video, each with a nested list of replies. convert
 * binds the entry and, when it has replies, builds a fresh VideoQaChildAdapter for its inner
 * RecyclerView. setAdapter shows at most three replies plus a footer view, and a tap on the footer
 * swaps in the full list and removes the footer.
 */
package com.dranemex.newtiku.module_video.view.cc.video.adapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.databinding.VideoQaItemBinding;
import com.dranemex.newtiku.network.bean.video.VideoQaListBean;

import java.util.ArrayList;
import java.util.List;

public class VideoQaAdapter extends BaseQuickAdapter<VideoQaListBean.ResultBean.AListBean, BaseViewHolder> {
    public VideoQaAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        DataBindingUtil.bind(holder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoQaListBean.ResultBean.AListBean item) {

        if(item!=null && helper.getBinding() instanceof VideoQaItemBinding) {
            VideoQaItemBinding binding = (VideoQaItemBinding) helper.getBinding();
            binding.setViewModel(item);
            binding.executePendingBindings();

            // A null or empty reply list hides the inner list instead of attaching an adapter.
            if(item.getReply_list()!=null && item.getReply_list().size()>0){
                binding.tvQaChildRecyclerView.setVisibility(View.VISIBLE);
                setAdapter(item.getReply_list(), R.layout.video_qa_item_child_layout,binding.tvQaChildRecyclerView);


            }else{
                binding.tvQaChildRecyclerView.setVisibility(View.GONE);
            }



        }


    }

    private void setAdapter(List<VideoQaListBean.ResultBean.AListBean.ReplyListBean> List,int Layout, RecyclerView recyclerView){
        VideoQaChildAdapter adapter= new VideoQaChildAdapter(Layout);
        List<VideoQaListBean.ResultBean.AListBean.ReplyListBean> mlist=new ArrayList<>();

        View mView =LayoutInflater.from(getContext()).inflate(R.layout.video_qa_item_child_footer, null);

        // With five replies, the first three are shown and the footer is added. With three or
        // fewer, all are shown and the footer is never attached.
        if(List.size()>3){
            mlist.addAll(List.subList(0,3));
            adapter.addFooterView(mView);

        }else {//全部显示
            mlist.addAll(List);
        }
        adapter.setNewData(mlist);
        // The click reuses the same mlist instance, refilling it with every reply before handing
        // it back to the adapter.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mlist.clear();
                mlist.addAll(List);
                adapter.setNewData(mlist);
                adapter.removeFooterView(mView);
            }
        });

        recyclerView.setAdapter(adapter);

    }
}
