/*
 * Runs a smart practice session. It asks its presenter for a question set by uid and subject id,
 * then pages through the questions in a ViewPager while recording an answer per question. The
 * presenter's returnIntelligentbrushList callback stores the result, builds the pager adapter,
 * seeds one ExamQAEntity per question in mExamQAMap, and installs the page listener, in that
 * order. putMapAnswer, getSelectedAnswer, getExamQAList and gotoNextPage are public, so code
 * outside this class can read and update answers and advance pages. Answers stay in question order
 * because the map keeps insertion order.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExamQAEntity;
import com.dranemex.newtiku.entity.IntelligentBrushEntity;
import com.dranemex.newtiku.mvp.adapter.IntelligentBrushingAdapter;
import com.dranemex.newtiku.mvp.contract.IntelligentBrushingContract;
import com.dranemex.newtiku.mvp.presenter.impl.IntelligentBrushingImpl;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 智能刷题
 */

public class IntelligentBrushingActivity extends BaseActivity<IntelligentBrushingContract.Presenter> implements IntelligentBrushingContract.View {

    @BindView(R.id.startpractice_tv_back)
    ImageView startpracticeTvBack;
    @BindView(R.id.startpractice_tv_title)
    TextView startpracticeTvTitle;
    @BindView(R.id.startpractice_tv_yema)
    TextView startpracticeTvYema;
    @BindView(R.id.common_toolbar)
    ConstraintLayout commonToolbar;
    @BindView(R.id.startpractice_vp_exam)
    ViewPager startpracticeVpExam;
    @BindView(R.id.load_imageview)
    ImageView loadImageview;

    private IntelligentBrushEntity.ResultBean mIntelligentBrushEntity;
    private IntelligentBrushingAdapter intelligentBrushingAdapter;
    private String uid, sub_id;
    /**
     * Result id of the loaded question set. It is passed to the adapter, so it must be set before
     * initExamViewPager runs.
     */
    private int RESULT_ID;
    /**
     * Stays 0 until the first page selection records its position, then is 1 for the rest of the
     * session.
     */
    private int state = 0;
    /**
     * Static, so its value is shared by all instances. It is written and read only in
     * gotoNextPage.
     */
    private static int nextItem;
    /**
     * gotoNextPage sets this to 1 so the next page selection skips the adapter refresh, and
     * onPageSelected resets it to 0.
     */
    private int currcItem = 0;
    //所有考题答案结果
    private Map<String, ExamQAEntity> mExamQAMap = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_practice;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        uid = getIntent().getStringExtra("uid");
        sub_id = getIntent().getStringExtra("sub_id");
        // The rest of the setup waits until the presenter calls returnIntelligentbrushList.
        mPresenter.getIntelligentbrushList(uid, sub_id);
    }

    @Override
    protected IntelligentBrushingContract.Presenter getPresenter() {
        return new IntelligentBrushingImpl(this, this);
    }

    public static Intent newIntent(Context context, String uid, String sub_id) {

        Intent intent = new Intent(context, IntelligentBrushingActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("sub_id", sub_id);
        return intent;
    }


    @OnClick(R.id.startpractice_tv_back)
    void onClickBack() {
        backTip();
    }

    @Override
    public void onBackPressed() {
        // The system back key closes the screen at once, unlike the toolbar back button, which
        // asks for confirmation first.
        finish();
    }

    public void backTip() {
        // The dialog is not cancelable, so it closes only through its two buttons, and only the
        // positive one finishes the screen.
        new AlertDialog.Builder(getContext(), R.style.BDAlertDialog)
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            finish();
        })
                .setCancelable(false)
                .setTitle("提醒")
                .setMessage("是否要退出练习")
                .show();
    }

    /**
     * 获取已选答案
     *
     * @param id 题目ID
     * @return 已经选择的答案
     */
    public String getSelectedAnswer(String id) {
        // Returns null for any id that is not in the map.
        if (mExamQAMap.get(id) != null) {
            return mExamQAMap.get(id).getAnswer();
        }
        return null;
    }


    private void initExamViewPager() {
        intelligentBrushingAdapter = new IntelligentBrushingAdapter(getSupportFragmentManager(), mIntelligentBrushEntity, RESULT_ID);
        startpracticeVpExam.setAdapter(intelligentBrushingAdapter);
        // Keeps every question page alive rather than destroying pages scrolled off screen. A
        // 20-question set holds 20 pages.
        startpracticeVpExam.setOffscreenPageLimit(mIntelligentBrushEntity.getList().size());
    }

    /**
     * 初始化答案汇总信息
     */
    private void initAnswerSet() {
        for (IntelligentBrushEntity.ResultBean.ListBean mQuestionsBean : mIntelligentBrushEntity.getList()) {
            // Keys are the question id in string form, so callers must pass the same form; id 42
            // is stored under "42".
            String id = String.valueOf(mQuestionsBean.getId());
            // Type is compared as the string "3". Every other type is stored with the flag false.
            boolean isTypeThree = "3".equals(mQuestionsBean.getType());
            mExamQAMap.put(id, new ExamQAEntity(id, isTypeThree));
        }
    }

    public void AnswerSubmit() {
        // Each call adds another listener rather than replacing one. It is called once, from
        // returnIntelligentbrushList.
        startpracticeVpExam.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int oldPositon;
            private int position;

            @Override
            public void onPageSelected(int currentPosition) {
                super.onPageSelected(currentPosition);
                //首次记录位置
                if (state == 0) {
                    oldPositon = currentPosition;
                    state = 1;
                }
                //第二次进入的时候，如果还是停留在原来的位置或者向前翻页，需要移动到当前页按需加载
                if (state == 1) {
                    // Moving back only lowers the reference position by one and does not refresh
                    // the adapter.
                    if (currentPosition < oldPositon) {
                        oldPositon = oldPositon - 1;
                    } else {
                        if (currcItem == 0) {
                            // For a forward swipe, DoUpData gets the previous page index, with
                            // page 0 kept at 0, and the next page becomes the reference. Landing
                            // on page 3 calls DoUpData(2) and sets oldPositon to 4.
                            intelligentBrushingAdapter.DoUpData(currentPosition == 0 ? 0 : currentPosition - 1);
                            oldPositon = currentPosition + 1;
                        } else {
                            // After gotoNextPage the refresh is skipped once and the flag is
                            // cleared.
                            oldPositon = currentPosition + 1;
                            currcItem = 0;
                        }

                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Rebuilds the counter on every scroll frame, colouring only the 1-based current
                // number. At position 4 of 10 questions it shows "5/10" with "5" in
                // colorPrimaryRed.
                this.position = position;
                String positionStr = String.valueOf(position + 1);
                SpannableString ss = new SpannableString(positionStr + "/" + mIntelligentBrushEntity.getList().size());
                ForegroundColorSpan af = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimaryRed));
                ss.setSpan(af, 0, positionStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                startpracticeTvYema.setText(ss);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //开始滑动的时候保存此时的position
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    oldPositon = position;
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (position == oldPositon && position != 0) {
                        int maxIndex = startpracticeVpExam.getAdapter().getCount() - 1;
                    }
                }
            }
        });
    }

    /**
     * 更新答案
     *
     * @param questionId 题目id
     * @param answer     答案
     */
    public void putMapAnswer(String questionId, String answer) {
        // Updates are ignored for ids that initAnswerSet did not seed.
        ExamQAEntity ea = mExamQAMap.get(questionId);
        if (ea != null) {
            ea.setAnswer(answer);
        }
    }

    public ArrayList<ExamQAEntity> getExamQAList() {
        // Builds a new list in question order. The entries are the same objects held in the map,
        // so changing them changes the stored answers.
        ArrayList<ExamQAEntity> data = new ArrayList<ExamQAEntity>();
        for (Map.Entry<String, ExamQAEntity> entry : mExamQAMap.entrySet()) {
            data.add(entry.getValue());
        }
        return data;
    }

    public void gotoNextPage() {
        nextItem = startpracticeVpExam.getCurrentItem() + 1;
        int maxIndex = intelligentBrushingAdapter.getCount() - 1;
        // Clamps to the last page. With 10 pages, a current page of 8 or 9 both give 9.
        if (nextItem >= maxIndex) {
            nextItem = maxIndex;
        }
        currcItem = 1;
        // A page change triggers onPageSelected, which sees currcItem as 1. If the pager is
        // already on the last page, nothing is selected and currcItem stays 1.
        startpracticeVpExam.setCurrentItem(nextItem);
    }

    @Override
    public void returnIntelligentbrushList(IntelligentBrushEntity.ResultBean mIntelligentBrushEntity) {
        // Order matters here. The entity and RESULT_ID feed the adapter, the adapter and list feed
        // the answer map, and the listener reads all of them.
        this.mIntelligentBrushEntity = mIntelligentBrushEntity;
        RESULT_ID = this.mIntelligentBrushEntity.getResult_id();
        startpracticeTvTitle.setText("智能刷题");
        initExamViewPager();
        initAnswerSet();
        AnswerSubmit();
    }
}
