/*
 * Binds subject chips for one category: each chip shows the child's short name and is coloured
 * selected or unselected by whether its id is in the adapter's own copy of the selected ids.
 */
package com.dranemex.newtiku.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.network.bean.main.CombinationCategoryBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ChooseSubjectChildAdapter extends BaseQuickAdapter<CombinationCategoryBean.ChildBean, BaseViewHolder> {

    private final Set<String> selectedIds = new HashSet<>();

    public ChooseSubjectChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Replaces the selection with a copy of the argument, with null meaning no selection, and
     * rebinds every chip so the colours follow.
     */
    public void setSelectedIds(Set<String> selectedIds) {
        this.selectedIds.clear();
        if (selectedIds != null) {
            this.selectedIds.addAll(selectedIds);
        }
        notifyDataSetChanged();
    }

    public Set<String> getSelectedIds() {
        return Collections.unmodifiableSet(selectedIds);
    }

    @Override
    protected void convert(BaseViewHolder helper, CombinationCategoryBean.ChildBean item) {
        if (item == null) return;

        helper.setText(R.id.tv_chip, item.getShort_name());

        // Selected chips get white text on the selected background, and all others get black text
        // on the unselected background.
        boolean selected = selectedIds.contains(item.getId());
        helper.setTextColor(R.id.tv_chip, getContext().getResources().getColor(selected ? R.color.base_white : R.color.base_font_black));
        helper.setBackgroundResource(R.id.tv_chip, selected ? R.drawable.shape_choose_subject_chip_selected : R.drawable.shape_choose_subject_chip_unselected);
    }
}
