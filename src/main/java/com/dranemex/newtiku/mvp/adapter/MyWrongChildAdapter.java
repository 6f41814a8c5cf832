/*
 * Lists wrong-question groups, one row per item, showing the subject name and how many questions
 * it holds.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MyWrongEntity;

import java.util.List;

public class MyWrongChildAdapter extends BaseQuickAdapter<MyWrongEntity.Item, BaseViewHolder> {
    public MyWrongChildAdapter( @Nullable List<MyWrongEntity.Item> data) {
        super(R.layout.item_my_wrong_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyWrongEntity.Item item) {
        helper.setText(R.id.tv_name, item.getSubject_name());
        // The count gets the question unit appended, so 5 becomes "5题".
        helper.setText(R.id.tv_number, item.getNum()+"题");
    }
}
