/*
 * Shows the home dashboard for the group whose id initData reads from shared preferences. The
 * dashboard covers the goal, rule, rankings, predicted score on a semicircle gauge, the counters,
 * the last check-in message and the fill-info or evaluate prompts. initView asks the presenter for
 * home details and sets the study button label. The presenter replies through returnHomeDetail and
 * returnLastSignInfo, which fill the bound views. The details are requested again when the
 * fragment becomes visible or certain event bus messages arrive, and the check-in message is
 * requested again on every resume. resetTitleName must supply the title view before
 * returnHomeDetail runs while the fragment is visible. The logout flow runs through a confirm
 * dialog, the presenter and logoutSuccess, which clears the stored subject and group and moves to
 * subject selection.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.HomeEntity;
import com.dranemex.newtiku.entity.HomeSignEntity;
import com.dranemex.newtiku.entity.StudyProgress;
import com.dranemex.newtiku.interfaces.MainToolBarHandler;
import com.dranemex.newtiku.mvp.activity.InviteActivity;
import com.dranemex.newtiku.mvp.activity.MainActivity;
import com.dranemex.newtiku.mvp.activity.choose.ChooseGroupActivity;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.mvp.activity.main.FillUserInfoActivity;
import com.dranemex.newtiku.mvp.activity.main.RankActivity;
import com.dranemex.newtiku.mvp.contract.HomeContract;
import com.dranemex.newtiku.mvp.presenter.impl.HomeContractImpl;
import com.dranemex.newtiku.mvpbase.base.BaseFragment;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.SpanUtils;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.view.SemicircleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment<HomeContract.Presenter> implements MainToolBarHandler, HomeContract.View {
    @BindView(R.id.tv_goal)
    TextView tvGoal;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_group_rank)
    TextView tvGroupRank;
    @BindView(R.id.tv_score_predict)
    TextView tvScorePredict;
    @BindView(R.id.tv_score_total)
    TextView tvScoreTotal;
    @BindView(R.id.tv_my_clock_day)
    TextView tvMyClockDay;
    @BindView(R.id.tv_video_timer)
    TextView tvVideoTimer;
    @BindView(R.id.tv_user_rank)
    TextView tvUserRank;
    @BindView(R.id.semi_circle_view)
    SemicircleView semicircleView;
    @BindView(R.id.tv_my_cook_way)
    TextView tvMyCookWay;
    @BindView(R.id.btn_study)
    TextView tvStudy;
    @BindView(R.id.group_fill_info)
    Group groupFillInfo;
    @BindView(R.id.group_evaluate)
    Group groupEvaluate;
    @BindView(R.id.ll_short_msg)
    LinearLayout llShortMsg;
    @BindView(R.id.iv_avatar_short_msg)
    ImageView ivAvatarShortMsg;
    @BindView(R.id.tv_short_msg)
    TextView tvShortMsg;
    Unbinder unbinder;
    /**
     * Title view from the host's toolbar, given by resetTitleName; returnHomeDetail writes the
     * subject name into it.
     */
    private TextView tvMainTitle;
    /**
     * Group id from shared preferences, passed to every presenter request and to the study
     * progress lookup.
     */
    private String mGroupId;
    /**
     * Latest home details, needed later by onClickFillInfo and showEnsureDialog.
     */
    private HomeEntity.ResultBean mHomeEntity;
    private StudyProgress studyProgress;

    @Override
    protected HomeContractImpl getPresenter() {
        return new HomeContractImpl(getContext(), getActivity(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The true flag is passed only on this first load; refreshes elsewhere pass false.
        mPresenter.getHomeDetail(mGroupId,true);
        initTvStudy();
    }

    private void initTvStudy() {
        // A stored progress record means the user has studied this group before, so the button
        // reads 继续学习 instead of 立即学习.
        studyProgress = SharePreferencesUtils.getStudyProgress(getContext(), mGroupId);
        tvStudy.setText(studyProgress == null ? "立即学习" : "继续学习");
    }

    @Override
    protected void initData() {
        if (getContext() != null) {
            mGroupId = SharePreferencesUtils.getGroupId(getContext());
        }
    }

    @Override
    public void resetTitleName(TextView tvMainTitle, View rightView) {
        this.tvMainTitle = tvMainTitle;
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).resetSubjectName();
        }
    }

    @Override
    public void returnHomeDetail(HomeEntity.ResultBean homeEntity) {
        this.mHomeEntity = homeEntity;
        // The title view is shared with the host activity, so it is only overwritten while this
        // fragment is the one showing.
        if(!isHidden()){
            tvMainTitle.setText(mHomeEntity.getSubject_name());
        }
        // Copies the group and subject names to MainActivity so other screens can read them.
        saveNameToActivity();

        tvGoal.setText(homeEntity.getName());
        tvRule.setText("战队规则:  " + homeEntity.getRule());
        tvGroupRank.setText("战队星球排名 " + homeEntity.getJf_team_rank());
        double predictScore = homeEntity.getPrediction_socre();//预测分
        String total_score = homeEntity.getTotal_score();//总分
        // The cast truncates, so a prediction of 89.7 shows as 89.
        tvScorePredict.setText(String.valueOf((int) predictScore));
        tvScoreTotal.setText(String.format("总分%s分", total_score));
        // Gauge percentage is prediction over total times 100, for example 90 / 150 * 100 = 60. A
        // total_score that Float.valueOf can't parse throws NumberFormatException.
        semicircleView.setProgress((float) (predictScore / Float.valueOf(total_score)) * 100.0F);

        tvUserRank.setText(homeEntity.getJf_rank() + " 名");
        String colock_num = homeEntity.getColock_num();
        // Empty or null counters display as 0.
        tvMyClockDay.setText(TextUtils.isEmpty(colock_num) ? "0" : colock_num);
        String listen_num = homeEntity.getListen_num();
        tvVideoTimer.setText(TextUtils.isEmpty(listen_num) ? "0" : listen_num);
        String praxis_num = homeEntity.getPraxis_num();
        tvMyCookWay.setText(TextUtils.isEmpty(praxis_num) ? "0" : praxis_num);

        boolean isShowEva = homeEntity.getIs_evaluate() == 1;

        boolean isShowFill = homeEntity.getIs_userinfo() == 1;

        // The fill-info prompt takes priority: when both flags are 1, only groupFillInfo is shown.
        if (isShowFill) {
            isShowEva = false;
        }
        groupEvaluate.setVisibility(isShowEva ? View.VISIBLE : View.GONE);
        groupFillInfo.setVisibility(isShowFill ? View.VISIBLE : View.GONE);
    }

    private void saveNameToActivity(){
        if(getActivity() instanceof MainActivity){
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setGroupName(mHomeEntity.getName());
            mainActivity.setSubjectName(mHomeEntity.getSubject_name());
        }
    }

    /**
     * Builds 正确率 followed by the rate and %, then colours only the rate and % part with red2e, for
     * example 85 gives 正确率85% with 85% in red.
     */
    private CharSequence formatCorrectRate(int correctRate) {
        String s = correctRate + "%";
        String correctRateStr = "正确率" + s;
        return SpanUtils.changeTextColor(correctRateStr, s, getContext().getResources().getColor(R.color.red2e));
    }

    @Override
    public void returnLastSignInfo(HomeSignEntity signEntity) {
        // A null result hides the check-in strip entirely.
        if (signEntity == null) {
            llShortMsg.setVisibility(View.GONE);
        } else {
            llShortMsg.setVisibility(View.VISIBLE);
            ZLImageLoader.getInstance().displayImage(getContext(), signEntity.getAvatar(), ivAvatarShortMsg);
            String username = signEntity.getUsername();
            String correct_rate = signEntity.getCorrect_rate();
            tvShortMsg.setText(String.format( "%s打卡成功，正确率:%s", username, correct_rate));
        }
    }

    @Override
    public void logoutSuccess() {
        // Posts the logout event before clearing prefs and opening ChooseSpecialtyActivity.
        EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_PAY_LOGOUT_GROUP, null));
        clearSubjectInfo();
        startActivity(new Intent(getContext(), ChooseSpecialtyActivity.class));
    }

    private void clearSubjectInfo() {
        // Blanks the stored subject id, group id and pay flag, so lookups that follow no longer
        // see the old group.
        SharePreferencesUtils.putSubjectId(getContext(), "");
        SharePreferencesUtils.putGroupId(getContext(), "");
        SharePreferencesUtils.setGroupNeedPay(getContext(), false);
    }

    @OnClick(R.id.group_fill_info)
    public void onClickFillInfo() {
        BuriedPointStatistics.executeWithSubId(getContext(), "10013","首页");
        // Reads mHomeEntity.getType(), so it depends on home details having arrived.
        startActivity(FillUserInfoActivity.newIntent(getContext(), mHomeEntity.getType()));
    }

    @OnClick({R.id.tv_user_rank, R.id.fl_user_rank})
    public void onClickUserRank() {
        BuriedPointStatistics.executeWithSubId(getContext(), "10016","首页");
        startActivity(RankActivity.newIntent(getContext(), false));
    }

    @OnClick(R.id.tv_group_rank)
    public void onClickGroupRank() {
        BuriedPointStatistics.executeWithSubId(getContext(), "10015","首页");
        startActivity(RankActivity.newIntent(getContext(), true));
    }

    @OnClick(R.id.group_share_team)
    public void onClickInvite() {
        BuriedPointStatistics.executeWithSubId(getContext(), "10018","首页");
        startActivity(new Intent(getContext(), InviteActivity.class));
    }

    @OnClick(R.id.tv_quitteam)
    public void onClickQuitTeam() {
        // Reads the group id from preferences again instead of using mGroupId.
        startActivity(ChooseGroupActivity.newIntent(getContext(), SharePreferencesUtils.getGroupId(getContext())));
    }

    @OnClick(R.id.btn_study)
    public void onClickStudy() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onClickHomeStudy();
        }
    }

    private void showEnsureDialog() {
        // Without loaded details there is no exit message to show, so no dialog appears.
        if (mHomeEntity == null) {
            return;
        }
        // The dialog can't be cancelled, so it closes only through its two buttons; confirming
        // calls logoutGroup, whose success arrives through logoutSuccess.
        new AlertDialog.Builder(getContext())
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确认退出", (dialog, which) -> {
                    mPresenter.logoutGroup();
                    BuriedPointStatistics.executeWithSubId(getContext(), "10027","首页");
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setTitle("提醒")
                .setMessage(mHomeEntity.getOut_msg())
                .show();
    }

    @Override
    protected void onEventBus(EventBusMessage eventBusMessage) {
        super.onEventBus(eventBusMessage);
        int eventId = eventBusMessage.getId();
        // Only the fill-info, evaluate and exam-submit events trigger a refresh; others are left
        // to the base class.
        if((eventId == EventBusCode.EVENTBUS_HOME_FILL_INFO || eventId == EventBusCode.EVENTBUS_HOME_EVALUATE || eventId == EventBusCode.EVENTBUS_EXAM_SUBMIT)
                && mPresenter != null){
            mPresenter.getHomeDetail(mGroupId, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // The latest check-in message is refetched on every resume so the strip stays current.
            mPresenter.getLastSignInfo(mGroupId);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the study label is recomputed, since progress may have
        // been saved while it was hidden, and both requests are repeated.
        if(!hidden){
            initTvStudy();
            if (mPresenter != null) {
                mPresenter.getHomeDetail(mGroupId, false);
                mPresenter.getLastSignInfo(mGroupId);
            }
        }
    }
}
