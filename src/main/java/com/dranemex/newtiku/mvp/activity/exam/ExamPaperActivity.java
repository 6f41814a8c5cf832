/*
 * Runs a timed practice paper. initData reads the part id, type, practice type and optional result
 * id from the launching Intent and asks the presenter for either a resumed or a fresh question
 * list. When the presenter delivers it through returnExerciseList, the activity builds the pager,
 * seeks to the last-answered question, seeds an answer map keyed by question id, installs the page
 * listener and starts the header countdown. putMapAnswer, getSelectedAnswer, gotoPrePage and
 * gotoNextPage are public for callers outside this class. The answer map is serialized to
 * preferences on submit, and a one-second Timer drives the countdown until onDestroy cancels it.
 */
package com.dranemex.newtiku.mvp.activity.exam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExamEntity;
import com.dranemex.newtiku.entity.ExamQAEntity;
import com.dranemex.newtiku.mvp.adapter.ExamPagerAdapter;
import com.dranemex.newtiku.mvp.contract.ExamContract;
import com.dranemex.newtiku.mvp.presenter.impl.ExamPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.TimeUtil;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.view.SuperViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ExamPaperActivity extends BaseActivity<ExamContract.Presenter> implements ExamContract.View {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_submit)
    RoundTextView tvSubmit;
    @BindView(R.id.vp_exam)
    SuperViewPager mViewPager;
    @BindView(R.id.ll_count_down)
    LinearLayout llShutTime;
    @BindView(R.id.iv_count_down)
    ImageView ivCountDown;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.iv_gif)
    ImageView gifCountDown;

    private ExamPagerAdapter mAdapter;
    /**
     * Null until returnExerciseList stores it; the countdown, pager and answer-map setup all read
     * it, so they only run after that callback.
     */
    public ExamEntity mExam;
    /**
     * Insertion order follows the question list, so getExamQAList and the JSON saved on submit
     * keep paper order.
     */
    private Map<String, ExamQAEntity> mExamQAMap = new LinkedHashMap<>();
    /**
     * Replaced on every startTimerTask; stopTimerTask cancels whichever pair is current.
     */
    private Timer mTimer;
    private MyTimerTask mTimerTask;
    /**
     * gotoNextPage sets this to 1 when it changes page, so the next onPageSelected skips DoUpData
     * once and resets it to 0. Swipes leave it at 0.
     */
    private int currcItem = 1;
    /**
     * These four are filled from Intent extras in initData.
     */
    public  String  RESULT_ID;
    public  String   PART_ID;       //试卷id
    public   int      PRAXIS_TYPE;
    public   int      TYPE;
    /**
     * Counts questions visited while searching for the last-answered one in initExamViewPager; it
     * starts at 0 and is only advanced there.
     */
    private int exercisePosition = 0;
    /**
     * 0 until the first onPageSelected, which forces currcItem to 0 and moves this to 1 for the
     * rest of the activity's life.
     */
    private int state = 0;
    /**
     * Sets no "praxis_type", so initData reads PRAXIS_TYPE as 0; a null result_id makes initData
     * request a fresh list.
     */
    public static Intent newIntent(Context context, String partId, int type, String result_id) {
        Intent intent = new Intent(context, ExamPaperActivity.class);
        intent.putExtra("part_id", partId);
        intent.putExtra("type", type);
        intent.putExtra("result_id", result_id);
        return intent;
    }
    public static Intent newIntent(Context context, String  part_id,String result_id, int PRAXIS_TYPE, int Type) {
        Intent intent = new Intent(context, ExamPaperActivity.class);
        intent.putExtra("part_id", part_id);
        intent.putExtra("result_id", result_id);
        intent.putExtra("praxis_type", PRAXIS_TYPE);
        intent.putExtra("type", Type);
        return intent;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override protected void initData() {
         PART_ID = getIntent().getStringExtra("part_id");
         TYPE = getIntent().getIntExtra("type", 0);
         PRAXIS_TYPE = getIntent().getIntExtra("praxis_type", 0);
         RESULT_ID = getIntent().getStringExtra("result_id");
         // A non-null result id resumes an earlier attempt through getOldExerciseList; otherwise a
         // new list is requested.
         if (RESULT_ID != null) {
            mPresenter.getOldExerciseList(PART_ID, TYPE, RESULT_ID);
        } else {
            mPresenter.getExerciseList(PART_ID, TYPE);
        }
    }

    @Override protected void initView() {
         Log.i("无解", "initView: "+TYPE+"--"+RESULT_ID+"-----"+PART_ID+"---"+PRAXIS_TYPE+"---");
    }

    @Override protected ExamPresenterImpl getPresenter() {
        return new ExamPresenterImpl(this, this);
    }
    public  void gotoPrePage() {
        // Clamped at 0, so on the first page this re-selects page 0 instead of going negative.
        int currentPage = mViewPager.getCurrentItem() - 1;
        currentPage = currentPage < 0 ? 0 : currentPage;
        mViewPager.setCurrentItem(currentPage);
    }
    /**
     * Each call adds one more listener to the pager; returnExerciseList calls it once, after the
     * resume jump, so that jump does not reach the listener.
     */
    public  void AnswerSubmit(){
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int oldPositon;
            private int initposition;

            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                // The first selection clears currcItem even if gotoNextPage had set it, so the
                // first forward move always updates.
                if (state == 0) {
                    currcItem = 0;
                    state = 1;
                }

                if (state == 1) {
                    Log.e("shuju", initposition + " " + i);
                    // initposition is the left-hand page last reported by onPageScrolled, so this
                    // is true only for forward moves; e.g. going from page 4 to 5 with currcItem 0
                    // calls DoUpData(4), the page just left, while position 0 passes 0.
                    if (initposition < i) {
                        // currcItem 1 means gotoNextPage caused this change: the update is skipped
                        // once and the flag cleared.
                        if (currcItem == 0) {
                            mAdapter.DoUpData(i == 0 ? i : i - 1);
                        } else {
                            currcItem = 0;
                        }
                    }
                }
                SparseArray<Integer> array = new SparseArray<>();
                array.append(1, 2);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Records the first visible page while scrolling, which onPageSelected compares
                // with the new position to tell forward from backward.
                initposition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                super.onPageScrollStateChanged(i);
            }
        });
    }
    /**
     * Static, so all instances share the value; only gotoNextPage reads and writes it.
     */
    private static int nextItem;
    public  void  gotoNextPage() {
        nextItem = mViewPager.getCurrentItem() + 1;
        int nextMaxPage = mAdapter.getCount()-1;
            // Clamp to the last page: with 10 pages and current 8, next is 9; with current 9, 10
            // becomes 9.
            if(nextItem>=nextMaxPage){//页数最多到最后一页
                nextItem = nextMaxPage;
        }

        // The flag is set only when the page will really change, since no onPageSelected would
        // follow on the last page to clear it.
        if (nextItem != mViewPager.getCurrentItem()) {
            currcItem = 1;
        }
        mViewPager.setCurrentItem(nextItem);
    }
    //存储做题数据Map<id,answe>
    public  void putMapAnswer(String contentId,String answer) {
        // An id without an entry is ignored; no new entry is created here.
        ExamQAEntity mEntityQA = mExamQAMap.get(contentId);
        if(mEntityQA!=null){
            mEntityQA.setAnswer(answer);
        }
    }
    //查询做题数据Map<id>
    public String getSelectedAnswer(String contentId) {
        ExamQAEntity mExamQAEntity = mExamQAMap.get(contentId);
       // Returns null both for an unknown id and for a known question with no stored answer.
       if (mExamQAMap.get(contentId) != null) {
            return  mExamQAEntity.getAnswer();
        }
        return null;
    }

    //顶栏计时
    private int shutDownSeconds;
    private void showHeaderCountDown() {
        mTitle.setVisibility(View.GONE);
        llShutTime.setVisibility(View.VISIBLE);
        // getMins is parsed as an integer and used directly as the tick count; an empty value
        // keeps the previous count (0 at first), and a non-numeric one throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(mExam.getMins())) {
            shutDownSeconds = Integer.parseInt(mExam.getMins());
        }
        // Starts even when the count is 0, in which case the first tick shows the alpha gif and
        // the next stops the timer.
        startTimerTask();
    }
    private void showCountDownGif() {
        // Swaps the text countdown for the gif view when 3 ticks remain.
        gifCountDown.setVisibility(View.VISIBLE);
        ivCountDown.setVisibility(View.GONE);
        tvCountDown.setVisibility(View.GONE);
        show3SecondGif();
    }
    private void show3SecondGif() {
        ZLImageLoader.getInstance().displayImage(getContext(), ZLImageLoader.getUriFromResource(getContext(), R.drawable.time_down_gift0), gifCountDown);
    }
    private void showTextAlphaGif() {
        ZLImageLoader.getInstance().displayImage(getContext(), ZLImageLoader.getUriFromResource(getContext(), R.drawable.time_down_gift2), gifCountDown);
    }
    /**
     * Order matters: the pager and its adapter must exist before the listener and countdown, and
     * initExamViewPager's resume jump runs before AnswerSubmit attaches the listener.
     */
    @Override public void returnExerciseList(ExamEntity mExam) {
        this.mExam = mExam;
        mTitle.setText(this.mExam.getPart_name());
        initExamViewPager();
        initAnswerSet();
        AnswerSubmit();
        //计时相关
        showHeaderCountDown();
    }
    private void initExamViewPager() {

        SharePreferencesUtils.getInt(getContext(), "answerid");
        mAdapter = new ExamPagerAdapter(getSupportFragmentManager(), mExam);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(0);
        //定位上次做题位置
        if(mExam.getLog_praxis_id()!= null){
            String  lastId =    mExam.getLog_praxis_id();
            for (ExamEntity.Exam exam : mExam.getList()) {
                String examId = String.valueOf(exam.getId());
                exercisePosition++;
                if(examId.equals(lastId)){
                    int lastPosition = exercisePosition-1;
                    mViewPager.setCurrentItem(lastPosition);
                    return;
                }
            }
            return;
        }
       mViewPager.setCurrentItem(0);
    }
    
    /**
     * Two passes: the first creates one entry per question, marking type "3" as choice; the second
     * copies each stored getCkeck value in through putMapAnswer. A repeated id keeps only the last
     * entry.
     */
    private void initAnswerSet() {
        for (ExamEntity.Exam exam : mExam.getList()) {
            String examId = String.valueOf(exam.getId());
            boolean isChoice = "3".equals(exam.getType());
            mExamQAMap.put(examId, new ExamQAEntity(examId, isChoice));
        }
        for (ExamEntity.Exam exam : mExam.getList()) {
            putMapAnswer(String.valueOf(exam.getId()), exam.getCkeck());
        }
    }
    /**
     * Saves every answer as JSON under "anwserlist" and opens the answer sheet with the part id
     * and practice type; this activity stays open until an EVENTBUS_EXAM_SUBMIT event finishes it.
     */
    @OnClick(R.id.tv_submit) void onClickSubmit() {
        BuriedPointStatistics.executeWithSubId(getContext(),"10035","做题页");
        ArrayList<ExamQAEntity> examQAList = getExamQAList();
        Gson gson = new Gson();
        String str = gson.toJson(examQAList);
        SharePreferencesUtils.putString(this,"anwserlist",str);
        startActivity(AnswerSheetActivity.newIntent(this, PART_ID, PRAXIS_TYPE));
    }
    @OnClick(R.id.ll_count_down) void onClickCountDown() {
        // Nothing to pause once the count has run out.
        if (shutDownSeconds <= 0) {
            return;
        }
        stopTimerTask();
        // The tick has already decremented past the value on screen, so +1 shows what the user
        // saw: after showing 120 the count is 119.
        String message = TimeUtil.parseMinSeconds(shutDownSeconds+1);
        new AlertDialog.Builder(getContext())
                .setPositiveButton("继续练习", (dialog, which) -> {
                    // A cancelled java.util.Timer cannot be rescheduled, so resuming builds a new
                    // Timer and task.
                    startTimerTask();
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setMessage("还剩 " + message + "，休息一下")
                .show();
    }
    public ArrayList<ExamQAEntity> getExamQAList(){
        ArrayList<ExamQAEntity> examQAList = new ArrayList<>();
         if(mExamQAMap != null){
            // Copies the map values in insertion order.
            for (Map.Entry<String,ExamQAEntity> entry : mExamQAMap.entrySet()) {
                examQAList.add(entry.getValue());
            }
        }
        return examQAList;
    }

    @OnClick(R.id.tv_back) void onClickBack() {
        BuriedPointStatistics.executeWithSubId(getContext(),"10120","做题页");
        backTip();
    }
    @Override public void onBackPressed() {
        backTip();
    }
    public void backTip() {
        // The page is read when the dialog opens and stored under "answerid" only if the user
        // confirms exit.
        int answerpositon = mViewPager.getCurrentItem();
        new AlertDialog
                .Builder(getContext(), R.style.BDAlertDialog)
                .setNegativeButton("取消", (dialog, which) -> {
                    BuriedPointStatistics.executeWithSubId(getContext(),"10121","做题页");
                    dialog.dismiss();
                })
                .setPositiveButton("退出", (dialog, which) -> {
                    BuriedPointStatistics.executeWithSubId(getContext(),"10122","做题页");
                    SharePreferencesUtils.putInt(ApplicationEx.getInstance(), "answerid", answerpositon);
                    dialog.dismiss();
                    finish();
                })
                .setCancelable(false)
                .setTitle("提醒")
                .setMessage("答题未完成，确定离开吗？")
                .show();
    }

    @Override
    protected void onEventBus(EventBusMessage busMessage) {
        super.onEventBus(busMessage);
        switch (busMessage.getId()) {
            case EventBusCode.EVENTBUS_EXAM_CLICK_ITEM:
                // The message must be an Integer page index; the pager jumps there directly.
                int position = (int) busMessage.getMessage();
                mViewPager.setCurrentItem(position);
                break;
            case EventBusCode.EVENTBUS_LIST_BACK:
                showToast("提交上一题");
                break;
            case EventBusCode.EVENTBUS_EXAM_SUBMIT:
                Log.e("销毁","销毁");
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * The task runs on the Timer's own thread, first at once and then every 1000 ms.
     */
    private void startTimerTask() {
         mTimer = new Timer();
         mTimerTask = new MyTimerTask();
         mTimer.schedule(mTimerTask, 0, 1000);
    }
    private void stopTimerTask() {
            // Null checks let this run before any timer exists, e.g. from onDestroy when the list
            // never arrived.
            if (mTimer != null) {
                mTimer.cancel();
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
    }
    /**
     * Each tick hops to the UI thread because it touches views and shutDownSeconds. Starting at 5:
     * shows 5 and 4, gif at 3, nothing at 2 and 1, alpha gif at 0, stop at -1.
     */
    class MyTimerTask extends TimerTask {
        @Override public void run() {
            runOnUiThread(() -> {
                if (shutDownSeconds > 3) {
                    // The binding's unbind nulls this field, so a tick already queued on the UI
                    // thread may find it null.
                    if (tvCountDown != null) {
                        tvCountDown.setText(TimeUtil.parseMinSeconds(shutDownSeconds));
                    }
                } else if (shutDownSeconds == 3) {
                    showCountDownGif();
                } else if (shutDownSeconds == 0) {
                    showTextAlphaGif();
                } else if (shutDownSeconds < 0) {
                    stopTimerTask();
                }
                shutDownSeconds--;
            });
        }
    }
    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no further ticks post into the destroyed activity.
        stopTimerTask();
    }
}
