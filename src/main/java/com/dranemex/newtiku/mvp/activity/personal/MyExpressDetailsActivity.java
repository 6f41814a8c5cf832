/*
 * Shows the tracking record for one parcel. The name, courier, tracking number and image come from
 * the extras that MyExpressActivity sets, and the list of traces comes from the presenter.
 * initView fills the header from the extras, posts a delayed auto-refresh, and installs the pull
 * handler and the adapter. The presenter's answer arrives in onLoadComplete, which updates
 * mDtaList and shows or hides the list. A long press on the tracking-number line copies the
 * number, and a toast appears once the clipboard reports the change.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MyExpressDetailsEntity;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mvp.adapter.MyExpressDetailsAdapter;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvp.contract.MyExpressDetailsContract;
import com.dranemex.newtiku.mvp.presenter.impl.MyExpressDetailsPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.view.CustomLoadMoreView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递物流详情页面
 */

public class MyExpressDetailsActivity extends BaseActivity<MyExpressDetailsContract.Presenter>
        implements MyExpressDetailsContract.View, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerQuesAndans;
    @BindView(R.id.iv_big_image)
    ImageView ivBigImage;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_message_tow)
    TextView tvMessageTow;
    @BindView(R.id.tv_title_biao)
    TextView tvTitleBiao;
    @BindView(R.id.tv_gson)
    TextView tvGson;

    private int mVerticalOffset = 0;//为0时才允许下拉刷新
    private MyExpressDetailsAdapter mAdapter;
    private ArrayList<MyExpressDetailsEntity.ResultBean.TracesBean> mDtaList = new ArrayList<>();
    /**
     * The raw number from the "trckname" extra, without the label shown in tvMessageTow; null or
     * empty means there is nothing to copy.
     */
    private String mTrackingNumber;
    /**
     * A one-shot listener: it unregisters itself on the first clipboard change it sees, so only
     * the change caused by a copy made here shows the toast.
     */
    private final ClipboardManager.OnPrimaryClipChangedListener mClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(this);
            showToast(ToastUtil.TYPE_SUCCESS, "复制成功");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through MyExpressDetailsActivity_ViewBinding, which looks the
        // views up in the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(mClipChangedListener);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_express_details;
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
        //长按复制物流单号
        tvMessageTow.setOnLongClickListener(new View.OnLongClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the bare tracking number is copied: "物流单号   SF1" copies "SF1".
                if (TextUtils.isEmpty(mTrackingNumber)) {
                    return false;
                }
                // Removing the listener first keeps repeated long presses from registering it
                // twice before its callback runs.
                cm.removePrimaryClipChangedListener(mClipChangedListener);
                cm.addPrimaryClipChangedListener(mClipChangedListener);
                cm.setText(mTrackingNumber);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        tvTitle.setText("物流信息");
        // Needs the extras under the keys MyExpressActivity sets; getExtras() returns null when
        // the activity is started with no extras, and the chained getString would then throw.
        String name = getIntent().getExtras().getString("name");
        String express_name = getIntent().getExtras().getString("express_name");
        String trckname = getIntent().getExtras().getString("trckname");
        String imageview = getIntent().getExtras().getString("imageview");
        mTrackingNumber = trckname;
        Log.i("gagagaw", "initView: " + name + express_name);
        tvTitleBiao.setText(name);
        if (!TextUtils.isEmpty(express_name)) {
            // For example, express_name "X" gives "物流公司    X", while null or "" gives "物流公司
            // 暂无".
            tvMessage.setText("物流公司" + "    " + express_name);
        } else {
            tvMessage.setText("物流公司" + "    " + "暂无");
        }

        if (!TextUtils.isEmpty(trckname)) {
            // The number keeps the "物流单号" prefix; the long-click copy copies only the number.
            tvMessageTow.setText("物流单号" + "   " + trckname);
        } else {
            tvMessageTow.setText("物流单号" + "   " + "暂无");
        }
        ZLImageLoader.getInstance().displayImage(getContext(), imageview, ivBigImage, ZLImageLoader.getAvatarConfig());
        // Same order as in MyExpressActivity: autoRefresh posts its task 150 ms ahead, so the
        // handler and adapter set up by the next two calls exist when it fires.
        autoRefresh();
        initSmartRefreshLayout();
        initRecyclerView();
    }

    private void initXianShi() {
        Log.i("显示", "initXianShi" + mDtaList.size() + "---" + mDtaList.toString());
        // Unlike the parcel list, visibility here follows the accumulated mDtaList, so an empty
        // refresh after earlier data keeps the list shown.
        if (mDtaList.size() == 0) {
            ptrFrameLayout.setVisibility(View.GONE);
            recyclerQuesAndans.setVisibility(View.GONE);
        } else {
            ptrFrameLayout.setVisibility(View.VISIBLE);
            recyclerQuesAndans.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        recyclerQuesAndans.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyExpressDetailsAdapter(getContext(), (ArrayList<MyExpressDetailsEntity.ResultBean.TracesBean>) mDtaList);
        recyclerQuesAndans.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(this, recyclerQuesAndans);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    private void initSmartRefreshLayout() {
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.refreshData();
                // Closes the header as soon as the request is made; onLoadComplete calls
                // refreshComplete again when the answer arrives.
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return mVerticalOffset == 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    private void autoRefresh() {
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // unbind sets ptrFrameLayout to null, so a task that fires late returns instead of
                // throwing.
                if (ptrFrameLayout == null) {
                    return;
                }
                ptrFrameLayout.autoRefresh();
            }
        }, 150);
    }

    @Override
    protected MyExpressDetailsContract.Presenter getPresenter() {
        return new MyExpressDetailsPresenterImpl(this, this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    public void onLoadComplete(boolean isFail, LoadType loadType, List<MyExpressDetailsEntity.ResultBean.TracesBean> list) {

        if (loadType == LoadType.REFRESH) {
            // A refresh result that is null or empty keeps the previous traces; a non-empty one
            // replaces them.
            if (null != list && list.size() != 0) {
                Log.i("有没有数据", list.toString());
                mDtaList.clear();
                mDtaList.addAll(list);
            }
            // Every successful branch calls loadMoreEnd, so the trace list never asks for a
            // further page; only a failed MORE load calls loadMoreFail instead.
            mAdapter.loadMoreEnd();
        } else if (loadType == LoadType.MORE) {
            if (isFail) {
                mAdapter.loadMoreFail();
            } else {
                if (null != list && list.size() != 0) {
                    mDtaList.addAll(list);
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }

        mAdapter.notifyDataSetChanged();

        ptrFrameLayout.refreshComplete();
        initXianShi();
    }
}
