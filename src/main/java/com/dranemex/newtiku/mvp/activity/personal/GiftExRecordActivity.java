/*
 * Lists the user's gift exchange records in a pull-to-refresh RecyclerView. initView builds the
 * adapter and refresh handler, then starts one refresh 150 ms later. Each refresh asks the
 * presenter for data, and the presenter answers through showRecordData, which rebuilds the list
 * and ends the refresh. An EVENTBUS_ODD message's Bundle values are saved to shared preferences
 * before LogisticsDetailsActivity opens, so they reach it through preferences rather than the
 * intent.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GiftRecord;
import com.dranemex.newtiku.entity.GiftUserInfo;
import com.dranemex.newtiku.mvp.adapter.GiftExRecordAdapter;
import com.dranemex.newtiku.mvp.contract.GiftExRecordContract;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.old.login.GiftExRecordPresentImpl;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class GiftExRecordActivity extends BaseActivity<GiftExRecordContract.Presenter> implements GiftExRecordContract.View{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @BindView(R.id.gift_record_footer)
    LinearLayout llFooter;
    private GiftExRecordAdapter mAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private GiftUserInfo mUserInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The key here is "userinfo", not the "user_info" that GiftDetailActivity reads.
        mUserInfo = (GiftUserInfo) getIntent().getSerializableExtra("userinfo");

    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_gift_ex_record;
    }

    @Override
    protected void initView(){
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBlack2a),0);
        tvTitle.setText(getString(R.string.giftExRecordFragment));
        initRecycleView();
        initRefresh();
        autoRefresh();

    }

    private void autoRefresh(){
        // Scrolls to the top first, since a pull is allowed only when the content is at its top.
        mRecyclerView.scrollToPosition(0);
        mPtrFrameLayout.postDelayed(new Runnable(){
            @Override
            public void run(){
                // The post runs 150 ms later, and this check skips it if the view field has been
                // cleared by then.
                if(mPtrFrameLayout == null){
                    return;
                }
                mPtrFrameLayout.autoRefresh();
            }
        }, 150);
    }

    private void initRefresh(){
        mPtrFrameLayout.setPtrHandler(new PtrHandler(){

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header){
                // Refresh is allowed only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame){
                // Completion is signalled by showRecordData calling refreshComplete, not here.
                mPresenter.refreshData();
            }


        });
    }


    private void initRecycleView(){
        mAdapter = new GiftExRecordAdapter(R.layout.item_gift_ex_record);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected GiftExRecordContract.Presenter getPresenter(){
        return new GiftExRecordPresentImpl(getContext(), this);
    }

    @Override
    protected void initData(){

    }

    @OnClick(R.id.tv_back)
    public void onClick(){
        finish();
    }


    @Override
    public void showRecordData(int status, ArrayList<GiftRecord> records){
        // Each result replaces the whole list and its footer. Status 0 with an empty list leaves it
        // blank without the empty view, and refreshComplete always ends the spinner.
        mAdapter.clear();
        mAdapter.removeAllFooterView();
        if(status == 0){
            if(records != null && records.size() > 0){
                mAdapter.addData(records);
                if(records.size() > 2){
                    // The footer is used only for more than 2 records.
                    llFooter.setVisibility(View.GONE);
                    // Adds the inflated footer to the adapter in place of the layout's llFooter: 3
                    // records get it, 2 do not.
                    addFootView();
                }
            }
        }else{
            // A nonzero status sets the empty view; the old records were already cleared above.
            showEmptyView();
        }
        mAdapter.notifyDataChanged();
        mPtrFrameLayout.refreshComplete();
    }

    private void addFootView(){
        View view = getLayoutInflater().inflate(R.layout.gift_ex_record_footer, null);
        mAdapter.addFooterView(view);
    }

    private void showEmptyView(){
        View view = getLayoutInflater().inflate(R.layout.gift_ex_record_empty,null);
        mAdapter.setEmptyView(view);
    }

    @Override
    protected void onEventBus(EventBusMessage message){
        super.onEventBus(message);
        switch(message.getId()){
            case EventBusCode.EVENTBUS_ODD:
                // For this id the payload must be a Bundle with a string under "one", since
                // length() is called on it unchecked.
                Bundle bundle = (Bundle) message.getMessage();
                String express = bundle.getString("tow");
                String deliverySn = bundle.getString("one");
                // More than 5 characters is required: "123456" opens the details screen, while
                // "12345" shows the toast.
                if (deliverySn.length()>5){
                    SharePreferencesUtils.putString(getContext(),"expr",express);
                    SharePreferencesUtils.putString(getContext(),"truk",deliverySn);
                    startActivity(new Intent(this,LogisticsDetailsActivity.class));
                }else {
                    ToastUtil.showToastByType(getContext(),2,"单号待录入");
                }
        }
    }
}
