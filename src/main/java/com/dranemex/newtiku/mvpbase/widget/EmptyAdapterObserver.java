/*
 * Adapter data observer that shows the empty view when the list has no data and hides it
 * otherwise, rechecking after a full change, an insert or a removal.
 */
package com.dranemex.newtiku.mvpbase.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.view.widget.QuickAdapter;

/**
 * 适配器没有数据时显示空布局, 有数据时隐藏.
 */
public class EmptyAdapterObserver extends RecyclerView.AdapterDataObserver {

    private final QuickAdapter<?> mAdapter;
    private final View mEmptyView;
    private final RecyclerView mRecyclerView;

    public EmptyAdapterObserver(QuickAdapter<?> adapter, View emptyView, RecyclerView recyclerView) {
        this.mAdapter = adapter;
        this.mEmptyView = emptyView;
        this.mRecyclerView = recyclerView;
    }

    private void check() {
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        // Uses whichever QuickAdapter the RecyclerView holds now, and falls back to the one given
        // at construction when it holds another kind.
        int size = adapter instanceof QuickAdapter ? ((QuickAdapter<?>) adapter).getDataSize() : mAdapter.getDataSize();
        mEmptyView.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onChanged() {
        check();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        check();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        check();
    }
}
