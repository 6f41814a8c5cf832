/*
 * Turns raw data pages into BaseItem rows and pushes them into the fragment's adapter.
 * BaseMvpListFragment.setAdapter injects the adapter and page size, and onCreate creates the item
 * builder, so notifyList works only after both. With no adapter yet, it returns silently.
 */
package com.dranemex.newtiku.mvpbase.base;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranemex.newtiku.mvpbase.widget.IBaseListView;
import com.dranemex.newtiku.mvpbase.widget.QuickMvpAdapter;
import com.dranemex.newtiku.view.widget.QuickAdapter;

import java.util.List;

public abstract class BaseMvpListPresenter<D> extends BaseMvpPresenter<IBaseListView> {
    protected QuickAdapter<BaseItem<D>> mAdapter;
    private BaseItem<D>.Builder mItemBuilder;

    // 总的页面数据量
    private int mPageSize;

    public BaseMvpListPresenter(Context context, IBaseListView view) {
        super(context, view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mItemBuilder = createItemBuilder();
    }

    void updateAdapter(QuickAdapter<BaseItem<D>> adapter) {
        this.mAdapter = adapter;
    }

    /**
     * 设置页面上限值
     *
     * @param pageSize
     */
    void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    protected abstract @NonNull
    BaseItem<D>.Builder createItemBuilder();

    protected void notifyList(List<D> data) {
        if (mAdapter == null) return;
        List<BaseItem<D>> list = mItemBuilder.buildList(data);
        if (mAdapter instanceof QuickMvpAdapter) {
            QuickMvpAdapter<BaseItem<D>> qAdapter = (QuickMvpAdapter) mAdapter;
            // A QuickMvpAdapter also receives the page size set by the fragment, while other
            // adapters get only the list.
            qAdapter.notifyHasLoadMoreData(list, mPageSize);
        } else {
            mAdapter.notifyHasLoadMoreData(list);
        }
    }

    protected void notifyListNull(List<D> data) {
        // Requires an adapter to have been set, and the data argument is not used.
        mAdapter.loadMoreEnd();
    }

    protected void notifyList(int position, List<D> data) {
        if (mAdapter == null) return;
        List<BaseItem<D>> list = mItemBuilder.buildList(data);
        if (list == null) {
            return;
        }
        mAdapter.addData(position, list);
    }
}
