/*
 * Shows a user's invitation rewards: totals at the top, a cash-out button, and a two-tab list of
 * invite records and cash-out records. The presenter fetches the data asynchronously and hands it
 * back through getRewardDetailSuccess, which fills the header and rebuilds two cached lists. The
 * adapter and the tab listener share mAdapterData, and each refresh clears it and copies in the
 * selected tab's cache before notifying. A successful cash-out triggers a new fetch, which reloads
 * the totals and both record lists.
 */
package com.dranemex.newtiku.mvp.activity.tui_guang;

import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.TabEntity;
import com.dranemex.newtiku.mvp.activity.tui_guang.bean.AdapterBean;
import com.dranemex.newtiku.mvp.activity.tui_guang.bean.RewardBean;
import com.dranemex.newtiku.mvp.activity.tui_guang.contract.RewardDetailContract;
import com.dranemex.newtiku.mvp.activity.tui_guang.presenter.RewardDetailPresenter;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.util.DialogUtil;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.library_base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 奖励详情界面
 */

public class RewardDetailActivity extends BaseActivity<RewardDetailContract.Presenter> implements RewardDetailContract.View {

    private ImageView mTvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private Button mBtnTiXian;
    private View mTopDivider;
    private TextView mTvInviteFriendNum;
    private TextView mTvHelpFriendAward;
    private TextView mTvAlreadyGetAward;
    private CommonTabLayout mCommonTabLayout;
    private ArrayList<CustomTabEntity> mTabData = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RewardAdapter mRewardAdapter;
    /**
     * This list backs the adapter directly. It is changed in place and never replaced, so the
     * adapter sees every refill.
     */
    private ArrayList<AdapterBean> mAdapterData = new ArrayList<>();
    /**
     * Per-tab caches, rebuilt on each fetch. Switching tabs copies from them without making a new
     * request.
     */
    private ArrayList<AdapterBean> mYaoQingData = new ArrayList<>();
    private ArrayList<AdapterBean> mTiXianData = new ArrayList<>();
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * The withdrawable amount from the last fetch. It stays 0 until data arrives, so before then
     * the button only shows the shortfall toast.
     */
    private int mApplyMoney = 0;
    private TextView mTvTip1;
    private TextView mTvTip2;

    @Override
    protected void initData() {
        // initView reads these views, so initData has to run before it.
        mTvBack = (ImageView) findViewById(R.id.tv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mBtnTiXian = (Button) findViewById(R.id.btn_ti_xian);
        mTopDivider = findViewById(R.id.top_divider);
        mTopDivider.setVisibility(View.VISIBLE);
        mTvInviteFriendNum = (TextView) findViewById(R.id.tv_invite_friend_num);
        mTvHelpFriendAward = (TextView) findViewById(R.id.tv_help_friend_award);
        mTvAlreadyGetAward = (TextView) findViewById(R.id.tv_already_get_award);
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.sliding_tab_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTvTip1 = (TextView) findViewById(R.id.tv_tip1);
        mTvTip2 = (TextView) findViewById(R.id.tv_tip2);
    }

    @Override
    protected void initView() {
        //后面初始化数据
        mTvTitle.setText("奖励详情");
        // mYaoQingData is still empty at this point, so the list starts empty until the fetch
        // returns.
        mAdapterData.addAll(mYaoQingData);
        mRewardAdapter = new RewardAdapter(mAdapterData);
        View footer = View.inflate(this, R.layout.reward_recyclerview_footer, null);
        // The footer is added to the adapter rather than to mAdapterData, so clearing and
        // refilling the data leaves it in place.
        mRewardAdapter.addFooterView(footer);
        mRecyclerView.setAdapter(mRewardAdapter);

        //先添加tab
        mTabData.add(new TabEntity("邀请记录", 0, 0));
        mTabData.add(new TabEntity("提现记录", 0, 0));
        mCommonTabLayout.setTabData(mTabData);
        //设置indicator宽度
        mCommonTabLayout.setIndicatorWidth(46);
        //设置初始显示哪个tab页
        mCommonTabLayout.setCurrentTab(0);

        // The request runs asynchronously. initListener comes after the adapter is created because
        // it registers an item click listener on the adapter.
        mPresenter.getRewardDetail();
        initListener();
    }


    //填充数据
    private void initRecyclerViewData(RewardBean.ResultBean result) {
        //清空数据
        mYaoQingData.clear();
        mTiXianData.clear();
        mAdapterData.clear();

        // Either log may be null or empty. In that case its loop is skipped and that tab's cache
        // stays empty.
        List<RewardBean.ResultBean.CashoutLogBean> cashout_log = result.getCashout_log();
        List<RewardBean.ResultBean.InviteLogBean> invite_log = result.getInvite_log();

        if (invite_log != null && invite_log.size() > 0) {

            for (int i = 0; i < invite_log.size(); i++) {
                AdapterBean adapterBean = new AdapterBean();
                adapterBean.setPicUrl(invite_log.get(i).getAvatar());
                adapterBean.setType(0);
                adapterBean.setUid(invite_log.get(i).getUid());
                adapterBean.setDate(invite_log.get(i).getCreate_time());
                // Invite rows use the mobile number as the right-hand text and the username as the
                // title.
                adapterBean.setRightContent(invite_log.get(i).getMobile());
                adapterBean.setTitle(invite_log.get(i).getUsername());
                mYaoQingData.add(adapterBean);
            }
        }

        if (cashout_log != null && cashout_log.size() > 0) {
            for (int i = 0; i < cashout_log.size(); i++) {
                AdapterBean adapterBean = new AdapterBean();
                // Cash-out rows carry no picture. The status name becomes the title and the amount
                // becomes the right-hand text.
                adapterBean.setType(1);
                adapterBean.setTitle(cashout_log.get(i).getStatus_name());
                adapterBean.setDate(cashout_log.get(i).getCreate_time());
                adapterBean.setRightContent(cashout_log.get(i).getMoney());
                mTiXianData.add(adapterBean);
            }
        }

        // The visible list is refilled from the selected tab's cache. notifyDataSetChanged redraws it
        // because the adapter shares this list.
        mAdapterData.addAll(mCommonTabLayout.getCurrentTab() == 0 ? mYaoQingData : mTiXianData);
        mRewardAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        mTvBack.setOnClickListener(v -> onBackPressed());
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The statistics event fires before the list switches, with a different event id
                // for each tab.
                buriedPoint(position);
                // Clearing and then copying the cache keeps the adapter on the same list object.
                mAdapterData.clear();
                if (position == 0) {
                    mAdapterData.addAll(mYaoQingData);
                } else {
                    mAdapterData.addAll(mTiXianData);
                }

                mRewardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mBtnTiXian.setOnClickListener(v -> {
            BuriedPointStatistics.executeWithSubId(getContext(), "10130", "奖励详情");
            //提现
            if (mApplyMoney > 0) {
                // The integer is sent as its decimal string, so 50 becomes "50".
                mPresenter.doTiXian(mApplyMoney + "");
            } else {
                //提示提现金额不足
                showToast(ToastUtil.TYPE_FAIL, "提现金额不足");
            }
        });


        mRewardAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
    }

    private void buriedPoint(int position) {
        if (position == 0) {
            BuriedPointStatistics.executeWithSubId(getContext(), "10131", "主页");
        } else if (position == 1) {
            BuriedPointStatistics.executeWithSubId(getContext(), "10132", "主页");
        }
    }

    @Override
    protected RewardDetailContract.Presenter getPresenter() {
        // The presenter gets this activity as its view, so its results arrive in
        // getRewardDetailSuccess and doTiXianSuccess.
        return new RewardDetailPresenter(getContext(), this);
    }


    @Override
    public void getRewardDetailSuccess(RewardBean.ResultBean result) {
        //填充顶部数据


        mApplyMoney = result.getApply_money();


        mTvInviteFriendNum.setText(result.getCount_user() + "");

        mTvHelpFriendAward.setText(result.getSave_money() + "");
        mTvAlreadyGetAward.setText(result.getGet_money() + "");
        // An apply money of 50 shows 可提现金额50元 on the red background. Zero or less shows 0 on the
        // pink background.
        if (mApplyMoney > 0) {
            mBtnTiXian.setText("可提现金额" + mApplyMoney + "元");
            mBtnTiXian.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_red_no_radius_bg));
        } else {
            mBtnTiXian.setText("可提现金额0元");
            mBtnTiXian.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_pink_no_radius_bg));
        }


        initRecyclerViewData(result);
    }


    @Override
    public void doTiXianSuccess(String result) {
        // After the dialog appears, the detail is fetched again so the header, the button and both
        // record lists reflect the submitted cash-out.
        DialogUtil.onlyOkDialog(this, null, "提现申请已提交", "确定");
        //提现成功
        mPresenter.getRewardDetail();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_deatil;
    }
}
