/*
 * A list page: it attaches its adapter to the RecyclerView it is given and handles refresh,
 * load-more and programmatic refresh.
 */
package com.dranemex.newtiku.mvpbase.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.mvpbase.base.IBaseView;

/**
 * 列表页: 下拉刷新, 加载更多, 由页面设置 RecyclerView 的适配器.
 */
public interface IBaseListView extends IBaseView {

    void initRecyclerView(RecyclerView recyclerView);

    void onRefresh();

    void onLoadMore();

    void autoRefresh();
}
