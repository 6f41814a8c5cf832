/*
 * Supplies a list presenter for IntelligentBrushPresenterEntity rows: loading and list handling
 * come from BaseMvpListPresenter, and this class only chooses the item type that renders each row.
 */
package com.dranemex.newtiku.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranemex.newtiku.entity.IntelligentBrushPresenterEntity;
import com.dranemex.newtiku.mvp.item.IntelligentBrushPresenterItem;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListPresenter;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;

public class IntelligentBrushPresenterImpl extends BaseMvpListPresenter<IntelligentBrushPresenterEntity>{
    public IntelligentBrushPresenterImpl(Context context, IBaseListView baseListView) {
        super(context, baseListView);
    }

    @NonNull
    @Override
    protected BaseItem<IntelligentBrushPresenterEntity>.Builder createItemBuilder() {
        // An item built with no data serves only as the source of the row builder.
        return new IntelligentBrushPresenterItem(null).builder();
    }
}
