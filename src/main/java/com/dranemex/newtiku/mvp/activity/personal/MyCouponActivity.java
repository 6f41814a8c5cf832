/*
 * Lists the user's coupons in a paged list built on BaseMvpListActivity. Refresh and load-more
 * build the same request, the current page value and a limit of 10 under the function name
 * getNewtkCoupon, and pass it to MyCouponPresenterImpl, differing only in the code: 100 for
 * refresh, 200 for load-more. Item taps do nothing.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.presenter.MyCouponPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListActivity;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.mvpbase.widget.QuickMvpAdapter;

public class MyCouponActivity extends BaseMvpListActivity<MyCouponPresenterImpl> {

    @Override
    protected void initData() {
        // Loading begins with the base class's automatic refresh.
        autoRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.my_coupon));
    }

    @Override
    protected void setupEmptyElement(ImageView placeholderImage, TextView placeholderText) {
        placeholderText.setText("暂无学习券");
    }

    @Override
    protected MyCouponPresenterImpl getPresenter() {
        return new MyCouponPresenterImpl(this, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onRefresh() {
        // Code 100 marks the request as a refresh.
        loadData(100);
    }

    @Override
    public void onLoadMore() {
        // Code 200 marks the request as a load-more.
        loadData(200);
    }

    private void loadData(int code) {
        PostParams params=new PostParams();
        // The page comes from the base class; the limit comes from getPageSize.
        params.put("page",pageValue());
        params.put("limit",getPageSize());
        params.setFunctionName("getNewtkCoupon");
        params.setSecretKey(getString(R.string.secrectKey));
        // The path and the "edu_url" key go to the presenter with the parameters; how they become
        // a URL is left to it.
        mPresenter.getData("api/getNewtkCoupon","edu_url",
                params,code);
    }

    @Override
    public void initRecyclerView(RecyclerView mRecyclerView) {
        setAdapter(new QuickMvpAdapter<>());
    }

    @Override
    protected int getPageSize() {
        // Sent as the limit on every request, so each page asks for 10 coupons.
        return 10;
    }
}
