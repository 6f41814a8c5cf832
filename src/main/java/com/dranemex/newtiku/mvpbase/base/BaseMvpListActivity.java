/*
 * Base MVP activity for a pull-to-refresh, paged RecyclerView list with an optional empty view.
 * After setContentView it looks up the refresh frame, list and empty container once. initView then
 * sets up the refresh handler, layout manager and any adapter already on the list. The page
 * counter goes up on each load-more, back to 1 on refresh, and down on a failed load-more.
 * setAdapter attaches the empty-view observer, load-more and click listeners, and hands the
 * adapter and page size to the presenter.
 */
package com.dranemex.newtiku.mvpbase.base;

import android.support.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import org.json.JSONException;

public abstract class BaseMvpListActivity<P extends BaseMvpListPresenter> extends BaseMvpActivity<P>
        implements IBaseListView, BaseQuickAdapter.OnItemClickListener {

    private FrameLayout mEmptyLayout;

    protected PtrClassicFrameLayout mPtrFrameLayout;
    protected RecyclerView mRecyclerView;

    protected QuickAdapter mAdapter;
    private EmptyAdapterObserver mEmptyObserver;

    /**
     * Page numbers start at 1.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        ensureList();
    }

    private void ensureList() {
        // Makes the lookup run only once even when setContentView is called again.
        if (mPtrFrameLayout != null) return;
        mPtrFrameLayout = findViewById(R.id.ptr_frame_layout);
        mRecyclerView = findViewById(R.id.id_stickynavlayout_innerscrollview);
        mEmptyLayout = findViewById(R.id.layout_empty);
        // A layout without layout_empty has no empty view; otherwise it stays hidden until
        // EmptyAdapterObserver shows it.
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        // A layout without the refresh frame skips the refresh handler entirely.
        if (mPtrFrameLayout != null) initPtrFrameLayout();

        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            initRecyclerView(mRecyclerView);
            // An adapter set in initRecyclerView is picked up and registered through setAdapter.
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
                // Refreshes that begin while the activity is finishing are ignored.
                if (isFinishing()) return;
                resetPage();
                onRefresh();
                // Pull is disabled for the duration of the load; onLoadSuccess and onLoadFail turn
                // it back on.
                mPtrFrameLayout.setPullToRefresh(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The list view is checked instead of the content view the frame passes in.
                return BaseMvpListActivity.this.checkCanDoRefreshOver(frame, mRecyclerView, header);
            }
        });
    }


    protected void setupEmpty(FrameLayout layout) {
        View empty = getLayoutInflater().inflate(R.layout.layout_empty, layout, true);
        setupEmptyElement(empty.findViewById(R.id.image), (TextView) empty.findViewById(R.id.text));
    }

    protected void setupEmptyElement(ImageView imageView, TextView textView) {
    }


    @Override
    public void onLoadSuccess(int tag, String success, Object... params) throws JSONException {
        super.onLoadSuccess(tag, success, params);

        switch (tag) {
            // Tag 100 ends the refresh animation, re-enables pull and clears the adapter.
            case 100:
                mPtrFrameLayout.refreshComplete();
                mPtrFrameLayout.setPullToRefresh(true);
                mAdapter.clear();
                break;
            // Tag 200 (load-more, per the comment in onLoadFail) only re-enables pull.
            case 200:
                mPtrFrameLayout.setPullToRefresh(true);
                break;
        }
    }

    @Override
    public void onLoadFail(int tag, Throwable throwable, Object... params) {
        super.onLoadFail(tag, throwable, params);
        mPtrFrameLayout.refreshComplete();
        mPtrFrameLayout.setPullToRefresh(true);
        // A failed load-more gives back its page, so the next attempt asks for it again.
        if (tag == 200) {
            --mPage;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
            mPtrFrameLayout = null;
        }
        mRecyclerView = null;
        mEmptyLayout = null;
        mAdapter = null;
    }

    public void autoRefresh(long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may have been destroyed before the delay ran, which nulls the
                // frame.
                if (mPtrFrameLayout == null) return;
                // Skips starting a second refresh while one is running.
                if (!mPtrFrameLayout.isRefreshing()) {
                    mPtrFrameLayout.autoRefresh();
                }
            }
        }, delayMillis);
    }

    @Override
    public void autoRefresh() {
        autoRefresh(0);
    }

    /**
     * set current adapter
     */
    protected void setAdapter(QuickAdapter adapter) {
        if (mRecyclerView == null) return;
        // A null adapter throws only when the list exists; with no list the call returns first.
        if (adapter == null) {
            throw new NullPointerException("adapter can not be null!");
        }
        // no recreate
        if (mAdapter == adapter) {
            return;
        }
        mRecyclerView.setAdapter(adapter);
        // Without both an empty container and a refresh frame, the list gets the adapter but no
        // observer or listeners are attached and mAdapter is not updated.
        if (mEmptyLayout != null && mPtrFrameLayout != null) {
            // The observer is created once, with the first adapter passed here, and then moved
            // from the old adapter to the new one.
            if (mEmptyObserver == null) {
                mEmptyObserver = new EmptyAdapterObserver(adapter, mEmptyLayout, mRecyclerView);
            }
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mEmptyObserver);
            }
            adapter.registerAdapterDataObserver(mEmptyObserver);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (isFinishing()) return;
                    // The page goes up before onLoadMore, so page 1 becomes 2 for the request; a
                    // failed tag 200 load brings it back to 1.
                    pagePlus();
                    onLoadMore();
                }
            }, mRecyclerView);

            adapter.setOnItemClickListener(this);
            mAdapter = adapter;
            // The presenter gets the new adapter and getPageSize only when it exists at this
            // point.
            if (mPresenter != null) {
                mPresenter.updateAdapter(adapter);
                mPresenter.setPageSize(getPageSize());
            }
        }
    }

    protected abstract int getPageSize();

    public boolean checkCanDoRefreshOver(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }


    public boolean isEmpty() {
        // True only when an empty container exists and is currently shown.
        return mEmptyLayout != null && mEmptyLayout.getVisibility() == View.VISIBLE;
    }


    protected int pageValue() {
        return mPage;
    }


    private void pagePlus() {
        ++mPage;
    }

    protected void resetPage() {
        mPage = 1;
    }

    /**
     * get ptrFrameLayout
     *
     * @return ptrFrameLayout
     */
    public PtrClassicFrameLayout getPtrFrameLayout() {
        return mPtrFrameLayout;
    }

    /**
     * Get RecyclerView, use with caution
     *
     * @return RecyclerView
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void openLoadMore(boolean openLoadMore) {
        if (mAdapter == null) return;
        mAdapter.setEnableLoadMore(openLoadMore);
    }
}
