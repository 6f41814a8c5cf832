/*
 * Supplies the layout and the ids of its three child views for the load-more footer's loading,
 * failed and no-more states.
 */
package com.dranemex.newtiku.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dranemex.newtiku.R;

/**
 * 列表底部的加载更多: 加载中 / 加载失败 / 没有更多了.
 */
public final class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
