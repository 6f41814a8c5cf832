/*
 * Draws the answer-sheet grid for a wrong-question sheet, numbering each cell from its adapter
 * position and coloring it by the item's check value.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.WrongSheetEntity;

import java.util.List;

public class MyWrongSheetAdapter extends BaseQuickAdapter<WrongSheetEntity.Item, BaseViewHolder> {
    public MyWrongSheetAdapter( @Nullable List<WrongSheetEntity.Item> data) {
        super(R.layout.item_exam_pager_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WrongSheetEntity.Item item) {
        int adapterPosition = helper.getAdapterPosition();
        TextView tv_number = (TextView) helper.getView(R.id.tv_number);

        // Adapter position is zero-based, so the first cell reads "1".
        helper.setText(R.id.tv_number, (adapterPosition + 1) + "");

        // Only a check value of 1 gives the red cell shape; any other value, including 0, gives
        // gray.
        boolean isRight = item.getCheck() == 1 ? true : false;

        if (isRight) {
            tv_number.setBackgroundResource(R.drawable.shape_exam_paper_item_red);
        } else {
            tv_number.setBackgroundResource(R.drawable.shape_exam_paper_item_gray);
        }
    }
}
