/*
 * Shows the user's points and a two-column, paged list of gifts that can be exchanged, and opens
 * the detail screen for a tapped gift. The presenter is asked to refresh at start, on pull-down
 * and each time the activity is restarted, while load-more asks for page mPage + 1. Results come
 * back through showUserInfo, which stores the user info later put into intents, and showGiftData,
 * which updates the list and the page counter and decides whether more pages exist.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GiftEntity;
import com.dranemex.newtiku.entity.GiftUserInfo;
import com.dranemex.newtiku.mvp.adapter.GiftExchangeAdapter;
import com.dranemex.newtiku.mvp.contract.GiftExchangeContract;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.old.login.GiftExchangePresenterImpl;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 礼品兑换 (是一个 Activity): 我的积分, 礼品列表 (每页 10 个, 下拉刷新, 上拉加载),
 * 点礼品进入 GiftDetailActivity, 右上角进入兑换记录.
 */
public class GiftExchangeFragment extends BaseActivity<GiftExchangeContract.Presenter> implements GiftExchangeContract.View {

    /**
     * Expected page length; a page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private GiftExchangeAdapter mAdapter;
    private GiftUserInfo mUserInfo;
    /**
     * Last page shown; reset to 1 on refresh and raised only after a successful load-more.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_exchange;
    }

    @Override
    protected void initView() {
        tvTitle.setText("礼品兑换");
        mAdapter = new GiftExchangeAdapter(R.layout.item_gift_exchange);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GiftEntity gift = (GiftEntity) adapter.getItem(position);
                // Taps are ignored until showUserInfo has stored the user info, because the detail
                // screen receives it in its intent.
                if (gift == null || mUserInfo == null) {
                    return;
                }
                Intent intent = new Intent(GiftExchangeFragment.this, GiftDetailActivity.class);
                intent.putExtra("gift_id", gift.getId());
                intent.putExtra("user_info", mUserInfo);
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMoreData(LoadType.MORE, mPage + 1);
            }
        }, mRecyclerView);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows pull-to-refresh only when the list is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.refreshData(LoadType.REFRESH);
            }
        });
        mPresenter.refreshData(LoadType.REFRESH);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected GiftExchangeContract.Presenter getPresenter() {
        return new GiftExchangePresenterImpl(getContext(), this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 兑换后回到这里, 积分和库存都要重新取
        mPresenter.refreshData(LoadType.REFRESH);
    }

    @Override
    public void showUserInfo(GiftUserInfo data) {
        mUserInfo = data;
        tvScore.setText("我的积分：" + data.getNewtk_score());
    }

    /**
     * allPage 为 -1 表示加载失败
     */
    @Override
    public void showGiftData(LoadType type, int allPage, ArrayList<GiftEntity> data) {
        // Stops the pull header on every outcome, including failures and load-more results.
        mPtrFrameLayout.refreshComplete();
        // A failed refresh leaves the current list and page as they were; a failed load-more marks
        // the footer as failed while mPage stays put, so the same page is requested again.
        if (allPage == -1) {
            if (type == LoadType.MORE) {
                mAdapter.loadMoreFail();
            }
            return;
        }
        if (type == LoadType.REFRESH) {
            mPage = 1;
            mAdapter.setNewData(data);
        } else {
            // Counted even when data is null, so an empty page still moves the counter forward.
            mPage++;
            if (data != null) {
                mAdapter.addData(data);
            }
        }
        // Example: a page of 7 gifts, or null, ends paging with loadMoreEnd; a full page of 10
        // keeps load-more armed, even if it happens to be the last page.
        if (data == null || data.size() < PAGE_SIZE) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick(R.id.tv_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_exchange_record)
    void onClickRecord() {
        Intent intent = new Intent(this, GiftExRecordActivity.class);
        // Sent under the key userinfo and may still be null if the user info has not arrived yet.
        intent.putExtra("userinfo", mUserInfo);
        startActivity(intent);
    }
}
