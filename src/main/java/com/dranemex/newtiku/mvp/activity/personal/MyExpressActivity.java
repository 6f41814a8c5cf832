/*
 * Shows a list of parcels in a pull-to-refresh RecyclerView and opens a tracking page for an item
 * that has not been signed for. initView posts a delayed auto-refresh, installs the PtrHandler,
 * then builds the adapter over mDtaList. A refresh asks the presenter for data, and the presenter
 * answers through onLoadComplete, which rewrites mDtaList and updates the adapter and its
 * load-more state. Tapping a row sends that row's fields to MyExpressDetailsActivity as intent
 * extras and saves the courier and tracking number in shared preferences. Both the bound tv_kefu
 * text and the list footer open the phone dialer.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MyExpressEntity;
import com.dranemex.newtiku.mvp.adapter.MyExpressAdapter;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvp.contract.MyExpressContract;
import com.dranemex.newtiku.mvp.presenter.impl.MyExpressPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.view.CustomLoadMoreView;
import com.dranemex.newtiku.view.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的快递页面
 */

public class MyExpressActivity extends BaseActivity<MyExpressContract.Presenter>
        implements MyExpressContract.View, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.top_divider)
    View topDivider;
    @BindView(R.id.common_toolbar)
    ConstraintLayout commonToolbar;
    @BindView(R.id.recycler)
    RecyclerView recyclerQuesAndans;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;

    /**
     * This class gives it no value other than its initial 0, so checkCanDoRefresh depends only on
     * whether the content can be pulled down.
     */
    private int mVerticalOffset = 0;//为0时才允许下拉刷新
    private MyExpressAdapter mAdapter;
    /**
     * Backing list given to the adapter in initRecyclerView; onLoadComplete changes this same
     * instance in place and then notifies the adapter.
     */
    private ArrayList<MyExpressEntity.ResultBean> mDtaList = new ArrayList<>();
    /**
     * Read in onLoadComplete to choose which row fills name, express_name, track_num, mimage and
     * express; with its default of 0 that is the first row.
     */
    private int item_position;//选中的item的position
    private String name;
    private String express_name;
    private String track_num;
    private String mimage;
    private String express;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_express;
    }

    @Override
    protected void initData() {
        //返回
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回上一页面
                finish();
            }
        });
        tvKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String serviceText = tvKefu.getText().toString();
                // Only the text after the full-width colon is dialled; with no colon the whole
                // text is used. "电话：12345" becomes "12345".
                String phoneNumber = serviceText.substring(serviceText.indexOf("：") + 1);
                Log.i("号码", "onClick: " + phoneNumber.toString());
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的快递");
        // The order matters: autoRefresh only posts a task 150 ms ahead, so by the time it fires,
        // initSmartRefreshLayout has set the PtrHandler and initRecyclerView has created mAdapter,
        // which onLoadComplete needs.
        autoRefresh();
        initSmartRefreshLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerQuesAndans.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyExpressAdapter(getContext(), (ArrayList<MyExpressEntity.ResultBean>) mDtaList);
        recyclerQuesAndans.setAdapter(mAdapter);
        final View inflate = getLayoutInflater().inflate(R.layout.item_express_foot, null);
        Log.i("我的快递", "initRecyclerView: " + mDtaList.size() + "---" + mDtaList.toString());

        //底部脚视图
        mAdapter.addFooterView(inflate);

        //添加底部的点击
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number from the tv_kefu inside the footer, not from the bound field of
                // the same name, and dials the text after the full-width colon in the same way as
                // the other button.
                TextView tvKefu = (TextView) inflate.findViewById(R.id.tv_kefu);
                String serviceText = tvKefu.getText().toString();
                String phoneNumber = serviceText.substring(serviceText.indexOf("：") + 1);
                Log.i("号码", "onClick: " + phoneNumber.toString());
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        //添加分隔线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext());
        itemDecoration.setDividerSpace(1.0).setDivider(R.color.vipDivider);
        recyclerQuesAndans.addItemDecoration(itemDecoration);

        // The adapter calls onLoadMoreRequested when the list scrolls near its end, and
        // CustomLoadMoreView draws the loading, failed and end states.
        mAdapter.setOnLoadMoreListener(this, recyclerQuesAndans);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MyExpressEntity.ResultBean> data = adapter.getData();
                // Status "0" counts as signed for, so only a toast is shown and no details page
                // opens; any other status opens the details page.
                if (data.get(position).getMail_status().equals("0")) {
                    showToast(2, "已签收");
                } else {
                    //埋点，我的快递详情
                    BuriedPointStatistics.executeWithSubId(getContext(), "10133", "我的快递");
                    String name = data.get(position).getName();
                    String express_name = data.get(position).getExpress_name();
                    String track_num = data.get(position).getTrack_num();
                    String img = data.get(position).getImg();
                    String express = data.get(position).getExpress();
                    // Stored under "express" and "trck_num"; MyExpressDetailsActivity reads the
                    // intent extras below, not these keys.
                    SharePreferencesUtils.putString(getContext(), "express", express);
                    SharePreferencesUtils.putString(getContext(), "trck_num", track_num);
                    Intent intent = new Intent(MyExpressActivity.this, MyExpressDetailsActivity.class);
                    // The extra keys "name", "express_name", "trckname" and "imageview" must match
                    // the keys that MyExpressDetailsActivity.initView reads.
                    intent.putExtra("name", name);
                    intent.putExtra("express_name", express_name);
                    intent.putExtra("trckname", track_num);
                    intent.putExtra("imageview", img);
                    startActivity(intent);
                }
            }
        });
    }


    private void initSmartRefreshLayout() {
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The header is closed as soon as the request is made, without waiting for data;
                // onLoadComplete calls refreshComplete again when the answer arrives.
                mPresenter.refreshData();
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // checkContentCanBePulledDown is true only while the list is scrolled to its top,
                // so a pull in the middle of the list scrolls it instead of refreshing.
                return mVerticalOffset == 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    private void autoRefresh() {
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // unbind sets ptrFrameLayout to null, so a task that fires after the bindings are
                // cleared returns instead of throwing.
                if (ptrFrameLayout == null) {
                    return;
                }
                ptrFrameLayout.autoRefresh();
            }
        }, 150);
    }

    @Override
    protected MyExpressContract.Presenter getPresenter() {
        return new MyExpressPresenterImpl(this, this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Registered as the load-more listener in initRecyclerView; its body starts no request.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    public void onLoadComplete(boolean isFail, LoadType loadType, List<MyExpressEntity.ResultBean> list) {
        // Visibility is decided from this page alone: an empty page hides the pull layout and the
        // list even when mDtaList still holds earlier rows.
        initXianshi(list);
        // The size check keeps item_position in range. With 3 rows and item_position 0, the first
        // row's fields are copied; with 0 rows the fields keep their old values.
        if (list.size() > item_position) {
            name = list.get(item_position).getName();
            express_name = list.get(item_position).getExpress_name();
            track_num = list.get(item_position).getTrack_num();
            mimage = list.get(item_position).getImg();
            express = list.get(item_position).getExpress();
        }
        Log.i("快递信息", "onLoadComplete: " + express);
        Log.i("快递信息2", "onLoadComplete: " + track_num);

        if (loadType == LoadType.REFRESH) {
            if (null != list && list.size() != 0) {
                Log.i("有没有数据", list.toString());
                // A refresh result that is null or empty leaves the previous rows in place; a
                // non-empty one replaces all of them.
                mDtaList.clear();
                mDtaList.addAll(list);
            }
            mAdapter.loadMoreComplete();
        } else if (loadType == LoadType.MORE) {
            if (isFail) {
                mAdapter.loadMoreFail();
            } else {
                if (null != list && list.size() != 0) {
                    // A non-empty MORE page is appended; an empty one calls loadMoreEnd so the
                    // adapter shows the end state and stops asking for more.
                    mDtaList.addAll(list);
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }

        mAdapter.notifyDataSetChanged();

        ptrFrameLayout.refreshComplete();
        //刷新结束后，如果列表未占满一页，禁用上拉加载
        if (loadType == LoadType.REFRESH) {
            mAdapter.disableLoadMoreIfNotFullPage();
        }
    }

    /**
     * 根据传过来的数据来判断显示情况
     *
     * @param list
     */
    private void initXianshi(List<MyExpressEntity.ResultBean> list) {
        Log.i("什么显示情况", "initXianshi: " + list.size());
        if (list.size() == 0) {
            ptrFrameLayout.setVisibility(View.GONE);
            recyclerQuesAndans.setVisibility(View.GONE);
        } else {
            ptrFrameLayout.setVisibility(View.VISIBLE);
            recyclerQuesAndans.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 事件总线
     *
     * @param eventBusMessage
     */
    @Override
    protected void onEventBus(EventBusMessage eventBusMessage) {
        super.onEventBus(eventBusMessage);
        eventBusMessage.getId();
    }
}
