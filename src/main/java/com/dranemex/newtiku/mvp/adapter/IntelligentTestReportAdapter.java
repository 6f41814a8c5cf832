/*
 * Binds each topic of an intelligent test report to a row with its topic name and a round progress
 * bar set to the topic's rate. Its onItemClick does nothing, so row taps have an effect only
 * through another listener.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.IntelligentTestReportEntity;
import com.dranemex.newtiku.view.RoundProgressBar;
import com.dranemex.newtiku.view.widget.QuickAdapter;

import java.util.List;

public class IntelligentTestReportAdapter extends QuickAdapter<IntelligentTestReportEntity.ResultBean.ListBean> implements BaseQuickAdapter.OnItemClickListener{
    public IntelligentTestReportAdapter( @Nullable List<IntelligentTestReportEntity.ResultBean.ListBean> data) {
        super(R.layout.item_intelligentest_report_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntelligentTestReportEntity.ResultBean.ListBean item) {
        helper.setText(R.id.intelligenttest_report_adapter_textreport,item.getTopic_name());

        RoundProgressBar mRoundProgressBar= helper.getView(R.id.intelligenttest_report_adapter_round);
        // Set on every bind so a recycled row never keeps the previous topic's progress.
        mRoundProgressBar.setProgress(item.getRate());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
