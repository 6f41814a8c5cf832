/*
 * Shows a ranking screen with three tabs (weekly, monthly, overall) for either a team or a single
 * user, chosen by a boolean intent extra. initData reads that flag. initView then picks the header
 * background, builds one RankItemFragment per tab and shows the first. Selecting a tab swaps the
 * fragment, restyles the titles, logs an event and refreshes the rank label. setRankEntity takes
 * rank data, caches its rank under the currently selected tab, and supplies the rule URL for a
 * bottom dialog that is built on first open.
 */
package com.dranemex.newtiku.mvp.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.RankEntity;
import com.dranemex.newtiku.entity.TabEntity;
import com.dranemex.newtiku.manager.FragmentManagerHelper;
import com.dranemex.newtiku.mvp.fragment.main.RankItemFragment;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

import java.util.ArrayList;

public class RankActivity extends BaseActivity {

    @BindView(R.id.top_bg)
    View viewTopBg;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.rate_tab_layout)
    CommonTabLayout mTabLayout;

    /**
     * Cached rank for tab indices 0 to 2. A value of 0 means nothing is stored yet, and it is
     * shown as "暂无排名".
     */
    private int rankItem0;
    private int rankItem1;
    private int rankItem2;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private FragmentManagerHelper mFragmentManager;

    private AlertDialog mAlertDialog;
    private WebView webView;
    /**
     * Last entity passed to setRankEntity. While it is null, the rule dialog does not open.
     */
    private RankEntity mRankEntity;

    /**
     * True for the team ranking and false for the personal one. It is read once from the intent in
     * initData.
     */
    private boolean GROUP_RANK;

    /**
     * The flag travels under the extra key "boolean". initData reads the same key with a default
     * of false, so an intent without the extra opens the personal ranking.
     */
    public static Intent newIntent(Context context, boolean GROUP_RANK) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("boolean", GROUP_RANK);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Translucent status lets the layout extend under the status bar. The flag is put on the
        // window before the base onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        GROUP_RANK = getIntent().getBooleanExtra("boolean", false);
    }

    @Override
    protected void initView() {
        // Relies on initData having set GROUP_RANK already.
        if (GROUP_RANK) {
            viewTopBg.setBackground(getResources().getDrawable(R.drawable.bg_planet_rate_group));
        } else {
            viewTopBg.setBackground(getResources().getDrawable(R.drawable.bg_planet_rate_user));
        }

        mTabEntities.add(new TabEntity("周榜", 0, 0));
        mTabEntities.add(new TabEntity("月榜", 0, 0));
        mTabEntities.add(new TabEntity("总排名", 0, 0));

        // Fragment types are offset by one from tab indices: tab 0 gets type 1, tab 1 gets type 2
        // and tab 2 gets type 3. changeFragment indexes this list by tab position.
        mFragments.add(RankItemFragment.newFragment(1, GROUP_RANK));
        mFragments.add(RankItemFragment.newFragment(2, GROUP_RANK));
        mFragments.add(RankItemFragment.newFragment(3, GROUP_RANK));

        mFragmentManager = new FragmentManagerHelper(getSupportFragmentManager(), R.id.rate_container);
        // Only the first fragment is attached now. The others enter R.id.rate_container through
        // replace when their tab is selected.
        mFragmentManager.add(mFragments.get(0));
        mTabLayout.setTabData(mTabEntities);

        // The listener fires only on later selections, so the initially selected first tab is
        // styled by hand here.
        changeTabStyle(0, true);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changeFragment(position);
                // Every title is reset before the chosen one is enlarged, so the previous tab
                // loses its bold 18sp style.
                resetAllTabStyle();
                changeTabStyle(position, true);
                buryPoint(position);
                // Reads the current tab from the layout rather than from the position argument.
                setRankTextView();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void buryPoint(int position) {
        // Each of the six event codes pairs the page type with a tab. A position outside 0 to 2
        // logs nothing.
        if (GROUP_RANK) {
            //战队排名页
            if (position == 0) {
                //10020、排名页-点击排行周榜
                BuriedPointStatistics.executeWithSubId(getContext(), "10020", "战队排名页");
            } else if (position == 1) {
                //10021、排名页-点击排行月榜
                BuriedPointStatistics.executeWithSubId(getContext(), "10021", "战队排名页");
            } else if (position == 2) {
                //10022、排名页-点击排行总排名
                BuriedPointStatistics.executeWithSubId(getContext(), "10022", "战队排名页");
            }
        } else {
            //个人排名页
            if (position == 0) {
                //10023、排名页-点击排行周榜
                BuriedPointStatistics.executeWithSubId(getContext(), "10023", "个人排名页");
            } else if (position == 1) {
                //10024、排名页-点击排行月榜
                BuriedPointStatistics.executeWithSubId(getContext(), "10024", "个人排名页");
            } else if (position == 2) {
                //10025、排名页-点击排行总排名
                BuriedPointStatistics.executeWithSubId(getContext(), "10025", "个人排名页");
            }
        }
    }

    private void changeTabStyle(int position, boolean select) {
        TextView textView = mTabLayout.getTitleView(position);
        if (select) {
            textView.setTextSize(18);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        } else {
            textView.setTextSize(16);
            // A null typeface means the default font, so any custom font on the title is dropped
            // when it is deselected.
            textView.setTypeface(null, Typeface.NORMAL);
        }
    }

    private void resetAllTabStyle() {
        int count = mTabEntities.size();
        for (int i = 0; i < count; i++) {
            changeTabStyle(i, false);
        }
    }

    /**
     * mFragments holds exactly three entries, so any position outside 0 to 2 throws
     * IndexOutOfBoundsException.
     */
    public void changeFragment(int position) {
        Fragment fragment = mFragments.get(position);
        mFragmentManager.replace(fragment);
    }

    @OnClick(R.id.iv_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_compete_rule)
    void onClickCompleteRule() {
        showCompleteRuleDialog();
        //排名页-点击规则
        BuriedPointStatistics.executeWithSubId(getContext(), "10017", GROUP_RANK ? "战队排名页" : "个人排名页");
    }

    private void showCompleteRuleDialog() {
        // Without rank data there is no rule URL to show, so the click is ignored.
        if (mRankEntity == null) {
            return;
        }
        // The dialog and its WebView are created and loaded only on the first open. Later opens
        // reuse them, so the page comes from the entity held at that first moment.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(getContext())
                    .setContentView(R.layout.dialog_rank_rule)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setFromBottom(true)
                    .setOnClickLisenter(R.id.iv_close, view -> mAlertDialog.dismiss())
                    .create();
            webView = (WebView) mAlertDialog.getView(R.id.webView);
            initWebView();
        }

        // Returns a page left scrolled down from an earlier viewing to the top before showing it
        // again.
        scrollToTop();

        mAlertDialog.show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // With no rule, the WebView keeps its settings but loads nothing and gets no client.
        if (mRankEntity.getRule() == null) {
            return;
        }
        webView.loadUrl(mRankEntity.getRule().getUrl());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the load on any certificate error instead of proceeding.
                sslErrorHandler.cancel();
            }
        });
    }

    private void scrollToTop() {
        // Content height is in page units, so it is multiplied by the zoom scale to get pixels.
        // For example, 1200 at scale 1.5 gives 1800.
        int contentHeight = (int) (webView.getContentHeight() * webView.getScale());
        // The negative value is an upward fling velocity proportional to the page height.
        webView.flingScroll(0, -contentHeight);
    }

    private void saveRankValue() {
        if (mRankEntity == null) {
            return;
        }
        int rank = 0;
        if (GROUP_RANK) {
            rank = mRankEntity.getGroup_rank();
        } else {
            rank = mRankEntity.getUser_rank();
        }

        // The rank is filed under whichever tab is showing when the data arrives. For example,
        // user_rank 7 received while tab 1 is selected sets rankItem1 to 7 and leaves the other
        // slots alone.
        int tabPosition = mTabLayout.getCurrentTab();
        if (tabPosition == 0) {
            rankItem0 = rank;
        } else if (tabPosition == 1) {
            rankItem1 = rank;
        } else if (tabPosition == 2) {
            rankItem2 = rank;
        }
    }

    private void setRankTextView() {
        int rank = 0;
        int tabPosition = mTabLayout.getCurrentTab();
        if (tabPosition == 0) {
            rank = rankItem0;
        } else if (tabPosition == 1) {
            rank = rankItem1;
        } else if (tabPosition == 2) {
            rank = rankItem2;
        }

        String text = GROUP_RANK ? "战队当前排名：" : "您的当前排名：";
        // For example, a cached team rank of 3 reads "战队当前排名：3", while a slot still at 0 reads
        // "暂无排名".
        String num = rank == 0 ? "暂无排名" : String.valueOf(rank);
        tvRank.setText(text + num);
    }

    public void setRankEntity(RankEntity rankEntity) {
        mRankEntity = rankEntity;
        // The slot must be written before setRankTextView reads it.
        saveRankValue();

        setRankTextView();
    }

}
