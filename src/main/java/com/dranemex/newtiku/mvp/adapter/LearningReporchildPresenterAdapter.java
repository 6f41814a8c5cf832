/*
 * Binds each PartListBean of a chapter to the learning_repor_child row layout through
 * QuickAdapter. Only the part name text is filled in.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.LearningReporPresenterEntity;
import com.dranemex.newtiku.view.widget.QuickAdapter;

import java.util.List;

/**
 * 学习报告第一层级联列表视图
 * */
public class LearningReporchildPresenterAdapter extends QuickAdapter<LearningReporPresenterEntity.ResultBean.ChapterListBean.PartListBean> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * data may be null, as annotated. It is passed to QuickAdapter together with the child row
     * layout.
     */
    public LearningReporchildPresenterAdapter(@Nullable List<LearningReporPresenterEntity.ResultBean.ChapterListBean.PartListBean> data) {
        super(R.layout.learning_repor_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearningReporPresenterEntity.ResultBean.ChapterListBean.PartListBean item) {
        // Only the name is bound here; the rate is not set on the row.
        helper.setText(R.id.learning_repor_child_textview, item.getPart_name());

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
