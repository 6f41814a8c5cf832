/*
 * Shows the courses the user has bought as a paged list with pull-to-refresh and load-more.
 * initData sets the title and starts an automatic refresh. Refresh and load-more send the same
 * request with page and limit values, and differ only in the request code, 100 or 200, which the
 * presenter checks when a reply fails. Rows are drawn by ClassBoughtItem through a
 * QuickMvpAdapter.
 */
package com.dranemex.newtiku.old.mvp_list_demo;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListActivity;
import com.dranemex.newtiku.mvpbase.widget.QuickMvpAdapter;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.view.DividerItemDecoration;

public class ClassBoughtActivity extends BaseMvpListActivity<ClassBoughtPresenter> {

    /**
     * Sent as the limit on every request and also returned from getPageSize, so the base class and
     * the server use the same page size.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected void initData() {
        setTitle("已购买课程");
        autoRefresh();
    }

    @Override
    protected void setupEmptyElement(ImageView emptyImg, TextView emptyTv) {
        emptyImg.setImageResource(R.drawable.bg_no_video);
        emptyTv.setText("您还没有购买课程哦~");
    }

    @Override
    protected ClassBoughtPresenter getPresenter() {
        // The activity passes itself as both the Context and the list view the presenter reports
        // to.
        return new ClassBoughtPresenter(this, this);
    }

    @Override
    public void onRefresh() {
        RequireParams requireParams = new RequireParams();
        requireParams.put("page", pageValue());
        requireParams.put("limit",PAGE_SIZE);
        // Request code 100 marks a refresh, and the presenter passes null to notifyList only when
        // a refresh reply is not usable.
        mPresenter.getData("openapi/order/getBuyLesson", "edu_url", requireParams, 100);
    }

    @Override
    public void onLoadMore() {
        RequireParams requireParams = new RequireParams();
        requireParams.put("page", pageValue());
        requireParams.put("limit",PAGE_SIZE);
        // Request code 200 marks a load-more, and the presenter does nothing with a failed reply
        // for this code.
        mPresenter.getData("openapi/order/getBuyLesson", "edu_url", requireParams, 200);
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        setAdapter(new QuickMvpAdapter<>());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this);
        itemDecoration.setDividerSpace(1.0);
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the presenter's item builder, which wraps every entity in a
        // ClassBoughtItem.
        ClassBoughtItem baseItem = (ClassBoughtItem) adapter.getItem(position);
        CourseBoughtEntity courseBoughtEntity = baseItem.getData();
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }
}
