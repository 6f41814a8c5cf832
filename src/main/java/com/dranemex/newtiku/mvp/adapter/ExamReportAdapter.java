/*
 * Lists an exam's questions in a result grid, numbering each from 1 and giving it the right or
 * wrong background according to its is_true flag.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExamEntity;

import java.util.List;

public class ExamReportAdapter extends BaseQuickAdapter<ExamEntity.Exam, BaseViewHolder> {

    public ExamReportAdapter(@Nullable List<ExamEntity.Exam> data) {
        super(R.layout.item_exam_pager_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamEntity.Exam item) {
        int position = helper.getAdapterPosition();
        TextView tvNumber = helper.getView(R.id.tv_number);
        helper.setText(R.id.tv_number, "" + (position + 1));
        // Only the exact string "1" counts as right; any other value shows the wrong background,
        // and is_true must not be null.
        if (item.getIs_true().equals("1")) {
            tvNumber.setBackgroundResource(R.drawable.ic_exam_report_right);
        } else {
            tvNumber.setBackgroundResource(R.drawable.ic_exam_report_wrong);
        }
    }
}
