/*
 * Wraps one exercise-report ResultBean as a list row inflated from activity_exercise_progress.
 * Binding logs the bean's count and result_id and looks up the nested recycler view. A helper can
 * give such a view a vertical LinearLayoutManager and an ExerciseReportAdapter built from a list
 * of ListBean entries.
 */
package com.dranemex.newtiku.mvp.item;

import android.content.Context;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExerciseReportPresenterEntity;
import com.dranemex.newtiku.mvp.adapter.ExerciseReportAdapter;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.view.DividerItemDecoration;

import java.util.List;

/**
 * 包名： com.dranemex.newtiku.mvp.item
 * 描述：报告
 */

public class ExerciseReportPresenterItem extends BaseItem<ExerciseReportPresenterEntity.ResultBean> {

    private DividerItemDecoration itemDecoration;

    public ExerciseReportPresenterItem(ExerciseReportPresenterEntity.ResultBean mdatas) {
        super(mdatas);
    }

    /**
     * Lets the list turn each ResultBean into its own item.
     */
    @Override
    public Builder builder() {
        return new Builder() {
            @Nullable
            @Override
            public BaseItem<ExerciseReportPresenterEntity.ResultBean> create(ExerciseReportPresenterEntity.ResultBean item) {
                return new ExerciseReportPresenterItem(item);
            }
        };
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Context context) {
        // The two values are written to the error log under the tag "数据".
        Log.e("数据", mData.getCount() + "");
        Log.e("数据", mData.getResult_id() + "");
        RecyclerView exercise_reportadapter_recyclerview = baseViewHolder.getView(R.id.exercise_reportadapter_recyclerview);
    }

    /**
     * Sets up the given recycler view with a vertical linear layout, then attaches a new adapter
     * holding the list as passed in.
     */
    private void initSubjectRecyclerView(Context context, RecyclerView recyclerView, List<ExerciseReportPresenterEntity.ResultBean.ListBean> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ExerciseReportAdapter adapter = new ExerciseReportAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_exercise_progress;
    }
}
