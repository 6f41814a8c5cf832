/*
 * Shows each subject of a specialty with its name and how many people are studying it. It is the
 * inner list that SpecialtyAdapter creates inside each of its rows.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.SpecialtyEntity;

import java.util.List;

public class SpecialtyUnJoinedAdapter extends BaseQuickAdapter<SpecialtyEntity.SubjectInfo, BaseViewHolder> {

    public SpecialtyUnJoinedAdapter(@Nullable List<SpecialtyEntity.SubjectInfo> data) {
        super(R.layout.item_specialty_subject_un_joined, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialtyEntity.SubjectInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        // The count is joined to the label text, so 30 shows as "30 人在学习".
        helper.setText(R.id.tv_number, item.getJoin_num() + " 人在学习");
    }
}
