/*
 * Shows one row for each group the user belongs to: the subject name, the group chat name, and the
 * member count with the "人" suffix.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.SpecialtyNew;

import java.util.List;

public class SpecialtyMyGroupAdapter extends BaseQuickAdapter<SpecialtyNew.MyGroup, BaseViewHolder> {
    public SpecialtyMyGroupAdapter(@Nullable List<SpecialtyNew.MyGroup> data) {
        super(R.layout.item_specialty_my_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialtyNew.MyGroup item) {
        helper.setText(R.id.tv_name, item.getSub_name());
        helper.setText(R.id.tv_group_name, item.getGroupchat_name());
        // The count is joined to the suffix by string concatenation, so a count of 12 shows "12人".
        helper.setText(R.id.tv_number, item.getGroupchat_num() + "人");
    }
}
