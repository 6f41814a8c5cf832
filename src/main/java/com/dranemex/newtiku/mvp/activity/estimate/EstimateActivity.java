/*
 * Shows the estimate items passed in through the Intent as a list inside a pull-to-refresh frame,
 * and opens a question detail screen when an estimate event arrives. initData reads the list and
 * id from the extras and wires the back button. initView sets the title, schedules an automatic
 * refresh, installs a refresh handler and builds the adapter. initRecyclerView hands the adapter
 * whatever mData holds at that moment, so the extras must already be read for the list to show
 * them. The refresh only animates; no data is reloaded.
 */
package com.dranemex.newtiku.mvp.activity.estimate;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.SpecialtyNew;
import com.dranemex.newtiku.mvp.activity.qa.QADetailActivity;
import com.dranemex.newtiku.mvp.adapter.EstimateAdapter;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EstimateActivity extends BaseActivity {

    @BindView(R.id.common_toolbar)
    ConstraintLayout commonToolbar;
    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.top_divider)
    View topDivider;
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mRefreshLayout;

    /**
     * Built once in initRecyclerView over the same list object held in mData.
     */
    private EstimateAdapter mAdapter;
    private List<SpecialtyNew.ImgDataBean> mData = new ArrayList<>();
    private String mTid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_estinoe_list;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * The extra keys "mdata" and "tid" must match the keys read in initData. The Serializable cast
     * throws ClassCastException if the list implementation is not serializable; an ArrayList
     * passes.
     */
    public static Intent newIntent(Context context, List<SpecialtyNew.ImgDataBean> datas,String tid) {
        Intent intent = new Intent(context, EstimateActivity.class);
        intent.putExtra("mdata", (Serializable) datas);
        intent.putExtra("tid", tid);
        return intent;
    }

    @Override
    protected void initData() {
        // Unchecked cast: the element type is not verified, so a wrong list only fails later, when
        // an element is used.
        mData = (List<SpecialtyNew.ImgDataBean>) getIntent().getSerializableExtra("mdata");
        mTid = getIntent().getStringExtra("tid");
        Log.i("估分信息", "initData: " + mData.toString());
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void initView() {
        tvTitle.setText("考试估分");
        autoRefresh();
        initSmartRefreshLayout();
        initRecyclerView();
    }

    private void initSmartRefreshLayout() {
        // Ends every refresh as soon as it starts, so the pull header closes without loading
        // anything.
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mRefreshLayout.refreshComplete();
            }
        });
    }

    private void autoRefresh() {
        //模拟自动刷新
        mRecyclerView.scrollToPosition(0);
        // The 150 ms delay gives the layout time to be measured before the refresh animation
        // starts.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The binding's unbind sets this field to null, so a callback that runs after
                // unbind returns here instead of throwing.
                if (mRefreshLayout == null) return;
                mRefreshLayout.autoRefresh();
            }
        }, 150);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new EstimateAdapter(EstimateActivity.this, mData);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onEventBus(EventBusMessage event) {
        // The base class sees the event first, then the estimate-specific case runs.
        super.onEventBus(event);
        switch (event.getId()) {
            case EventBusCode.FEED_ESTIMATE:
                // The message must be an Integer; any other payload throws ClassCastException
                // here. The id is passed to the detail screen as text, for example 42 becomes
                // "42".
                int questionId = (int) event.getMessage();
                startActivity(QADetailActivity.newIntent(getContext(), String.valueOf(questionId)));
                break;
        }
    }

}
