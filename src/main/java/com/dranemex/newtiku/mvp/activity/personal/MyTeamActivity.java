/*
 * Shows the signed-in user's teams as one list and opens a detail screen for the tapped team. Each
 * refresh posts getMyGroup with the user id through the presenter, and no page parameters are
 * sent. Tapping a row records a statistics event and starts MyTeamDetailsActivity with the row
 * index as a string extra. When that screen posts QUIT_TEAM on the event bus, this screen
 * refreshes so the team the user left drops out of the list.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.item.MyTeamItem;
import com.dranemex.newtiku.mvp.presenter.impl.MyTeamPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListActivity;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.mvpbase.widget.QuickMvpAdapter;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTeamActivity extends BaseMvpListActivity<MyTeamPresenterImpl> {

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的战队");
    }

    @Override
    protected MyTeamPresenterImpl getPresenter() {
        return new MyTeamPresenterImpl(this, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyTeamItem item = (MyTeamItem) adapter.getItem(position);
        if (item != null) {
            BuriedPointStatistics.executeWithSubId(getContext(), "10106", "我的战队页");
            Intent intent = new Intent(MyTeamActivity.this, MyTeamDetailsActivity.class);
            // The details screen parses this back with Integer.parseInt and uses it to index the
            // team list it fetches itself, so it depends on the server returning teams in the same
            // order; for example, tapping the third row sends "2".
            intent.putExtra("position", position + "");
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        autoRefresh();
    }

    @Override
    protected void setupEmptyElement(ImageView imageView, TextView textView) {
        textView.setText("暂时没有加入战队");
    }

    @Override
    protected int getPageSize() {
        return 1;
    }

    @Override
    public void onRefresh() {
        // 100 is the type passed to the presenter for a refresh; MyWrongListActivity passes 200
        // when loading more.
        loadData(100);
    }

    @Override
    public void onLoadMore() {
        // Load-more fetches nothing here: it resets the page counter and turns load-more off,
        // since the request in loadData carries no page and the whole team list comes in one
        // refresh.
        resetPage();
        openLoadMore(false);
    }

    /*加载战队列表*/
    private void loadData(int type) {
        PostParams params = new PostParams();
        params.setFunctionName("getMyGroup");
        params.setSecretKey(getString(R.string.secrectKey));
        params.put("uid", ApplicationEx.getInstance().getUid());
        mPresenter.getData("openapi/newtk/getMyGroup", "edu_url", params, type);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        // The base class handles the event first, and this screen then acts on QUIT_TEAM.
        onEventBus(event);
        int id = event.getId();

        switch (id) {
            case EventBusCode.QUIT_TEAM:
                onRefresh();
                break;
        }

    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        QuickMvpAdapter adapter = new QuickMvpAdapter();
        setAdapter(adapter);
    }
}
