/*
 * Wraps one IntelligentBrushPresenterEntity as a list row inflated from item_intelligent_brush;
 * binding it sets no view content.
 */
package com.dranemex.newtiku.mvp.item;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.IntelligentBrushPresenterEntity;
import com.dranemex.newtiku.mvpbase.base.BaseItem;

/**
 * 包名： com.dranemex.newtiku.mvp.item
 */

public class IntelligentBrushPresenterItem extends BaseItem<IntelligentBrushPresenterEntity> {


    public IntelligentBrushPresenterItem(IntelligentBrushPresenterEntity mdatas) {
        super(mdatas);
    }

    /**
     * Creates a fresh item around each entity the list supplies.
     */
    @Override
    public Builder builder() {
        return new Builder() {
            @Nullable
            @Override
            public BaseItem<IntelligentBrushPresenterEntity> create(IntelligentBrushPresenterEntity item) {
                return new IntelligentBrushPresenterItem(item);
            }
        };
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Context context) {

    }

    /**
     * The row layout is the only thing this item contributes to the view.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.item_intelligent_brush;
    }


}
