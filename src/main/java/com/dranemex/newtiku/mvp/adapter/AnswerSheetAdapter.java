/*
 * Renders an answer-sheet grid where each question shows its 1-based number, with a red background
 * once the question has a non-empty answer and gray otherwise.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExamQAEntity;

import java.util.List;

public class AnswerSheetAdapter extends BaseQuickAdapter<ExamQAEntity, BaseViewHolder> {

    public AnswerSheetAdapter(@Nullable List<ExamQAEntity> data) {
        super(R.layout.item_answer_sheet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamQAEntity item) {
        // Adapter position is zero-based, so the first cell is labeled "1"; an answer of null or
        // "" counts as unanswered and keeps the gray background.
        int position = helper.getAdapterPosition();
        TextView tvNumber = helper.getView(R.id.tv_number);
        helper.setText(R.id.tv_number, "" + (position + 1));
        if (! TextUtils.isEmpty(item.getAnswer())) {
            tvNumber.setBackgroundResource(R.drawable.shape_exam_paper_item_red);
        } else {
            tvNumber.setBackgroundResource(R.drawable.shape_exam_paper_item_gray);
        }
    }
}
