/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry here serves.
 * One adapter on androidx RecyclerView offering the members the app calls from both the 2.x API
 * (adapter.base.BaseViewHolder, nested listeners, BaseMultiItemQuickAdapter, load-more) and the
 * 3.x API (adapter.base.viewholder.BaseViewHolder, BaseDataBindingHolder, listener.*).
 */
package com.chad.library.adapter.base.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The 3.x holder: the same holder as the 2.x one (adapter.base.BaseViewHolder), under the
 * 3.x package, so adapters of either API share one BaseQuickAdapter.
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }
}
