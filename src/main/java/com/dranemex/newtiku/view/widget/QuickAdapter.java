/*
 * Generic list adapter over BaseQuickAdapter that adds paging helpers working on the inherited
 * mData list.
 */
package com.dranemex.newtiku.view.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 老版本列表适配器: 在 BaseQuickAdapter 上加分页追加和清空.
 */
public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public QuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public QuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * 追加一页数据; 没有数据时表示没有更多了.
     */
    public void notifyHasLoadMoreData(List<T> data) {
        // The empty check comes first, so an empty page ends load-more instead of completing a
        // load that added nothing.
        if (data == null || data.isEmpty()) {
            loadMoreEnd();
            return;
        }
        addData(data);
        loadMoreComplete();
    }

    public int getDataSize() {
        return mData.size();
    }

    public void clear() {
        // Empties the list in place and passes that same list to setNewData so the adapter
        // refreshes.
        mData.clear();
        setNewData(mData);
    }
}
