/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry here serves.
 * One adapter on androidx RecyclerView offering the members the app calls from both the 2.x API
 * (adapter.base.BaseViewHolder, nested listeners, BaseMultiItemQuickAdapter, load-more) and the
 * 3.x API (adapter.base.viewholder.BaseViewHolder, BaseDataBindingHolder, listener.*).
 */
package com.chad.library.adapter.base;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The 2.x holder: the 3.x holder plus child-click registration (addOnClickListener), which
 * reports clicks to the adapter's OnItemChildClickListener with the item's data position.
 */
public class BaseViewHolder extends com.chad.library.adapter.base.viewholder.BaseViewHolder {

    private BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            View view = getViewOrNull(viewId);
            if (view == null) {
                continue;
            }
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(v -> {
                if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                    int position = getAdapterPosition();
                    if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                        return;
                    }
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position - adapter.getHeaderLayoutCount());
                }
            });
        }
        return this;
    }
}
