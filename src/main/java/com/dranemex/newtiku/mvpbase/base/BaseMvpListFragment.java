/*
 * Base fragment for a pull-to-refresh list screen that keeps a page counter in step with refresh
 * and load-more requests. initView wires the refresh frame, RecyclerView and empty container once.
 * A pull resets the page to 1, and a load-more raises it before the subclass is asked for data.
 * Replies come back through onLoadSuccess and onLoadFail, told apart by request code 100 for
 * refresh and 200 for load-more: both turn pulling back on, and a failed load-more rolls the page
 * back. setAdapter hands the adapter and page size to the presenter, so loaded pages flow from
 * presenter to adapter.
 */
package com.dranemex.newtiku.mvpbase.base;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.widget.EmptyAdapterObserver;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;
import com.dranemex.newtiku.view.widget.QuickAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class BaseMvpListFragment<P extends BaseMvpListPresenter> extends BaseMvpFragment<P> implements IBaseListView, BaseQuickAdapter.OnItemClickListener {
    protected RecyclerView mRecyclerView;
    protected QuickAdapter mAdapter;
    protected PtrClassicFrameLayout mPtrFrameLayout;
    private FrameLayout mEmptyLayout;
    private EmptyAdapterObserver mEmptyObserver;

    /**
     * Starts at 0 and becomes 1 only when a pull refresh begins, so pageValue() returns 0 until
     * the first refresh.
     */
    private int mPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    protected abstract int getPageSize();

    @Override
    protected final void initView(View view, Bundle savedInstanceState) {
        ensureList(view);
    }

    private void ensureList(View view) {
        // Returning early stops a second initView on the same fragment from inflating another
        // empty view or binding listeners again.
        if (mPtrFrameLayout != null) {
            return;
        }
        mPtrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mEmptyLayout = (FrameLayout) view.findViewById(R.id.layout_empty);
        // A layout without layout_empty has no empty view.
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
        if (mPtrFrameLayout != null) {
            initPtrFrameLayout();
        }
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            initRecyclerView(mRecyclerView);
            // An adapter installed by initRecyclerView is adopted here, because setAdapter is what
            // registers the empty observer, the load-more listener and the presenter link.
            if (mRecyclerView.getAdapter() != null) {
                setAdapter((QuickAdapter) mRecyclerView.getAdapter());
            }
        }
        if (mEmptyLayout != null) {
            setupEmpty(mEmptyLayout);
        }
    }

    private void initPtrFrameLayout() {
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh that begins after destruction does nothing. resetPage runs before
                // onRefresh so the subclass reads page 1 while building its request. Pulling stays
                // off until onLoadSuccess or onLoadFail turns it back on, so a second pull cannot
                // start mid-request.
                if (isDestroyed) return;
                resetPage();
                onRefresh();
                mPtrFrameLayout.setPullToRefresh(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the RecyclerView rather than the content view the library passes in, so by
                // default a pull starts only when the list is scrolled to its top.
                return checkCanDoRefreshOver(frame, mRecyclerView, header);
            }
        });
    }

    /**
     * 替换空布局
     *
     * @param viewGroup 根布局
     */
    protected void setupEmpty(FrameLayout viewGroup) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty, viewGroup, true);
        View emptyImage = view.findViewById(R.id.image);
        View emptyTv = view.findViewById(R.id.text);
        setupEmptyElement((ImageView) emptyImage, (TextView) emptyTv);
    }

    /**
     * 当空布局 Element 加载, 为了传出引用
     *
     * @param img
     * @param tv
     */
    protected void setupEmptyElement(ImageView img, TextView tv){

    }

    @Override
    public void onLoadSuccess(int reqCode, String data, Object... objs) {
        super.onLoadSuccess(reqCode, data, objs);
        switch (reqCode) {
            case 100:
                mPtrFrameLayout.refreshComplete();
                mPtrFrameLayout.setPullToRefresh(true);
                // The refresh code empties the old pages. When this runs ahead of the presenter's
                // own onSuccess, as BaseMvpPresenter.onModelSuccess orders it, the fresh page
                // lands in an empty list.
                mAdapter.clear();
                break;
            case 200:
                mPtrFrameLayout.setPullToRefresh(true);
                break;
        }
    }

    @Override
    public void onLoadFail(int reqCode, Throwable error, Object... objs) {
        super.onLoadFail(reqCode, error, objs);
        mPtrFrameLayout.refreshComplete();
        mPtrFrameLayout.setPullToRefresh(true);
        // A failed load-more gives back its page, so the next attempt asks for it again.
        if (reqCode == 200) {
            // Example: after a refresh the page is 1, a load-more raises it to 2, and a failure
            // brings it back to 1, so the next load-more asks for page 2 again.
            mPage--;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPtrFrameLayout != null) {
            // refreshComplete ends any refresh still shown before the views are released.
            mPtrFrameLayout.refreshComplete();
            mPtrFrameLayout = null;
        }
        mRecyclerView = null;
        mEmptyLayout = null;
        mAdapter = null;
    }

    /***************************************
     * setting
     ***************************************/

    /**
     * 主动刷新
     *
     * @param delayMillis
     */
    public void autoRefresh(long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The posted runnable may run after onDestroy has cleared the frame, hence the
                // null check, and a refresh already running is left alone. autoRefresh goes
                // through onRefreshBegin, so it resets the page just like a manual pull.
                if (mPtrFrameLayout == null) return;
                if (!mPtrFrameLayout.isRefreshing()) {
                    mPtrFrameLayout.autoRefresh();
                }
            }
        }, delayMillis);
    }

    /**
     * 主动刷新
     */
    public void autoRefresh() {
        autoRefresh(0);
    }

    /**
     * 替换适配器
     *
     * @param adapter
     */
    protected void setAdapter(QuickAdapter adapter) {
        if (mRecyclerView == null) {
            return;
        }
        if (adapter == null) {
            throw new NullPointerException("adapter can not be null!");
        }
        // Passing the adapter already in use is a no-op, so no listener or observer is registered
        // twice.
        if (mAdapter == adapter) {
            return;
        }
        mRecyclerView.setAdapter(adapter);
        // The adapter becomes mAdapter and reaches the presenter only when both the empty
        // container and the refresh frame exist. Otherwise it is shown, but mAdapter keeps its old
        // value.
        if (mEmptyLayout != null && mPtrFrameLayout != null) {
            if (mEmptyObserver == null) {
                // One observer is built with the first adapter and then reused: each later call
                // moves it from the previous adapter to the new one.
                mEmptyObserver = new EmptyAdapterObserver(adapter, mEmptyLayout, mRecyclerView);
            }
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mEmptyObserver);
            }
            adapter.registerAdapterDataObserver(mEmptyObserver);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (isDestroyed) return;
                    // The page is raised before onLoadMore so the request is built for the next
                    // page, and onLoadFail with code 200 undoes it.
                    pagePlus();
                    onLoadMore();
                }
            }, mRecyclerView);
            adapter.setOnItemClickListener(this);
            this.mAdapter = adapter;
            if (mPresenter != null){
                mPresenter.updateAdapter(adapter);
                // getPageSize() is read each time an adapter is set, and the presenter passes it
                // to a QuickMvpAdapter together with each loaded page.
                mPresenter.setPageSize(getPageSize());
            }
        }
    }

    /**
     * 检测是否真正可以刷新
     */
    public boolean checkCanDoRefreshOver(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    public boolean isEmpty() {
        // Returns false when the layout has no layout_empty; ensureList starts the container
        // hidden.
        return mEmptyLayout != null && mEmptyLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Page 增加
     */
    private void pagePlus() {
        mPage++;
    }

    protected int pageValue() {
        return mPage;
    }

    protected void resetPage() {
        mPage = 1;
    }

}
