/*
 * Fills a grid of numbered question cells, one per practice item, and colours each cell from the
 * item's log status. Each cell's number is its holder's adapter position plus one. wrongornot
 * becomes true as soon as any cell with status 0 is bound and can be read through getWrongornot.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExerciseReportPresenterEntity;

import java.util.List;

public class ExerciseReportChildAdapter extends BaseQuickAdapter<ExerciseReportPresenterEntity.ResultBean.ListBean.PraxisListBean, BaseViewHolder> {
    /**
     * Once true it stays true for the adapter's life, and it reflects only the cells bound so far,
     * not every item.
     */
    public boolean wrongornot;//曾经有过错题的标识
    public ExerciseReportChildAdapter(List<ExerciseReportPresenterEntity.ResultBean.ListBean.PraxisListBean> result) {
        super(R.layout.exercise_child_reportadapter, result);
    }
    @Override
    protected void convert(final BaseViewHolder helper, ExerciseReportPresenterEntity.ResultBean.ListBean.PraxisListBean item) {
        final int adapterPosition = helper.getAdapterPosition();
        TextView tv_number = (TextView) helper.getView(R.id.tv_number);
        // Position 0 shows "1" and position 4 shows "5".
        helper.setText(R.id.tv_number, adapterPosition+1+ "");
        // 1 gets the right-answer background and 0 the wrong one. -1 puts back the layout's grey
        // background and other values set none here. convert only ever sets wrongornot to true.
        if (item.getLog_status() == 1) {
            tv_number.setBackgroundResource(R.drawable.ic_exam_report_right);
        } else if (item.getLog_status() == 0) {
            tv_number.setBackgroundResource(R.drawable.ic_exam_report_wrong);
            setWrongornot(true);

        } else if (item.getLog_status() == -1) {
            tv_number.setBackgroundResource(R.drawable.shape_exam_paper_item_gray);
        }
    }

    public boolean getWrongornot() {
        return wrongornot;
    }

    public void setWrongornot(boolean wrongornot) {
        this.wrongornot = wrongornot;
    }
}
