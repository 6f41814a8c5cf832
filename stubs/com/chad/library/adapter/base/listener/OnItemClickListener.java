/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry here serves.
 * One adapter on androidx RecyclerView offering the members the app calls from both the 2.x API
 * (adapter.base.BaseViewHolder, nested listeners, BaseMultiItemQuickAdapter, load-more) and the
 * 3.x API (adapter.base.viewholder.BaseViewHolder, BaseDataBindingHolder, listener.*).
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
