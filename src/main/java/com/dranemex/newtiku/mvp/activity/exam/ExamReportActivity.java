/*
 * Shows the result of a finished practice session: a semicircle correct-rate gauge, the question
 * count and a five-column grid of questions, with buttons to practise again, redo wrong questions
 * or open video explanations. The result arrives either as a parcelable ExamEntity in the
 * launching Intent or, when only the part and result ids are given, is fetched from the
 * getResultInfo endpoint and then rendered through the same path. initData reads the Intent first
 * and initView then renders or fetches; onNewIntent clears the fields and repeats both steps. The
 * allRight and allHaveVideo flags come from a scan of the question list and must be set before the
 * buttons are styled.
 */
package com.dranemex.newtiku.mvp.activity.exam;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExamEntity;
import com.dranemex.newtiku.mvp.activity.main.MediaPlayViewPagerActivity;
import com.dranemex.newtiku.mvp.activity.personal.PayDetailsActivity;
import com.dranemex.newtiku.mvp.adapter.ExamReportAdapter;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.network.util.LogUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.SpanUtils;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.view.GridItemDecoration;
import com.dranemex.newtiku.view.SemicircleView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 练习报告页：展示正确率和题目列表，可重新练习、查看解析
 */
public class ExamReportActivity extends BaseMvpActivity {
    @BindView(R.id.semi_circle_view)
    SemicircleView semi_circle_view;

    @BindView(R.id.tv_correct_rate)
    TextView tv_correct_rate;

    @BindView(R.id.tv_score_total)
    TextView tv_score_total;

    @BindView(R.id.tv_try_again)
    TextView tv_try_again;

    @BindView(R.id.rv_problem)
    RecyclerView rvProblem;

    @BindView(R.id.tv_restart_wrong)
    RoundTextView tv_restart_wrong;

    @BindView(R.id.tv_parse_all)
    TextView tv_parse_all;

    @BindView(R.id.tv_parse_wrong)
    TextView tv_parse_wrong;

    @BindView(R.id.cl_bottom_parse)
    ConstraintLayout cl_bottom_parse;

    private ExamReportAdapter mAdapter;
    /**
     * Null until an Intent carries the result or the fetch in getResultInfo returns it; handlers
     * that need it check it or rely on it being loaded.
     */
    private ExamEntity EXAM_RESULT;
    private AlertDialog mPaperPraxisDialogPay;
    /**
     * True when the result is bought or is a demo, or after a payment-success event; it decides
     * whether the explanation buttons open the video pager or the pay dialog.
     */
    private boolean IS_BOUGHT;
    private String PART_ID;
    private String RESULT_ID;
    private int PRAXIS_TYPE;
    /**
     * allRight starts true and only the list scan clears it; allHaveVideo starts false and only
     * the scan sets it. clearData restores both defaults so a new Intent does not inherit the
     * previous result's flags.
     */
    private boolean allRight = true;
    private boolean allHaveVideo = false;

    /**
     * Launch with a complete result; initView renders at once with no network call.
     */
    public static Intent newIntent(Context context, ExamEntity result, int praxis_type) {
        Intent intent = new Intent(context, ExamReportActivity.class);
        intent.putExtra("parcelable", result);
        intent.putExtra("praxis_type", praxis_type);
        return intent;
    }

    /**
     * Launch with ids only; initView finds no parcelable result and requests it from the server
     * with these ids.
     */
    public static Intent newIntent(Context context, String part_id, String result_id, int praxis_type) {
        Intent intent = new Intent(context, ExamReportActivity.class);
        intent.putExtra("part_id", part_id);
        intent.putExtra("result_id", result_id);
        intent.putExtra("praxis_type", praxis_type);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_report;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; the only network call is made directly in getResultInfo.
        return null;
    }

    @Override
    protected void initData() {


        initData(getIntent());
        // The TIJIAO event with the part id is posted only when the result came inside the Intent;
        // the ids-only launch posts nothing.
        if (EXAM_RESULT != null) {
            String part_id = EXAM_RESULT.getPart_id();
            EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.TIJIAO, part_id));
        }

    }

    /**
     * Takes the Intent as a parameter so the same reading works for the first launch and for
     * onNewIntent. praxis_type falls back to 0 when the extra is absent.
     */
    private void initData(Intent intent) {
        EXAM_RESULT = intent.getParcelableExtra("parcelable");
        PART_ID = intent.getStringExtra("part_id");
        RESULT_ID = intent.getStringExtra("result_id");

        PRAXIS_TYPE = intent.getIntExtra("praxis_type", 0);

        // IS_BOUGHT can only be computed once a result exists; in the ids-only case
        // returnExamResult computes it after the fetch.
        if (EXAM_RESULT != null) {
            IS_BOUGHT = isBought();
        }
    }

    private boolean isBought() {
        // Either flag equal to 1 grants access, e.g. is_buy 0 with is_demo 1 gives true.
        return EXAM_RESULT.getIs_buy() == 1 || EXAM_RESULT.getIs_demo() == 1;
    }

    @Override
    protected void initView() {

        //标题
        setTitle("练习报告");
        //数据空指针
        if (EXAM_RESULT != null) {
            initResultViewAndData();
        } else {
            // Without a result only the title is set here; the gauge, text and grid stay empty
            // until the fetch succeeds.
            getResultInfo(PART_ID, RESULT_ID);
        }
    }

    private void initResultViewAndData() {
        //初始化圆环百分比
        semi_circle_view.setProgress(EXAM_RESULT.getCorrect_rate());
        // The rate is shown with only the "%" part resized through SpanUtils, e.g. a rate of 80
        // becomes the text "80%" with a resized percent sign.
        tv_correct_rate.setText(SpanUtils.changeTextSize(EXAM_RESULT.getCorrect_rate() + "%", "%", 30));
        tv_score_total.setText(String.format("共%d题", EXAM_RESULT.getCount()));

        // Must run before the two button methods, because this scan is what sets allRight and
        // allHaveVideo.
        initResultData();

        disableWrongButton();
        hideAllAndWrongButton();
    }

    private void hideAllAndWrongButton() {
        Log.i("按钮在哪里", "hideAllAndWrongButton: "+allHaveVideo);
        // The bar holding both explanation buttons is shown when at least one question has
        // have_video equal to 1, and hidden only when none does.
        if (allHaveVideo) {
            cl_bottom_parse.setVisibility(View.VISIBLE);
        } else {
            cl_bottom_parse.setVisibility(View.GONE);
        }
    }

    /**
     * When every question was answered right, the redo-wrong and explain-wrong buttons are
     * disabled and grey; otherwise they are enabled and red.
     */
    private void disableWrongButton() {
        //题目全对的话 就禁用错题相关的两个按钮
        boolean enable = true;
        int mColor = 0;
        if (allRight) {
            enable = false;
            mColor = ContextCompat.getColor(getContext(), R.color.colorGray999);
        } else {
            enable = true;
            mColor = ContextCompat.getColor(getContext(), R.color.red2e);
        }
        tv_restart_wrong.setEnabled(enable);
        tv_parse_wrong.setEnabled(enable);

        tv_restart_wrong.setTextColor(mColor);
        // RoundTextView draws its border through its delegate, so the stroke is recoloured there
        // to match the text.
        tv_restart_wrong.getDelegate().setStrokeColor(mColor);
        tv_parse_wrong.setTextColor(mColor);
    }

    private void initResultData() {

        mAdapter = new ExamReportAdapter(EXAM_RESULT.getList());
        // The decoration is added only once, because onNewIntent reruns this method on the same
        // RecyclerView and each extra decoration would add its spacing again.
        if(rvProblem.getItemDecorationCount() == 0){
            rvProblem.addItemDecoration(new GridItemDecoration.Builder(getContext())
                    .setHorizontalSpan(R.dimen.dp_15)
                    .setColorResource(R.color.transparent)
                    .setShowLastLine(false)
                    .build());
        }
        rvProblem.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rvProblem.setAdapter(mAdapter);

        // Tapping a cell opens the explanation screen at that question's position in the full
        // list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            Intent intent = ExamParseActivity.newIntent(ExamReportActivity.this, EXAM_RESULT, position);
            startActivity(intent);
        });

        int length = EXAM_RESULT.getList().size();

        // Any item whose is_true is not the string "1" clears allRight, and any item with
        // have_video 1 sets allHaveVideo; null items are skipped. E.g. is_true values "1", "0",
        // "1" give allRight false.
        for (int i = 0; i < length; i++) {
            ExamEntity.Exam exam = EXAM_RESULT.getList().get(i);
            if (exam != null) {
                if (!exam.getIs_true().equals("1")) {
                    allRight = false;
                }
                if (exam.getHave_video() == 0) {
                    LogUtil.v("没有视频解析下标" + i);
                }
                if (exam.getHave_video() == 1) {
                    allHaveVideo = true;
                }
            }
        }

    }

    @OnClick(R.id.tv_try_again)
    public void onClickTryAgain() {
        //埋点
        BuriedPointStatistics.executeWithSubId(getContext(), "10038", "试题报告页");

        // Falls back to PART_ID when the result has not loaded yet, so trying again still works
        // before the fetch returns.
        String partId = EXAM_RESULT != null ? EXAM_RESULT.getPart_id() : PART_ID;
        Intent intent = ExamPaperActivity.newIntent(ExamReportActivity.this, partId, PRAXIS_TYPE, "0");
        startActivity(intent);
        // The report is closed so it is not left in the back stack behind the new attempt.
        finish();
    }


    @OnClick(R.id.tv_restart_wrong)
    public void onClickRestartWrong() {
        //埋点
        BuriedPointStatistics.executeWithSubId(getContext(), "10039", "试题报告页");
        // Redoing wrong questions needs the result id from a loaded result, so the click does
        // nothing until one exists.
        if (EXAM_RESULT == null) {
            return;
        }
        Intent intent = ExamPaperActivity.newIntent(ExamReportActivity.this, EXAM_RESULT.getPart_id(),String.valueOf(EXAM_RESULT.getResult_id()), PRAXIS_TYPE,1);
        startActivity(intent);
    }

    @OnClick(R.id.tv_parse_all)
    public void onClickParseAll() {
        //埋点
        BuriedPointStatistics.executeWithSubId(getContext(), "10040", "试题报告页");

        // With access the video pager opens over the result; without it a pay dialog is shown
        // whose pay button dismisses it and opens PayDetailsActivity.
        if (IS_BOUGHT) {
            Intent intent = MediaPlayViewPagerActivity.newIntent(ExamReportActivity.this, EXAM_RESULT);
            startActivity(intent);
        } else {
            // The dialog is held in a field so its own click listeners can dismiss it.
            mPaperPraxisDialogPay = new AlertDialog.Builder(getContext())
                    .setContentView(R.layout.dialog_pay_exclusive)
                    .setOnClickLisenter(R.id.bt_pay, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPaperPraxisDialogPay.dismiss();
                            startActivity(new Intent(getContext(), PayDetailsActivity.class));
                        }
                    })
                    .setOnClickLisenter(R.id.iv_back, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPaperPraxisDialogPay.dismiss();
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.tv_parse_wrong)
    public void onClickParseWrong() {
        //埋点
        BuriedPointStatistics.executeWithSubId(getContext(), "10041", "试题报告页");
        if (IS_BOUGHT) {
            // Same flow as the parse-all button, differing only by the extra true argument passed
            // to the video pager.
            Intent intent = MediaPlayViewPagerActivity.newIntent(ExamReportActivity.this, EXAM_RESULT, true);
            startActivity(intent);
        } else {
            mPaperPraxisDialogPay = new AlertDialog.Builder(getContext())
                    .setContentView(R.layout.dialog_pay_exclusive)
                    .setOnClickLisenter(R.id.bt_pay, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPaperPraxisDialogPay.dismiss();
                            startActivity(new Intent(getContext(), PayDetailsActivity.class));
                        }
                    })
                    .setOnClickLisenter(R.id.iv_back, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPaperPraxisDialogPay.dismiss();
                        }
                    })
                    .show();
        }

    }

    /**
     * Handles a fetched result: stores it, recomputes IS_BOUGHT from it and renders through the
     * same path as a result from the Intent.
     */
    private void returnExamResult(ExamEntity result) {
        EXAM_RESULT = result;
        IS_BOUGHT = isBought();

        initResultViewAndData();
    }

    /**
     * Sends the part id, result id and stored group-chat id. On errNo 0 the "result" field is
     * parsed into ExamEntity and rendered; any other errNo shows the server's msg; malformed JSON
     * is only printed; a network error shows the net_error toast.
     */
    private void getResultInfo(String part_id, String result_id) {
        final ParametersGet get = new ParametersGet(getString(R.string.edu_openapi) + "newtk/getResultInfo");
        get.addParameter("part_id", part_id);
        get.addParameter("result_id", result_id);
        get.addParameter("groupchat_id", SharePreferencesUtils.getGroupId(getContext()));
        DranemexHttp.Get(getContext(), get, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("errNo") == 0) {
                        ExamEntity result = GsonUtil.GsonToBean(jsonObject.getString("result"), ExamEntity.class);

                        returnExamResult(result);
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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        clearData();
        initData(intent);
        initView();
    }

    private void clearData() {
        EXAM_RESULT = null;
        PART_ID = null;
        RESULT_ID = null;
        allRight = true;
        allHaveVideo = false;
    }

    @Override
    protected void onEventBus(EventBusMessage eventBusMessage) {
        super.onEventBus(eventBusMessage);
        switch (eventBusMessage.getId()) {
            // A successful video payment unlocks the explanation buttons without reloading the
            // result; the next click goes straight to the video pager.
            case EventBusCode.EVENTBUS_PAY_VIDEO_SUCCESS:
                IS_BOUGHT = true;
                break;
        }
    }


}
