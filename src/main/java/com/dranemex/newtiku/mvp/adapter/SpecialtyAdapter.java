/*
 * Lists specialties, each row showing an exam name and a nested vertical list of that specialty's
 * subjects. Every bind gives the row's inner RecyclerView a new layout manager and a new
 * SpecialtyUnJoinedAdapter, and sends the inner item taps to the hosting ChooseSpecialtyActivity.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.SpecialtyEntity;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.view.DividerItemDecoration;

import java.util.List;

public class SpecialtyAdapter extends BaseQuickAdapter<SpecialtyEntity, BaseViewHolder> {
    private ChooseSpecialtyActivity mActivity;
    private DividerItemDecoration itemDecoration;

    public SpecialtyAdapter(ChooseSpecialtyActivity mActivity, @Nullable List<SpecialtyEntity> data) {
        super(R.layout.item_specialty, data);
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialtyEntity item) {
        helper.setText(R.id.tv_name_specialty, item.getExam_name());
        initSubjectRecyclerView((RecyclerView) helper.getView(R.id.rv_item_specialty), item.getSubject_info());

    }

    private void initSubjectRecyclerView(RecyclerView recyclerView, List<SpecialtyEntity.SubjectInfo> subjectInfo) {
        // The divider is built on the first bind and then shared by every nested list.
        if (itemDecoration == null) {
            itemDecoration = new DividerItemDecoration(mContext).setDividerSpace(1.0d).setDivider(R.color.divider).setDividerMargin(53, 0, 0, 0);
        }
        // A recycled row keeps its decoration, so adding only when there is none stops dividers
        // from stacking on each rebind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SpecialtyUnJoinedAdapter adapter = new SpecialtyUnJoinedAdapter(subjectInfo);
        // Taps on subjects go straight to the activity, which acts as the inner adapter's
        // item-click listener.
        adapter.setOnItemClickListener(mActivity);
        recyclerView.setAdapter(adapter);
    }
}
