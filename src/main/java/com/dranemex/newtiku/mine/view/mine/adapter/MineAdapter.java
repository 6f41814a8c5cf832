/*
 * Fills a list of MineTabBean items through data binding. Each item view gets its binding attached
 * when its holder is created. convert then passes the bean to whichever of two generated binding
 * types that layout produced.
 */
package com.dranemex.newtiku.mine.view.mine.adapter;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranemex.newtiku.databinding.ItemMineLessonMenuBinding;
import com.dranemex.newtiku.databinding.MineItemLayoutBinding;
import com.dranemex.newtiku.mine.view.mine.MineTabBean;

public class MineAdapter extends BaseQuickAdapter<MineTabBean, BaseViewHolder> {


    public MineAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Attaches the generated binding to the item view once per holder, so getBinding in
        // convert returns it rather than nothing.
        DataBindingUtil.bind(viewHolder.itemView);

    }

    @Override
    protected void convert(BaseViewHolder helper, MineTabBean item) {
        // The layout id given to the constructor decides which binding type is present, and a view
        // with neither type is left unbound. executePendingBindings applies the values at once, so
        // a recycled row does not show the previous item first.
        if (helper.getBinding() instanceof ItemMineLessonMenuBinding) {
            ItemMineLessonMenuBinding itemBinding = (ItemMineLessonMenuBinding) helper.getBinding();
            itemBinding.setViewModel(item);
            itemBinding.executePendingBindings();
        } else if (helper.getBinding() instanceof MineItemLayoutBinding) {
            MineItemLayoutBinding itemBinding = (MineItemLayoutBinding) helper.getBinding();
            itemBinding.setViewModel(item);
            itemBinding.executePendingBindings();
        }
    }
}
