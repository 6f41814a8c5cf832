/*
 * Shows one group's details and lets the user join it. The presenter loads the group from the id
 * in the intent and calls returnGroupDetail with the entity. returnGroupDetail fills the header
 * texts, the optional assistant card and the member list, and stores the entity for the join
 * button. Joining either opens payment or asks the presenter to join. groupNeedPay, set on each
 * join click, decides whether joinGroupSuccess then restarts MainActivity.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundRelativeLayout;
import com.jaeger.library.StatusBarUtil;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GroupDetailEntity;
import com.dranemex.newtiku.mvp.activity.MainActivity;
import com.dranemex.newtiku.mvp.activity.PayActivity;
import com.dranemex.newtiku.mvp.adapter.GroupDetailAdapter;
import com.dranemex.newtiku.mvp.contract.GroupDetailContract;
import com.dranemex.newtiku.mvp.presenter.impl.GroupDetailPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.view.DividerItemDecoration;

public class GroupDetailActivity extends BaseActivity<GroupDetailContract.Presenter> implements GroupDetailContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_goal)
    TextView tvGoal;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_member_number)
    TextView tvMemberNumber;
    @BindView(R.id.rl_assistant)
    RoundRelativeLayout rlAssistant;
    @BindView(R.id.iv_assistant_avatar)
    ImageView ivAssistantAvatar;
    @BindView(R.id.tv_assistant_name)
    TextView tvAssistantName;
    @BindView(R.id.tv_assistant_desc)
    TextView tvAssistantDesc;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    private GroupDetailAdapter mAdapter;
    private String mGroupId;
    private GroupDetailEntity mGroupDetail;
    /**
     * Null until returnGroupDetail runs; the join button only shows an error toast while it is
     * null.
     */
    private GroupDetailEntity.Result mGroupInfo;
    /**
     * Set at join time and read by joinGroupSuccess, so that callback relies on a join click
     * having come first.
     */
    private boolean groupNeedPay;

    public static Intent newIntent(Context context, String groupId) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("rl_groupid", groupId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_detail;
    }

    @Override
    protected void initData() {
        mGroupId = getIntent().getStringExtra("rl_groupid");
        // The result arrives later in returnGroupDetail.
        mPresenter.getGroupDetail(mGroupId);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.red49), 0);
    }

    @Override
    protected GroupDetailPresenterImpl getPresenter() {
        return new GroupDetailPresenterImpl(this, this);
    }

    @OnClick(R.id.tv_join_group)
    public void onClickJoinGroup() {
        if (mGroupInfo == null) {
            showToast(getResources().getString(R.string.error_group_data));
            return;
        }
        // Type "1" marks a paid group and paystatus "1" a completed payment, and only a paid group
        // not yet paid opens the pay screen. For example, type "1" with paystatus "0" goes to
        // payment, while type "0" joins directly whatever the pay status.
        boolean needPay = "1".equals(mGroupInfo.getType());
        boolean payComplete = "1".equals(mGroupInfo.getPaystatus());
        groupNeedPay = needPay && !payComplete;
        if (groupNeedPay) {
            BuriedPointStatistics.executeWithSubId(getContext(), "10002", "战队详情页");
            startActivity(PayActivity.newIntent(getContext(), 1));
        } else {
            BuriedPointStatistics.executeWithSubId(getContext(), "10001", "战队详情页");
            // mGroupDetail is assigned together with mGroupInfo, so it is non-null once the check
            // above has passed.
            mPresenter.joinGroup(mGroupDetail.getResult().getRl_groupid());
        }
    }

    @OnClick(R.id.tv_back)
    public void onClickBack() {
        finish();
    }

    @Override
    public void returnGroupDetail(GroupDetailEntity entity) {
        mGroupDetail = entity;
        mGroupInfo = mGroupDetail.getResult();
        tvTitle.setText(mGroupInfo.getName());
        tvGoal.setText(mGroupInfo.getGoal());
        tvRule.setText(mGroupInfo.getRule());
        // The member count goes through Integer.valueOf before it reaches the format string.
        tvMemberNumber.setText(String.format(getResources().getString(R.string.member_number_format), Integer.valueOf(entity.getMember_num())));
        GroupDetailEntity.Certification certification = entity.getCertification();
        // Without certification data the assistant card is hidden. Otherwise its name,
        // introduction and avatar are filled.
        if (certification == null) {
            rlAssistant.setVisibility(View.GONE);
        } else {
            rlAssistant.setVisibility(View.VISIBLE);
            tvAssistantName.setText(certification.getTruename());
            tvAssistantDesc.setText(certification.getIntroduction());
            ZLImageLoader.getInstance().displayImage(getContext(), certification.getPortrait_url(), ivAssistantAvatar, ZLImageLoader.getAvatarConfig());
        }
        // The layout manager, divider and a new adapter over the member list are set on every
        // call, and the adapter replaces any earlier one.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext())
                .setDividerSpace(1.0)
                .setDivider(R.color.colorGrayEEE)
                .setDividerMargin(10, 0, 10, 0));
        mAdapter = new GroupDetailAdapter(entity.getMemberInfo());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void joinGroupSuccess() {
        // After a direct join, MainActivity becomes the root of a new task, which clears this
        // screen and those beneath it. When payment was required, nothing happens here.
        if (!groupNeedPay) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
