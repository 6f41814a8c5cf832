/*
 * Renders one wrong-question group: convert writes the group name and then sets up a nested
 * RecyclerView listing the group's subjects through MyWrongChildAdapter. Tapping a subject opens
 * MyWrongSheetActivity with that subject's sub_id. The divider decoration is kept in a field so an
 * item builds it once, while the nested list gets a new layout manager and adapter on each bind.
 */
package com.dranemex.newtiku.mvp.item;

import android.content.Context;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MyWrongEntity;
import com.dranemex.newtiku.mvp.activity.exam.MyWrongSheetActivity;
import com.dranemex.newtiku.mvp.adapter.MyWrongChildAdapter;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.view.DividerItemDecoration;

import java.util.List;

public class MyWrongItem extends BaseItem<MyWrongEntity> {

    // 样式
    private DividerItemDecoration itemDecoration;

    public MyWrongItem(MyWrongEntity data) {
        super(data);
    }

    @Override
    public BaseItem<MyWrongEntity>.Builder builder() {
        return new BaseItem<MyWrongEntity>.Builder() {
            @Override
            @Nullable
            public BaseItem<MyWrongEntity> create(MyWrongEntity data) {
                return new MyWrongItem(data);
            }
        };
    }

    @Override
    public void convert(BaseViewHolder holder, Context mContext) {
        holder.setText(R.id.tv_name_specialty, mData.getName());
        RecyclerView mRecyclerView = holder.getView(R.id.rv_item_specialty);
        // 初始化科目适配器
        initSubjectRecyclerView(mContext, mRecyclerView, mData.getList());
    }

    // 初始化科目适配器
    private void initSubjectRecyclerView(final Context mContext, RecyclerView mRecyclerView,
                                         List<MyWrongEntity.Item> mList) {
        if (itemDecoration == null)
            itemDecoration = new DividerItemDecoration(mContext).setDividerSpace(1)
                    .setDivider(R.color.colorGrayEEE).setDividerMargin(10, 0, 10, 0);
        // A recycled RecyclerView may already hold a decoration from an earlier bind; checking the
        // count keeps dividers from stacking up once per bind.
        if (mRecyclerView.getItemDecorationCount() == 0)
            mRecyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        MyWrongChildAdapter mAdapter = new MyWrongChildAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // The listener reads from the same mList handed to the adapter, so the clicked position
        // maps straight to the tapped subject.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            String subId = mList.get(position).getSub_id();
            mContext.startActivity(MyWrongSheetActivity.newIntent(mContext, subId));
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_my_wrong;
    }

}
