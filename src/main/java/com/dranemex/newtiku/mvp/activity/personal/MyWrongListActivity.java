/*
 * Lists the user's wrong answers, ten per page, and reloads the list each time the screen resumes.
 * Refresh and load-more both post getZkbWrongList with the current page and the page size. They
 * are told apart only by the type passed to the presenter, 100 or 200.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.presenter.MyWrongPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListActivity;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.mvpbase.widget.QuickMvpAdapter;

public class MyWrongListActivity extends BaseMvpListActivity<MyWrongPresenterImpl> {

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的错题");
    }

    @Override
    protected void setupEmptyElement(ImageView image, TextView textView) {
        textView.setText(R.string.no_data);
    }

    @Override
    protected MyWrongPresenterImpl getPresenter() {
        return new MyWrongPresenterImpl(this, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onRefresh() {
        loadData(100);

    }

    @Override
    public void onLoadMore() {
        loadData(200);
    }

    private void loadData(int type) {
        PostParams params = new PostParams();
        // The page and the limit are sent so the server returns one slice of getPageSize rows,
        // which here is 10.
        params.put("page", pageValue());
        params.put("limit", getPageSize());
        params.setFunctionName("getZkbWrongList");
        params.setSecretKey(getString(R.string.secrectKey));
        mPresenter.getData("api/getZkbWrongList", "edu_url", params, type);
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        QuickMvpAdapter adapter = new QuickMvpAdapter();
        setAdapter(adapter);
        // Load-more is turned off on the adapter, so only refreshes run here, although onLoadMore
        // can build a page request.
        adapter.setEnableLoadMore(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh runs in onResume, and initData is empty, so coming back to this screen
        // reloads the list after a 150 ms delay.
        autoRefresh(150L);
    }

    @Override
    protected int getPageSize() {
        return 10;
    }


}
