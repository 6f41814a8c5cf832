/*
 * Shows the Q&A board: a two-tab bar over two question lists, one for the user's own questions and
 * one for all questions, plus an ask-question button. initView first requests the question counts,
 * then creates both list fragments and adds them to a child fragment manager. Choosing a tab swaps
 * the shown list and stores the tab position in QA_TYPE. Each successful count response rebuilds
 * both tab titles from EXAM_RESULT. A posted question or a child list refresh arrives as an event
 * bus message, which reloads the counts and reselects the tab saved in QA_TYPE.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.QAnumEntity;
import com.dranemex.newtiku.entity.TabEntity;
import com.dranemex.newtiku.interfaces.MainToolBarHandler;
import com.dranemex.newtiku.manager.FragmentManagerHelper;
import com.dranemex.newtiku.mvp.activity.qa.QAEditActivity;
import com.dranemex.newtiku.mvpbase.base.BaseMvpFragment;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.old.login.FillAccountInfoActivity;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答疑板 QAFragment
 *
 */
public class QAFragment extends BaseMvpFragment implements MainToolBarHandler {
    /**
     * Filled by QAFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.qa_tab_layout)
    CommonTabLayout mTabLayout;
    /**
     * The index equals the tab position: 0 holds the QA_TYPE_GROUP list and 1 the QA_TYPE_ALL
     * list. changeFragment depends on this order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Cleared and refilled with the two tab titles on each successful count response.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private FragmentManagerHelper mFragmentManager;

    /**
     * Latest parsed count response. returnExamResult sets it just before the tab titles are read
     * from it.
     */
    private QAnumEntity EXAM_RESULT;

    /**
     * These values equal tab positions, unlike the QAItemFragment constants with the same names
     * (group is 0 here and 2 there). That lets them go straight to setCurrentTab.
     */
    public static final int QA_TYPE_GROUP = 0;

    public static final int QA_TYPE_ALL = 1;

    /**
     * Last tab the user chose, written by buryPoint. It starts on the all-questions tab and is
     * read when the counts are reloaded after an event.
     */
    private int QA_TYPE = QA_TYPE_ALL;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_answer;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // The count request is sent first. Its callback is what gives the tab bar its titles,
        // because initView sets no tab data itself.
        sendCommentToServer();

        // This order fixes the index mapping: position 0 is the user's own questions and position
        // 1 is all questions.
        mFragments.add(QAItemFragment.newFragment(QAItemFragment.QA_TYPE_GROUP));
        mFragments.add(QAItemFragment.newFragment(QAItemFragment.QA_TYPE_ALL));
        // 子Fragment 用getChildFragmentManager
        mFragmentManager = new FragmentManagerHelper(getChildFragmentManager(), R.id.qa_container);
        mFragmentManager.add(mFragments.get(0));
        mFragmentManager.add(mFragments.get(1));

        // Selecting a tab both swaps the child list and stores the position in QA_TYPE, which
        // later reloads use to reselect the same tab. Reselecting the current tab does nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changeFragment(position);
                buryPoint(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    public void resetTitleName(TextView titleView, View divider) {
        titleView.setText("答疑");
        divider.setVisibility(View.VISIBLE);
    }

    private void returnExamResult(QAnumEntity mEXAM_RESULT) {
        this.EXAM_RESULT = mEXAM_RESULT;
    }

    /**
     * Posts to api/NewtkQaList with the current subject id, limit 1 and nowpage 1. From the
     * result, only ben_num and quan_num are used, as the counts in the tab titles.
     */
    private void sendCommentToServer() {
        String BBS_URL = getString(R.string.bbs_url);

        String url = BBS_URL + "api/NewtkQaList";
        ParametersPost params = new ParametersPost(url);
        params.addParameter("sub_id", SharePreferencesUtils.getSubjectId(getContext()));
        params.addParameter("limit", 1);
        params.addParameter("nowpage", 1);
        params.addParameter("date_tpye", 1);

        // Unlike sendCommentToServerCommit, this passes true as the fifth argument to Post and
        // always selects the all-questions tab afterwards.
        DranemexHttp.Post(getContext(), "NewtkQaList", getContext().getString(R.string.secrectKey_posting), params, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                    // A nonzero errNo shows the server's msg and leaves the tabs unchanged. A
                    // missing errNo or msg key throws JSONException, which shows an error message.
                    if (obj.getInt("errNo") == 0) {
                        QAnumEntity news = GsonUtil.GsonToBean(result, QAnumEntity.class);
                        returnExamResult(news);
                        // 先清空再赋值
                        mTabEntities.clear();
                        if (mTabEntities.size() < 2) {
                            // Example: with ben_num 3 and quan_num 120, the tabs read 我的问题(3) and
                            // 全部问题(120).
                            mTabEntities.add(new TabEntity("我的问题(" + EXAM_RESULT.getResult().getBen_num() + ")", 0, 0));
                            mTabEntities.add(new TabEntity("全部问题(" + EXAM_RESULT.getResult().getQuan_num() + ")", 0, 0));
                        }

                        mTabLayout.notifyDataSetChanged();
                        mTabLayout.setTabData(mTabEntities);
                        // The first load always lands on tab 1, which matches the starting value
                        // of QA_TYPE.
                        mTabLayout.setCurrentTab(QA_TYPE_ALL);

                    } else {
                        String msg = obj.getString("msg");
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(mContext.getString(R.string.net_error));
                }
            }

            // A failed request only shows the network error toast; the tab bar keeps whatever tab
            // data it had before.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Sends the same request as sendCommentToServer and is used for reloads triggered by events.
     * It differs in passing false as the fifth argument to Post and in reselecting the tab stored
     * in QA_TYPE instead of always the all-questions tab.
     */
    private void sendCommentToServerCommit() {
        String BBS_URL = getString(R.string.bbs_url);

        String url = BBS_URL + "api/NewtkQaList";
        ParametersPost params = new ParametersPost(url);
        params.addParameter("sub_id", SharePreferencesUtils.getSubjectId(getContext()));
        params.addParameter("limit", 1);
        params.addParameter("nowpage", 1);
        params.addParameter("date_tpye", 1);

        DranemexHttp.Post(getContext(), "NewtkQaList", getContext().getString(R.string.secrectKey_posting), params, false, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                    // A nonzero errNo behaves as in sendCommentToServer: the server's msg is shown
                    // and the tabs stay unchanged.
                    if (obj.getInt("errNo") == 0) {
                        QAnumEntity news = GsonUtil.GsonToBean(result, QAnumEntity.class);
                        returnExamResult(news);
                        // 先清空再赋值
                        mTabEntities.clear();
                        if (mTabEntities.size() < 2) {
                            mTabEntities.add(new TabEntity("我的问题(" + EXAM_RESULT.getResult().getBen_num() + ")", 0, 0));
                            mTabEntities.add(new TabEntity("全部问题(" + EXAM_RESULT.getResult().getQuan_num() + ")", 0, 0));
                        }

                        mTabLayout.notifyDataSetChanged();
                        mTabLayout.setTabData(mTabEntities);
                        Log.i("QASUOYINM", "onSuccess: 1---0---" + QA_TYPE);
                        // QA_TYPE only ever holds 0 or 1, so exactly one branch runs. For example,
                        // after the user picks the left tab, QA_TYPE is 0 and the reload keeps
                        // that tab selected instead of jumping to tab 1.
                        if (QA_TYPE == QA_TYPE_ALL) {
                            mTabLayout.setCurrentTab(QA_TYPE_ALL);
                        } else if (QA_TYPE == QA_TYPE_GROUP) {
                            mTabLayout.setCurrentTab(QA_TYPE_GROUP);
                        }

                    } else {
                        String msg = obj.getString("msg");
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(mContext.getString(R.string.net_error));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Logs a statistics event for the chosen tab and stores the position in QA_TYPE, which later
     * reloads need. Positions other than 0 and 1 change nothing.
     */
    private void buryPoint(int id) {
        if (id == 0) {
            BuriedPointStatistics.executeWithSubId(getContext(), "10044", "问答页");
            QA_TYPE = QA_TYPE_GROUP;
        } else if (id == 1) {
            BuriedPointStatistics.executeWithSubId(getContext(), "10045", "问答页");
            QA_TYPE = QA_TYPE_ALL;
        }

    }

    /**
     * 切换Fragment
     *
     * @param posistion int
     */
    public void changeFragment(int posistion) {
        // posistion must be 0 or 1. Any other value makes mFragments.get throw
        // IndexOutOfBoundsException.
        Fragment fragment = mFragments.get(posistion);
        mFragmentManager.replace(fragment);
    }

    /**
     * 提问
     */
    @OnClick(R.id.iv_ask_question)
    public void onClickAskQuestion() {
        // If the avatar and username check fails, the user is sent to fill in account info and no
        // event is logged. The question editor opens only once the check passes.
        if (!ApplicationEx.getInstance().changedAvatarUsername()){
            startActivity(new Intent(getContext(), FillAccountInfoActivity.class));
            return;
        }

        BuriedPointStatistics.executeWithSubId(getContext(), "10046", "问答页");

        startActivity(QAEditActivity.newIntent(getContext(), 0));
    }

    @Override
    protected void onEventBus(EventBusMessage event) {
        super.onEventBus(event);
        int code = event.getId();
        // Both codes trigger the same count reload. QAItemFragment.onRefresh posts
        // EVENTBUS_IS_REFUSH, so every child list refresh also refreshes the counts here.
        if (code == EventBusCode.QUESTION_SUCCESS) {
            sendCommentToServerCommit();
        }

        if (code == EventBusCode.EVENTBUS_IS_REFUSH) {
            Log.i("tab长度", "onEventBus: " + mTabEntities.size());

            sendCommentToServerCommit();
        }
    }

}
