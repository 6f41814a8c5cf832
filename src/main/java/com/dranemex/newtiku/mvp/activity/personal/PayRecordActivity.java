/*
 * Shows the user's payment records in a list screen built on BaseMvpListActivity. Refresh and
 * load-more both build the same request parameters and pass them to PayRecordPresenterImpl
 * together with a status code that tells the two calls apart. Every resume starts an automatic
 * refresh, so the list reloads each time the screen comes back to the foreground.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.presenter.PayRecordPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListActivity;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.mvpbase.widget.QuickMvpAdapter;
import com.dranemex.newtiku.view.DividerItemDecoration;

/**
 * 支付记录
 */

public class PayRecordActivity extends BaseMvpListActivity<PayRecordPresenterImpl> {


    @Override
    protected void initView() {
        super.initView();
        setTitle("支付记录");
    }

    @Override
    protected void setupEmptyElement(ImageView emptyIv, TextView emptyTv) {
        emptyTv.setText(R.string.no_data);
    }

    @Override
    protected PayRecordPresenterImpl getPresenter() {
        // The activity is passed as both constructor arguments.
        return new PayRecordPresenterImpl(this, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {
        // Refresh requests carry status 100, which is what separates them from onLoadMore's 200 at
        // the presenter.
        loadData(100);
    }

    @Override
    public void onLoadMore() {
        loadData(200);
    }

    private void loadData(int status) {
        // New parameters are built on each call, and no paging value is set on them here.
        PostParams params = new PostParams();
        params.setFunctionName("zkbUserPayLog");
        params.setSecretKey(getString(R.string.secrectKey));
        // The endpoint path, the base-url key and the status are all forwarded to the presenter
        // unchanged.
        mPresenter.getData("api/zkbUserPayLog", "edu_url", params, status);
    }

    @Override
    public void initRecyclerView(RecyclerView mRecyc) {
        QuickMvpAdapter adapter = new QuickMvpAdapter<>();
        setAdapter(adapter);
        // Rows get a 1.0 divider in the divider colour, inset by 65 on the left only.
        mRecyc.addItemDecoration(new DividerItemDecoration(getContext()).setDividerSpace(1.0).setDivider(R.color.bgColor_divier).setDividerMargin(65, 0, 0, 0));
        // Load-more is switched off on the adapter right after it is attached.
        adapter.setEnableLoadMore(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume after creation, so initData does not need to start a
        // load.
        autoRefresh(150L);
    }


    @Override
    protected int getPageSize() {
        // The base list class is told to expect 10 records per page.
        return 10;
    }
}
