/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry here serves.
 * One adapter on androidx RecyclerView offering the members the app calls from both the 2.x API
 * (adapter.base.BaseViewHolder, nested listeners, BaseMultiItemQuickAdapter, load-more) and the
 * 3.x API (adapter.base.viewholder.BaseViewHolder, BaseDataBindingHolder, listener.*).
 */
package com.chad.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The library's own data-binding mapper: it has no layouts of its own, so it binds nothing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
