/*
 * Multi-type adapter whose rows are IAdapter items: each item's layout id serves as its view type,
 * and each item binds itself.
 */
package com.dranemex.newtiku.mvpbase.widget;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.view.widget.QuickAdapter;

import java.util.List;

/**
 * 多类型列表适配器: 每一行 (IAdapter) 自己给出布局并绑定数据.
 */
public class QuickMvpAdapter<T extends IAdapter> extends QuickAdapter<T> {

    public QuickMvpAdapter() {
        // Layout 0, because every row supplies its own.
        super(0);
    }

    /**
     * 追加一页数据; 不足一页 (pageSize) 时表示没有更多了.
     */
    public void notifyHasLoadMoreData(List<T> data, int pageSize) {
        if (data == null || data.isEmpty()) {
            loadMoreEnd();
            return;
        }
        addData(data);
        // Example: with pageSize 10, a page of 7 items is appended and load-more ends; a page of
        // 10 items allows another page.
        if (data.size() < pageSize) {
            loadMoreEnd();
        } else {
            loadMoreComplete();
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        item.getItemType(position);
        // The layout id doubles as the view type, which createBaseViewHolder then inflates.
        return item.getLayoutResId();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        item.convert(helper, mContext);
    }
}
