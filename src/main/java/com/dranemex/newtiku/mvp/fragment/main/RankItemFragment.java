/*
 * Shows one ranking list, either of individual users or of groups, and passes rank data to a
 * hosting RankActivity. newFragment stores a rank type and a group-rank flag as arguments.
 * onCreate reads them back, and the presenter is built with the flag. initData caches the subject
 * and group ids from preferences before starting an auto refresh. loadData then asks the presenter
 * for the group or user rank endpoint with identical parameters.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.RankEntity;
import com.dranemex.newtiku.mvp.activity.main.RankActivity;
import com.dranemex.newtiku.mvp.iview.IRateView;
import com.dranemex.newtiku.mvp.presenter.RankPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListFragment;
import com.dranemex.newtiku.mvpbase.widget.QuickMvpAdapter;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.view.DividerItemDecoration;

/**
 *  排名Item
 */
public class RankItemFragment extends BaseMvpListFragment<RankPresenterImpl> implements IRateView {

    /**
     * Sent unchanged as the request type. The argument is not checked against these values.
     */
    public static final int RATE_TYPE_1 = 1;
    public static final int RATE_TYPE_2 = 2;
    public static final int RATE_TYPE_3 = 3;

    /**
     * Used only when arguments are missing; a bundle that lacks fragment_type gives 0 instead.
     */
    private int RATE_TYPE = RATE_TYPE_1;
    private String mGroupId;
    private String mSubjectId;
    // 区分是个人排名还是小组排名
    private boolean GROUP_RANK;



    public static RankItemFragment newFragment (int fragmentType, boolean group_rank) {
        RankItemFragment fragment = new RankItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", fragmentType);
        // The flag is stored under the key "boolean", which onCreate reads back with false as the
        // default.
        bundle.putBoolean("boolean", group_rank);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            RATE_TYPE = getArguments().getInt("fragment_type");
            GROUP_RANK = getArguments().getBoolean("boolean", false);
        }
    }

    /**
     * The handler is empty, so tapping a row does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void setupEmptyElement(ImageView mImageView, TextView mTextView) {
        mTextView.setText("目前暂无排名数据");
    }

    @Override
    protected RankPresenterImpl getPresenter() {
        // The flag passed here matches the argument only if the base class calls this after
        // onCreate; before that GROUP_RANK is false.
        return new RankPresenterImpl(getContext(), this, GROUP_RANK);
    }

    @Override
    protected void initData() {
        // The ids are cached before autoRefresh because loadData reads these fields rather than
        // the preferences.
        mGroupId = SharePreferencesUtils.getGroupId(getContext());
        mSubjectId = SharePreferencesUtils.getSubjectId(getContext());
        autoRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(100);
    }

    @Override
    public void onLoadMore() {
        loadData(200);

    }

    /**
     * Sends no page size or page number itself; the presenter receives 100 from onRefresh and 200
     * from onLoadMore.
     */
    private void loadData(int type) {
        RequireParams params = new RequireParams();
//        组装数据
        params.put("type", RATE_TYPE);
        // Both branches send the same type, sub_id and rl_groupid. Only the endpoint differs:
        // getGroupRank for group ranking and getUserRank for personal ranking, both under the
        // "edu_url" name.
        if(GROUP_RANK) {
            params.put("sub_id",mSubjectId);
            params.put("rl_groupid",mGroupId);
            mPresenter.getData("openapi/newtk/getGroupRank", "edu_url", params, type);
        } else {
            params.put("sub_id",mSubjectId);
            params.put("rl_groupid",mGroupId);
            mPresenter.getData("openapi/newtk/getUserRank", "edu_url", params, type);
        }

    }

    /**
     * 初始化RecyclerView
     * @param recyclerView recyclerView
     */
    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        mPtrFrameLayout.setBackgroundColor(getResources().getColor(R.color.white));
        QuickMvpAdapter mAdapter = new QuickMvpAdapter<>();
        setAdapter(mAdapter);
        // Load-more is switched off on this adapter.
        mAdapter.setEnableLoadMore(false);
        // The list and its pull-to-refresh frame are both painted white so the grey 1-unit
        // dividers stand out.
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext())
                .setDividerSpace(1)
                .setDivider(R.color.colorGrayEEE));
    }

    /**
     * 设置排名
     */
    @Override
    public void returnRankInfo(RankEntity entity) {
       // The entity is dropped when the host is not a RankActivity, so the fragment can sit in
       // other activities without a cast failure.
       FragmentActivity activity = getActivity();
        if (activity instanceof RankActivity) {
            ((RankActivity) activity).setRankEntity(entity);
        }


    }

    @Override
    protected int getPageSize(){
        return 10;
    }
}
