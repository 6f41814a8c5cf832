/*
 * Shows logistics details with a pull-to-refresh RecyclerView driven by a LogisticsDetailsContract
 * presenter. initView builds the adapter over mDtaList, installs the refresh handler and schedules
 * an automatic refresh; a refresh calls the presenter's refreshData. Results arrive through
 * onLoadComplete with a load type and data, which refill the shared list, set the adapter's
 * load-more state and end the refresh animation. The back icon closes the screen.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MediaPlayHomeEntity;
import com.dranemex.newtiku.mvp.adapter.LogisticsDetailsAdapter;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvp.contract.LogisticsDetailsContract;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.old.login.LogisticsDetailsPresenterImpl;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDetailsActivity extends BaseActivity<LogisticsDetailsContract.Presenter> implements LogisticsDetailsContract.View {

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_zhuantai1)
    TextView tvZhuantai1;
    @BindView(R.id.tv_zhuantai2)
    TextView tvZhuantai2;
    @BindView(R.id.tv_gongsi1)
    TextView tvGongsi1;
    @BindView(R.id.tv_gongsi2)
    TextView tvGongsi2;
    @BindView(R.id.tv_odd1)
    TextView tvOdd1;
    @BindView(R.id.tv_odd2)
    TextView tvOdd2;
    @BindView(R.id.conlayout)
    RelativeLayout conlayout;
    @BindView(R.id.team_recyc)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    private LogisticsDetailsAdapter mAdapter;
    /**
     * Given to the adapter at construction; onLoadComplete changes it in place with clear and
     * addAll rather than assigning a new list.
     */
    private List<MediaPlayHomeEntity.ResultBean.ListBean> mDtaList = new ArrayList<>();

    @Override
    protected void initView() {
        tvTitle.setText("物流详情");
        initRecycleView();
        initRefresh();
        autoRefresh();
    }

    @Override
    protected void initData() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void autoRefresh() {
        mRecyclerView.scrollToPosition(0);
        // The refresh starts 150 ms after this call, on the frame layout's message queue.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bound field is null once the view binding has been unbound, so a late run
                // after that returns here.
                if (mPtrFrameLayout == null) {
                    return;
                }
                mPtrFrameLayout.autoRefresh();
            }
        }, 150);
    }

    private void initRefresh() {
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both the automatic refresh and a manual pull reach the presenter through this
                // callback.
                mPresenter.refreshData();
            }
        });
    }

    private void initRecycleView() {
        mAdapter = new LogisticsDetailsAdapter(getContext(), mDtaList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected LogisticsDetailsContract.Presenter getPresenter() {
        // The activity is passed both as context and as the view that receives onLoadComplete.
        return new LogisticsDetailsPresenterImpl(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_logistics_details;
    }

    @Override
    public void onLoadComplete(boolean isError, LoadType type, List<MediaPlayHomeEntity.ResultBean.ListBean> data) {
        if (type == LoadType.REFRESH) {
            // A null or empty refresh result keeps the previous items instead of clearing them.
            if (data != null && data.size() != 0) {
                Log.i("有没有数据", "" + data.size());
                mDtaList.clear();
                mDtaList.addAll(data);

            }
            mAdapter.loadMoreComplete();
        } else if (type == LoadType.MORE) {
            if (isError) {
                mAdapter.loadMoreFail();
            } else {
                if (data != null && data.size() != 0) {
                    // A MORE result also clears first, so the list holds only the newest page: 10
                    // items followed by a page of 5 leaves 5.
                    mDtaList.clear();
                    mDtaList.addAll(data);
                    mAdapter.loadMoreComplete();
                } else {
                    // A null or empty page marks load-more as ended.
                    mAdapter.loadMoreEnd();
                }
            }
        }
        // Runs for every load type and error case, so the refresh animation always stops.
        mAdapter.notifyDataSetChanged();
        mPtrFrameLayout.refreshComplete();
        if (type == LoadType.REFRESH) {
            // After a refresh, load-more is turned off when the items do not fill the screen.
            mAdapter.disableLoadMoreIfNotFullPage();
        }
    }
}
