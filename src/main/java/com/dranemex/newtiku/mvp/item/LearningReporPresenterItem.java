/*
 * Wraps one LearningReporPresenterEntity as a list row inflated from item_learning_repor. Binding
 * it writes nothing to the row, and its recycler-view helper does nothing.
 */
package com.dranemex.newtiku.mvp.item;

import android.content.Context;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.LearningReporPresenterEntity;
import com.dranemex.newtiku.entity.MyWrongEntity;
import com.dranemex.newtiku.mvpbase.base.BaseItem;

import java.util.List;

/**
 * 包名： com.dranemex.newtiku.mvp.item
 */

public class LearningReporPresenterItem extends BaseItem<LearningReporPresenterEntity>{

    public LearningReporPresenterItem(LearningReporPresenterEntity mdatas) {
        super(mdatas);
    }

    /**
     * Builds one item per entity handed over by the list.
     */
    @Override
    public Builder builder() {
        return new Builder() {
            @Nullable
            @Override
            public BaseItem<LearningReporPresenterEntity> create(LearningReporPresenterEntity item) {
                return new LearningReporPresenterItem(item);
            }
        };
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Context context) {
    }

    /**
     * Takes a context, a recycler view and a list of MyWrongEntity items, but has an empty body.
     */
    private void initSubjectRecyclerView(Context context, RecyclerView recyclerView, List<MyWrongEntity.Item> list) {
    }

    /**
     * The row layout id is the only view detail this item supplies.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.item_learning_repor;
    }
}
