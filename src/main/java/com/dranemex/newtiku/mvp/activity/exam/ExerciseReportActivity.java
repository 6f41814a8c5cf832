/*
 * Shows a practice report for one part. initData reads the part id and result id from the
 * launching Intent, and loadData posts them to getPartPraxisIndex. On success, chushihuashuju
 * fills the rate, count, semicircle and list, then Isitaquestion wires the two action buttons. The
 * parsed ResultBean is kept in exerciseReportPresenterEntity, and later clicks, jumps and the
 * wrong-answer request read their result id, status or gids from it, so those paths depend on a
 * completed load. A NO_NEXT_GROUP event can replace the result id used on the next load, and
 * onRestart reloads the report. A separate path claims a treasure chest and opens a full-screen
 * dialog that counts up the points, plays a sound and runs a frame animation; the close button and
 * onDestroy cancel its two Timers.
 */
package com.dranemex.newtiku.mvp.activity.exam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.CollecttreasurechestEntity;
import com.dranemex.newtiku.entity.ExerciseReportPresenterEntity;
import com.dranemex.newtiku.mvp.adapter.ExerciseReportAdapter;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.MyAnimationDrawable;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.SpanUtils;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.view.SemicircleView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 练习报告页面
 */
public class ExerciseReportActivity extends BaseMvpActivity {

    @Nullable
    @BindView(R.id.exercise_progress_semicircleview)
    SemicircleView exerciseProgressSemicircleview;
    @Nullable
    @BindView(R.id.exercise_progress_correctrate)
    TextView exerciseProgressCorrectrate;
    @Nullable
    @BindView(R.id.exercise_progress_ratetip)
    TextView exerciseProgressRatetip;
    @Nullable
    @BindView(R.id.exercise_progress_scoretotal)
    TextView exerciseProgressScoretotal;
    @Nullable
    @BindView(R.id.exercise_progress_tryagain)
    TextView exerciseProgressTryagain;
    @Nullable
    @BindView(R.id.exercise_progress_tryredo)
    TextView exerciseProgressTryredo;
    @Nullable
    @BindView(R.id.exercise_progress_recyclerview)
    RecyclerView exerciseProgressRecyclerview;


    /**
     * Read from ApplicationEx on every initData call rather than once, so each reload sends the
     * current value.
     */
    private String uid;
    private String PART_ID;
    /**
     * Result id from the launching Intent; it is 0 when the extra is missing.
     */
    private int result_id;
    private String mSubjectId;
    private String mGroupId;

    private ArrayList<ExerciseReportPresenterEntity.ResultBean> list;
    private ExerciseReportAdapter madapter;
    private ExerciseReportPresenterEntity EXERCISE_REPORT;
    /**
     * Last report parsed by loadData; it is null until the first successful response, and the
     * button handlers, getWrongjudgment and tiaozhuan read it.
     */
    private ExerciseReportPresenterEntity.ResultBean  exerciseReportPresenterEntity;
    /**
     * Result id delivered by a NO_NEXT_GROUP event. While it stays at its default of 0, initData
     * uses the Intent's result_id; otherwise it uses this value. Only onEventBus assigns it, so
     * once set it is used on every later reload.
     */
    private int message;

    /**
     * 显式意图
     *
     * @param context
     * @return
     */
    public static Intent newIntent(Context context,String part_id,int result_id) {

        // The extra keys here must match the ones initData reads back.
        Intent it = new Intent(context, ExerciseReportActivity.class);
        it.putExtra("part_id",part_id);
        it.putExtra("result_id",result_id);
        return it;
    }


    @Override
    protected void initData() {
        uid = ApplicationEx.getInstance().getUid();
        PART_ID = getIntent().getStringExtra("part_id");
        result_id = getIntent().getIntExtra("result_id",0);
        mSubjectId = SharePreferencesUtils.getSubjectId(getContext());
        mGroupId = SharePreferencesUtils.getGroupId(getContext());
        // Example: opened with result_id 12 and no event, message is 0, so the request sends 12.
        // After an event carrying 30 and a restart, it sends 30 instead.
        if (message==0){
            loadData(uid,PART_ID,result_id);
        }else {
            loadData(uid,PART_ID,message);
        }

    }

    private void loadData(String uid, String part_id, int result_id) {
        // The endpoint name is appended to the edu_api string resource, and DranemexHttp.Post also
        // receives it separately together with the secrectKey resource.
        String url = this.getString(R.string.edu_api) + "getPartPraxisIndex";
        ParametersPost parametersPost = new ParametersPost(url);

        parametersPost.addParameter("uid", uid);
        parametersPost.addParameter("part_id", part_id);
        parametersPost.addParameter("result_id", result_id);
        DranemexHttp.Post(getContext(), "getPartPraxisIndex", this.getString(R.string.secrectKey),
                parametersPost, true, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getInt throws JSONException when errNo is absent or not numeric. The
                            // catch below only prints the trace, so the screen stays unfilled and
                            // no toast appears.
                            int errNo = jsonObject.getInt("errNo");
                            if (errNo == 0) {
                                 // Only the result object is mapped into ResultBean. It is stored
                                 // in the field before the UI is filled, so the handlers wired
                                 // next can read it.
                                 exerciseReportPresenterEntity=GsonUtil.GsonToBean(jsonObject.getString("result"), ExerciseReportPresenterEntity.ResultBean.class);
                                 chushihuashuju(exerciseReportPresenterEntity);
                            } else {
                                showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // A network failure only shows the generic error string; the field keeps
                        // any earlier report.
                        showToast(mContext.getString(R.string.net_error));
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
    }

    /**
     * The rate is shown with a percent sign and also drives the semicircle, and the count goes
     * into the total text. A new adapter over getList replaces the previous one, so every reload
     * rebuilds the list.
     */
    private void chushihuashuju(ExerciseReportPresenterEntity.ResultBean exerciseReportPresenterEntity) {
        //设置正确率
        exerciseProgressCorrectrate.setText(exerciseReportPresenterEntity.getRate()+"%");
        //设置总分数
        exerciseProgressScoretotal.setText("共"+exerciseReportPresenterEntity.getCount()+"题");
        //设置半圆图
        exerciseProgressSemicircleview.setProgress(exerciseReportPresenterEntity.getRate());

        madapter = new ExerciseReportAdapter(exerciseReportPresenterEntity.getList());
        exerciseProgressRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        exerciseProgressRecyclerview.setAdapter(madapter);


        // The buttons are wired only after the field is set, because their labels and targets come
        // from this report.
        Isitaquestion();


    }

    /**
     * The main button's label comes from test_status, which is 0, 1 or -1; any other value leaves
     * the layout's text. Both buttons are null-checked because their bindings are optional.
     */
    private void Isitaquestion() {
        if (exerciseProgressTryagain!=null){
            int test_status = exerciseReportPresenterEntity.getTest_status();
            if (test_status==0){
                exerciseProgressTryagain.setText("继续练习");
            }else if (test_status==1){
                exerciseProgressTryagain.setText("再来一次");
            }else if (test_status==-1){
                exerciseProgressTryagain.setText("开始练习");
            }

            exerciseProgressTryagain.setOnClickListener(v -> {
                // The status is read again at click time, so a reload between labelling and
                // clicking uses the newer report.
                int test_status1 = exerciseReportPresenterEntity.getTest_status();
                if (test_status1==0){//继续练习，从 continue_gid 开始
                    int result_id = exerciseReportPresenterEntity.getResult_id();

                    String continue_gid = exerciseReportPresenterEntity.getContinue_gid();
                    BuriedPointStatistics.executeWithSubId(getContext(), "10074","主页打卡页");
                    // Status 0 resumes from the server's continue_gid, using the newIntent
                    // overload that takes a String label.
                    startActivity(StartPracticeActivity.newIntent(getContext(), continue_gid, result_id, "练习"));
                }else  if (test_status1==1){//再来一次
                    int result_id = exerciseReportPresenterEntity.getResult_id();
                    // Statuses 1 and -1 start from the gid of the first list entry, so the list
                    // needs at least one entry. Status 1 uses the overload with two extra int
                    // arguments.
                    String gid = exerciseReportPresenterEntity.getList().get(0).getGid();
                    BuriedPointStatistics.executeWithSubId(getContext(), "10074","主页打卡页");
                    startActivity(StartPracticeActivity.newIntent(getContext(), gid, result_id, 1, 1));

                }else if (test_status1==-1){//开始练习
                    int result_id = exerciseReportPresenterEntity.getResult_id();
                    String gid = exerciseReportPresenterEntity.getList().get(0).getGid();
                    BuriedPointStatistics.executeWithSubId(getContext(), "10074","主页打卡页");
                    startActivity(StartPracticeActivity.newIntent(getContext(), gid, result_id, "练习"));

                    }
                });


        }
        if (exerciseProgressTryredo!=null){
            // The redo button does not navigate directly: getWrongjudgment first queries the
            // server and opens practice only when errNo is 0.
            exerciseProgressTryredo.setOnClickListener(v -> getWrongjudgment());

        }
    }

    /**
     * Sends the uid and the current report's result id to getPartWrongs. Nothing in the reply
     * beyond errNo and msg is read.
     */
    private void getWrongjudgment() {

        String url = this.getString(R.string.edu_api) + "getPartWrongs";
        ParametersPost parametersPost = new ParametersPost(url);

        parametersPost.addParameter("uid", ApplicationEx.getInstance().getUid());
        parametersPost.addParameter("result_id", exerciseReportPresenterEntity.getResult_id());

        DranemexHttp.Post(this,  "getPartWrongs", this.getString(R.string.secrectKey),
                parametersPost, true, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int errNo = jsonObject.getInt("errNo");
                            if (errNo == 0) {

                                BuriedPointStatistics.executeWithSubId(getContext(), "10074","主页打卡页");
                                // The practice screen receives the uid as its String argument, the
                                // current result id and the constant 1.
                                startActivity(StartPracticeActivity.newIntent(getContext(),  ApplicationEx.getInstance().getUid(), exerciseReportPresenterEntity.getResult_id(), 1));

                            } else {
                                showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_progress;
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns no presenter; this screen makes its requests directly through DranemexHttp.
        return null;
    }

    @Override
    protected void initView() {
        setTitle("练习进度");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Calling initData on restart refetches the report, so coming back to this screen shows
        // current results.
        initData();
    }

    @Override
    protected void onEventBus(EventBusMessage msg) {
        super.onEventBus(msg);
        switch (msg.getId()) {
            case EventBusCode.NO_NEXT_GROUP://读取到的消息
                // The payload is cast to int and takes effect on the next initData call, not
                // immediately.
                message = (int) msg.getMessage();
                break;
            default:
                break;
        }


    }

    /**
     * Opens practice at a given list position and gid under the current result id, which requires
     * a loaded report.
     */
    public void tiaozhuan(int position, String gid) {
        int result_id = exerciseReportPresenterEntity.getResult_id();
        BuriedPointStatistics.executeWithSubId(getContext(), "10074","主页打卡页");
        startActivity(StartPracticeActivity.newIntent(getContext(),position, gid,result_id));
    }

    /**
     * The score is stored in signEarnCoin before the count-up timer starts, because that task
     * compares against it on every tick.
     */
    public void Showandcollectpoints(CollecttreasurechestEntity.ResultBean resultBean) {

        // The close handler stops the animation and both timers before dismissing, then calls
        // initData so the report is fetched again after a claim.
        signDialog = new AlertDialog.
                Builder(getContext()).
                setContentView(R.layout.dialog_show_andcollectpoint).
                setOnClickLisenter(R.id.iv_home_sign_close, v -> {
                    // 立即结束主页自定义序列帧动画
                    if (myAnimationDrawable != null) {
                        myAnimationDrawable.onStopAnimation();
                    }
                    destroySignTextTimer();
                    destroySignAnimTimer();
                    signDialog.dismiss();
                    initData();
                }).
                setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).
                create();
        ivSignDialogBg = (ImageView) signDialog.getView(R.id.dialog_bg);
        tvSignEarnCoin = (TextView) signDialog.getView(R.id.tv_earn_coin);
        signEarnCoin = resultBean.getScore();//分数
        signDialog.show();
        startSignTextTimerTask();//开始定时任务
        startSignAnimTimerTask();//动画
        playSignVoice();//语音
        startSignDialogAnimation();//动画
    }


    //领取宝箱
    public void Collecttreasurechest(String treasure_id) {
        // Posts a claim to insert_tk_score with type 2 and the chest id. A successful reply
        // carries the score that Showandcollectpoints displays.
        String url = this.getString(R.string.edu_api) + "insert_tk_score";
        ParametersPost parametersPost = new ParametersPost(url);
        parametersPost.addParameter("uid", ApplicationEx.getInstance().getUid());
        parametersPost.addParameter("type", 2);
        parametersPost.addParameter("id", treasure_id);
        DranemexHttp.Post(this, "insert_tk_score", this.getString(R.string.secrectKey),
                parametersPost, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errNo = jsonObject.getInt("errNo");
                    if (errNo == 0) {
                        CollecttreasurechestEntity.ResultBean resultBean = GsonUtil.GsonToBean(jsonObject.getString("result"), CollecttreasurechestEntity.ResultBean.class);
                       Showandcollectpoints(resultBean);
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

    public void ReceivedShowToast() {
        showToast("已领取过1次，无法再领取哦～");
    }

    public void ShowToast() {
        showToast("很遗憾！本组题还没有完全掌握，你还不能打开宝箱");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling both timers here stops pending ticks from posting UI work after the activity
        // is gone.
        destroySignTextTimer();
        destroySignAnimTimer();
    }

    private Timer signTextTimer;
    private TimerTask signTextTimerTask;
    private Timer signAnimTimer;
    private TimerTask signAnimTimerTask;
    /**
     * 积分提示Timer 停止
     */
    private void destroySignTextTimer() {
        // Both the Timer and its task are cancelled, and calling this before anything started does
        // nothing. A cancelled Timer cannot schedule again, which is why the start methods create
        // new ones.
        if (signTextTimer != null) {
            signTextTimer.cancel();
        }
        if (signTextTimerTask != null) {
            signTextTimerTask.cancel();
        }
    }

    /**
     * 动画Timer 停止
     */
    private void destroySignAnimTimer() {
        if (signAnimTimer != null) {
            signAnimTimer.cancel();
        }
        if (signAnimTimerTask != null) {
            signAnimTimerTask.cancel();
        }
    }
    // 签到金币累加数字
    private int signCoinPlus;
    // 签到送金币
    private int signEarnCoin;
    /**
     * 打卡提示 Timer 开始
     */
    private void startSignTextTimerTask() {
        // The reset makes each dialog count from zero. Example: with a score of 3 and ticks every
        // 50 ms, the text shows 0, 1, 2 and 3 from 0 to 150 ms; the tick at 200 ms sees 4 > 3 and
        // cancels.
        signCoinPlus = 0;
        signTextTimer = new Timer();
        signTextTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // A score of 0 still shows 0 once before stopping. A negative score stops on
                    // the first tick without setting any text.
                    if (signCoinPlus <= signEarnCoin) {
                        tvSignEarnCoin.setText(formatSignCoin(String.valueOf(signCoinPlus)));
                        signCoinPlus++;
                    } else {
                        destroySignTextTimer();
                    }
                });
            }
        };
        signTextTimer.schedule(signTextTimerTask, 0, 50);
    }

    /**
     * 签到金币格式化显示
     *
     * @param coinText 打卡获取金币数
     * @return 格式化文本
     */
    private CharSequence formatSignCoin(String coinText) {
        // coinText is styled inside the sentence with size 24, the gold colour and bold.
        return SpanUtils.changeTextStyle("恭喜您获得 " + coinText + " 积分", coinText, 24
                , ContextCompat.getColor(getContext(), R.color.home_sign_gold), Typeface.BOLD);
    }


    /**
     * 打卡动画 Timer 开始
     */
    private void startSignAnimTimerTask() {
        // A one-shot timer that stops the frame animation on the main thread after 4680 ms; the
        // close button can stop it sooner.
        signAnimTimer = new Timer();
        signAnimTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (myAnimationDrawable != null) {
                        myAnimationDrawable.onStopAnimation();
                    }
                });
            }
        };
        signAnimTimer.schedule(signAnimTimerTask, 4680);
    }


    private AlertDialog signDialog;
    private ImageView ivSignDialogBg;
    private TextView tvSignEarnCoin;
    // 序列帧动画
    private MyAnimationDrawable myAnimationDrawable;


    /**
     * 开始播放声音
     */
    private void playSignVoice() {
        MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.opentreasurechest);
        // A new player is created for each dialog, so releasing it on completion frees each one
        // once its sound ends.
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
    }

    /**
     * 开始播放动画提示
     */
    private void startSignDialogAnimation() {
        // The drawable is created once and reused by later dialogs. The background-view check
        // skips the animation when the dialog layout lacks that view.
        if (myAnimationDrawable == null) {
            myAnimationDrawable = new MyAnimationDrawable();
        }
        if (ivSignDialogBg != null) {
            myAnimationDrawable.animateRawManuallyFromXML(com.dranemex.newtiku.R.drawable.dialog_home_sign_bg, ivSignDialogBg, null, null, true);
        }
    }
}
