/*
 * Runs a practice session screen in which the intent extras decide which question list the
 * presenter loads. The returned ResultBean then feeds a ViewPager of questions, a map of answers
 * keyed by question id, and a red "n/total" page counter. putMapAnswer, getSelectedAnswer and
 * getExamQAList only see entries after a list callback has filled the map. Confirmed exits and
 * back presses post NO_NEXT_GROUP with the result id on EventBus, but only once a list has
 * arrived. gotoNextPage and the page-change listener share the static currcItem flag to tell a
 * programmatic advance from a swipe.
 */
package com.dranemex.newtiku.mvp.activity.exam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExamQAEntity;
import com.dranemex.newtiku.entity.StartPracticeEntity;
import com.dranemex.newtiku.mvp.adapter.StartPracticeAdapter;
import com.dranemex.newtiku.mvp.contract.StartPracticeContract;
import com.dranemex.newtiku.mvp.presenter.impl.StartPracticeImpl;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class StartPracticeActivity extends BaseActivity<StartPracticeContract.Presenter> implements StartPracticeContract.View {

    @BindView(R.id.startpractice_tv_back)
    ImageView startpracticeTvBack;
    @BindView(R.id.startpractice_tv_title)
    TextView startpracticeTvTitle;
    @BindView(R.id.startpractice_vp_exam)
    ViewPager startpracticeVpExam;
    @BindView(R.id.startpractice_tv_yema)
    TextView startpracticeTvYema;
    @BindView(R.id.load_imageview)
    ImageView loadImageview;
    private String GID;
    private int RESULT_ID;
    private String UID;
    private int PAN_DUAN;
    /**
     * -1 means no starting page was passed; initData and initExamViewPager both test against -1.
     */
    private int POSI_TION = -1;
    private Timer timer;
    private TimerTask task;
    private int RESTART;
    private int ONCEMORE;
    private String Startpractice;

    /**
     * Keeps insertion order, so getExamQAList returns answers in the same order as the question
     * list.
     */
    private Map<String, ExamQAEntity> mExamQAMap = new LinkedHashMap<>();
    private StartPracticeEntity.ResultBean mStartPracticeEntity;
    private StartPracticeAdapter startPracticeAdapter;
    private int state = 0;
    /**
     * Static, so the value is shared by every instance of this activity. gotoNextPage holds
     * currcItem at 1 during its setCurrentItem call so that onPageSelected skips DoUpData for that
     * move.
     */
    private static int currcItem, nextItem;
    /**
     * Counts questions checked while searching for continue_id; the count minus one is the page
     * index to open.
     */
    private int scannedCount = 0;

    /**
     * Sets the "Startpractice" extra, which makes initData load through getStartParcticeList when
     * no panduan, position or oncemore extra redirects it.
     */
    public static Intent newIntent(Context context, String gid, int resultid, String startpractice) {
        Intent intent = new Intent(context, StartPracticeActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("resultid", resultid);
        intent.putExtra("Startpractice", startpractice);
        return intent;
    }

    /**
     * A nonzero panduan outranks every other extra and loads the list through
     * getWrongQuestionsList by uid. With 0 no gid is set, and the remaining branches still run.
     */
    public static Intent newIntent(Context context, String uid, int resultid, int panduan) {
        Intent intent = new Intent(context, StartPracticeActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("resultid", resultid);
        intent.putExtra("panduan", panduan);
        return intent;
    }


    /**
     * A position other than -1 loads the normal list and later forces the pager to that page,
     * overriding continue_id.
     */
    public static Intent newIntent(Context context, int position, String gid, int resultid) {
        Intent intent = new Intent(context, StartPracticeActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("gid", gid);
        intent.putExtra("resultid", resultid);
        return intent;
    }

    /**
     * estart is stored as "oncemore"; a nonzero value loads through getOnceMoreList with restart.
     * If it is 0 and no other extra matches, nothing is requested.
     */
    public static Intent newIntent(Context context, String gid, int resultid, int restart, int estart) {
        Intent intent = new Intent(context, StartPracticeActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("resultid", resultid);
        intent.putExtra("restart", restart);
        intent.putExtra("oncemore", estart);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_practice;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        GID = getIntent().getStringExtra("gid");
        RESULT_ID = getIntent().getIntExtra("resultid", 0);
        UID = getIntent().getStringExtra("uid");

        PAN_DUAN = getIntent().getIntExtra("panduan", 0);
        POSI_TION = getIntent().getIntExtra("position", -1);
        RESTART = getIntent().getIntExtra("restart", 0);
        ONCEMORE = getIntent().getIntExtra("oncemore", 0);
        Startpractice = getIntent().getStringExtra("Startpractice");

        // Precedence is panduan, then position, then oncemore, then Startpractice. If none of
        // these match, no request is made and the pager stays empty.
        if (PAN_DUAN != 0) {
            mPresenter.getWrongQuestionsList(UID, RESULT_ID);
        } else {
            if (POSI_TION != -1) {
                mPresenter.getStartParcticeList(GID, RESULT_ID);
            } else if (ONCEMORE != 0) {
                mPresenter.getOnceMoreList(GID, RESULT_ID, RESTART);
            } else if (Startpractice != null) {
                mPresenter.getStartParcticeList(GID, RESULT_ID);
            }
        }
    }

    @Override
    protected StartPracticeContract.Presenter getPresenter() {
        return new StartPracticeImpl(this, this);
    }

    @OnClick(R.id.startpractice_tv_back)
    void onClickBack() {
        backTip();
    }

    /**
     * Leaves without the confirmation dialog that the on-screen back image shows.
     */
    @Override
    public void onBackPressed() {
        if (mStartPracticeEntity != null) {
            EventBus.getDefault().post(new EventBusMessage(EventBusCode.NO_NEXT_GROUP, mStartPracticeEntity.getResult_id()));
        }
        finish();
    }

    /**
     * The dialog cannot be cancelled from outside, so only its buttons close it. Confirming
     * behaves like onBackPressed, and each button reports its own tracking id.
     */
    public void backTip() {
        //埋点
        BuriedPointStatistics.executeWithSubId(
                getContext(), "10100", "主页打卡页");
        new AlertDialog.Builder(getContext(), R.style.BDAlertDialog)
                .setNegativeButton("取消", (dialog, which) -> {
                    //埋点
                    BuriedPointStatistics.executeWithSubId(
                            getContext(), "10102", "主页打卡页");
                    dialog.dismiss();

                })
                .setPositiveButton("确定", (dialog, which) -> {
                    //埋点
                    BuriedPointStatistics.executeWithSubId(
                            getContext(), "10101", "主页打卡页");
                    if (mStartPracticeEntity != null) {
                        EventBus.getDefault().post(new EventBusMessage(EventBusCode.NO_NEXT_GROUP, mStartPracticeEntity.getResult_id()));
                    }
                    dialog.dismiss();
                    finish();
                })
                .setCancelable(false)
                .setTitle("提醒")
                .setMessage("是否要退出练习")
                .show();
    }

    /**
     * Returns null for any id that is not in the map, including every id before a list callback
     * has run.
     */
    public String getSelectedAnswer(String id) {
        if (mExamQAMap.get(id) != null) {
            return mExamQAMap.get(id).getAnswer();

        } else {
            return null;
        }
    }

    /**
     * Both list callbacks run the same setup, and the adapter must exist before the listener added
     * by AnswerSubmit calls DoUpData. Each call adds one more page-change listener.
     */
    @Override
    public void returnStartParcticeList(StartPracticeEntity.ResultBean entity) {
        mStartPracticeEntity = entity;
        startpracticeTvTitle.setText(mStartPracticeEntity.getPart_name());
        initExamViewPager();
        initAnswerSet();
        AnswerSubmit();
    }

    @Override
    public void returnWrongQuestionsList(StartPracticeEntity.ResultBean mStartPracticeEntity) {
        this.mStartPracticeEntity = mStartPracticeEntity;
        startpracticeTvTitle.setText(this.mStartPracticeEntity.getPart_name());
        initExamViewPager();
        initAnswerSet();
        AnswerSubmit();
    }

    private void initExamViewPager() {
        startPracticeAdapter = new StartPracticeAdapter(getSupportFragmentManager(),
                mStartPracticeEntity, RESULT_ID);
        startpracticeVpExam.setAdapter(startPracticeAdapter);
        // Keeps two pages on each side of the current one alive.
        startpracticeVpExam.setOffscreenPageLimit(2);
        // Example: with question ids 5, 8, 9 and continue_id "8", scannedCount reaches 2 and page
        // 1 opens. Ids are compared as strings, and if nothing matches, the loop moves no page.
        if (mStartPracticeEntity.getContinue_id() != null) {
            String continue_id = mStartPracticeEntity.getContinue_id();
            for (StartPracticeEntity.ResultBean.ListBean question : mStartPracticeEntity.getList()) {
                String id = String.valueOf(question.getId());
                scannedCount++;
                if (id.equals(continue_id)) {
                    startpracticeVpExam.setCurrentItem(scannedCount - 1);
                    break;
                }
            }
        } else {
            startpracticeVpExam.setCurrentItem(0);
        }
        if (POSI_TION != -1) {
            startpracticeVpExam.setCurrentItem(POSI_TION);
        }
    }

    private void initAnswerSet() {
        for (StartPracticeEntity.ResultBean.ListBean question : mStartPracticeEntity.getList()) {
            String id = String.valueOf(question.getId());
            String type = question.getType();
            // Only type "3" sets the boolean flag passed to ExamQAEntity. A repeated id replaces
            // the earlier entry but keeps its original place in the map order.
            boolean isJudge = "3".equals(type);
            ExamQAEntity examQAEntity = new ExamQAEntity(id, isJudge);
            mExamQAMap.put(id, examQAEntity);
        }
    }

    public void AnswerSubmit() {
        startpracticeVpExam.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int position;
            private int oldPositon;

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The first selection records its position and moves state to 1; nothing in this
                // class sets state back to 0.
                if (state == 0) {
                    oldPositon = position;
                    state = 1;
                }
                if (state == 1) {
                    // Trace: a swipe from page 2 to page 3 with currcItem 0 calls DoUpData(2) for
                    // the page left behind and sets oldPositon to 4. Moving back only lowers
                    // oldPositon by one and calls nothing. A move made inside gotoNextPage sees
                    // currcItem 1 and skips DoUpData.
                    if (position < oldPositon) {
                        oldPositon = oldPositon - 1;
                    } else {
                        if (currcItem == 0) {
                            startPracticeAdapter.DoUpData(position == 0 ? 0 : position - 1);
                            oldPositon = position + 1;
                        } else {
                            oldPositon = position + 1;
                            currcItem = 1;
                        }
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The counter shows the leftmost visible page plus one over the list size, with
                // only the number in red. Example: index 4 of 20 shows "5/20" with "5" coloured.
                this.position = position;
                String positions = String.valueOf(position + 1);
                SpannableString spannableString = new SpannableString(positions + "/" + mStartPracticeEntity.getList().size());
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                        getContext(), R.color.colorPrimaryRed)), 0, positions.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                startpracticeTvYema.setText(spannableString);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The start of a drag records the current position as the reference for the next
                // selection.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    oldPositon = position;
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if ((position == oldPositon) && position != 0) {
                        int count = startpracticeVpExam.getAdapter().getCount() - 1;
                    }
                }
            }
        });
    }

    /**
     * Ids that are not in the map are ignored, so answers given before the list loads are lost.
     */
    public void putMapAnswer(String id, String answer) {
        ExamQAEntity examQAEntity = mExamQAMap.get(id);
        if (examQAEntity != null) {
            examQAEntity.setAnswer(answer);
        }
    }

    /**
     * Builds a new list on each call; it is empty until a list callback has run.
     */
    public ArrayList<ExamQAEntity> getExamQAList() {
        ArrayList<ExamQAEntity> list = new ArrayList<>();
        for (Map.Entry<String, ExamQAEntity> entry : mExamQAMap.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * Clamps to the last page. Example: with 10 pages and current page 9, nextItem 10 becomes 9
     * and the pager stays put.
     */
    public void gotoNextPage() {
        nextItem = startpracticeVpExam.getCurrentItem() + 1;
        int count = startPracticeAdapter.getCount() - 1;
        if (nextItem >= count) {
            nextItem = count;
        }
        currcItem = 1;
        startpracticeVpExam.setCurrentItem(nextItem);
        currcItem = 0;
    }

    /**
     * Same exit as the confirm button in backTip, but with a different message and no tracking
     * calls.
     */
    public void backinterface() {
        new AlertDialog.Builder(getContext(), R.style.BDAlertDialog)
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    if (mStartPracticeEntity != null) {
                        EventBus.getDefault().post(new EventBusMessage(EventBusCode.NO_NEXT_GROUP, mStartPracticeEntity.getResult_id()));
                    }
                    dialog.dismiss();
                    finish();
                })
                .setCancelable(false)
                .setTitle("提醒")
                .setMessage("没有下一组是否退出练习")
                .show();
    }

    @Override
    protected void onEventBus(EventBusMessage message) {
        super.onEventBus(message);
        message.getId();

    }

}
