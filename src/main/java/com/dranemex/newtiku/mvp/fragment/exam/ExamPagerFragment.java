/*
 * Renders one question of an exam paper as a pager page: the title with a type icon and a year
 * tag, an "n/total" counter, the answer options, and previous/next buttons. The host activity
 * decides the mode. Under ExamParseActivity, SHOW_ANSWER turns on a review section with the
 * correct answer, the user's answer, the text explanation and a video button. Under
 * ExamPaperActivity, the user's choices are stored in the activity's answer map, and moving to the
 * next page posts this question's answer to the Newsubmit endpoint. initData must fill the fields
 * from the arguments before initView uses them. IS_BOUGHT controls access to the video and changes
 * to true when a payment-success event arrives.
 */
package com.dranemex.newtiku.mvp.fragment.exam;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExamEntity;
import com.dranemex.newtiku.entity.ExamQAEntity;
import com.dranemex.newtiku.mvp.activity.exam.ExamPaperActivity;
import com.dranemex.newtiku.mvp.activity.exam.ExamParseActivity;
import com.dranemex.newtiku.mvp.activity.main.MediaPlayActivity;
import com.dranemex.newtiku.mvp.activity.personal.PayDetailsActivity;
import com.dranemex.newtiku.mvp.adapter.ExamPagerFragmentAdapter;
import com.dranemex.newtiku.mvpbase.base.BaseFragment;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.RichTextUtils;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.view.CenterAlignImageSpan;
import com.dranemex.newtiku.view.GridItemDecoration;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamPagerFragment extends BaseFragment {

    @BindView(R.id.problem_desc)
    TextView problemDesc;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_your_answer)
    TextView mTvYourAnswer;
    @BindView(R.id.tv_right_answer)
    TextView mTvRightAnswer;
    @BindView(R.id.tv_answer_status)
    TextView mTvAnswerStatus;
    @BindView(R.id.cl_answer)
    ConstraintLayout clAnswer;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;
    @BindView(R.id.tv_video_parse)
    RoundTextView tvVideoParse;
    @BindView(R.id.cl_parse_answer)
    ConstraintLayout clParseAnswer;
    @BindView(R.id.tv_parse_answer)
    TextView tvParseAnswer;
    @BindView(R.id.view_divider2)
    View viewDivider2;
    @BindView(R.id.tv_indexNum)
    TextView tvIndexNum;


    /**
     * Position and total count as 1-based strings, such as "3" and "10". They are compared as
     * text, not as numbers.
     */
    private String mIndexNum;
    private String mTotalNum;
    /**
     * EXAM is the question for this page. bigEXAM is the enclosing paper and supplies part_id and
     * result_id when answers are submitted.
     */
    private ExamEntity.Exam EXAM;
    private ExamEntity bigEXAM;
    private boolean CHAR_COMMIT;
    private boolean SHOW_ANSWER;
    /**
     * Kept in a field so that the dialog's own button listeners can dismiss it.
     */
    private AlertDialog mPaperPraxisDialogPay;

    /**
     * The purchase flag is stored under the key "boolean", and initData reads it back under the
     * same key.
     */
    public static ExamPagerFragment newInstance(String indexNum, String totalNum, ExamEntity.Exam exam, boolean isBought, ExamEntity bigExam) {
        ExamPagerFragment examPagerFragment = new ExamPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("indexNum", indexNum);
        bundle.putString("totalNum", totalNum);
        bundle.putParcelable("problem", exam);
        bundle.putParcelable("bigexam", bigExam);
        bundle.putBoolean("boolean", isBought);
        examPagerFragment.setArguments(bundle);
        return examPagerFragment;
    }

    Unbinder unbinder;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.tv_submit_answer)
    RoundTextView tvSubmitAnswer;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_remove_wrong)
    RoundTextView tvRemoveWrong;


    @BindView(R.id.group_next)
    Group groupNext;
    @BindView(R.id.group_pre)
    Group groupPre;

    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.view_red)
    View viewRed;
    @BindView(R.id.view_next)
    View viewNext;
    @BindView(R.id.view_pre)
    View viewPre;
    @BindView(R.id.view_red2)
    View viewRed2;


    /**
     * The Unbinder kept here is released in onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_pager;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * Expects the fragment to have been built with newInstance, because getArguments() is used
     * without a null check.
     */
    @Override
    protected void initData() {
        EXAM = getArguments().getParcelable("problem");
        bigEXAM = getArguments().getParcelable("bigexam");
        mIndexNum = getArguments().getString("indexNum");
        mTotalNum = getArguments().getString("totalNum");
        IS_BOUGHT = getArguments().getBoolean("boolean");
        SHOW_ANSWER = getActivity() instanceof ExamParseActivity;
    }

    private boolean IS_BOUGHT;

    /**
     * The order matters: title, counter, navigation and option list are built first. The review
     * section is shown only when the host is ExamParseActivity.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setProblemTitle();
        setIndexNumText();
        setPreNextView();
        initRecyclerView();
        if (SHOW_ANSWER) {
            clAnswer.setVisibility(View.VISIBLE);
            if (EXAM != null) {
                setAnswer(EXAM.getAnswer(), EXAM.getUser_check());
                tvVideoParse.setVisibility(EXAM.getHave_video() == 1 ? View.VISIBLE : View.GONE);
            }
            showAnswerParse();
        }
    }

    /**
     * The explanation block is hidden when text_parsing is null or empty. Otherwise RichTextUtils
     * renders it into tvParseAnswer.
     */
    private void showAnswerParse() {
        boolean hasParse = !TextUtils.isEmpty(EXAM.getText_parsing());
        clParseAnswer.setVisibility(hasParse ? View.VISIBLE : View.GONE);
        if (hasParse) {
            RichTextUtils.into(getContext(), EXAM.getText_parsing(), tvParseAnswer);
        }
    }

    /**
     * With index "1" of "10", the previous button is hidden; with "10" of "10", the next button is
     * hidden. A paper with a single question, "1" of "1", hides both.
     */
    private void setPreNextView() {
        if ("1".equals(mIndexNum)) {
            groupPre.setVisibility(View.GONE);
        }
        if (mIndexNum.equals(mTotalNum)) {
            groupNext.setVisibility(View.GONE);
        }
    }

    /**
     * Commas are removed from both answers before they are compared, so "A,C" and "AC" count as
     * equal. Only an exact match sets the "answered correctly" text and the green background. An
     * empty user answer shows "this question was not answered" and hides the user's answer line.
     */
    private void setAnswer(String correct, String userInput) {
        if (!TextUtils.isEmpty(correct)) {
            correct = correct.replace(",", "");
            mTvRightAnswer.setText(correct);
        }
        if (!TextUtils.isEmpty(userInput)) {
            userInput = userInput.replaceAll(",", "");
        }
        if (TextUtils.isEmpty(userInput)) {
            mTvAnswer.setText("本题未作答。");
            mTvYourAnswer.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(userInput)) {
            mTvYourAnswer.setText(userInput);
            if (userInput.equals(correct)) {
                mTvAnswerStatus.setText("回答正确");
                if (getActivity() != null) {
                    mTvAnswerStatus.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_answer_green));
                }
            }
        }

    }

    private void setProblemTitle() {
        // Removing <p> and turning </p> into <br> makes each paragraph end with a line break. For
        // example, "<p>Q</p>" becomes "Q<br>".
        String problem = EXAM.getName().replaceAll("<p>", "").replaceAll("</p>", "<br>");
        RichTextUtils.init(getmContext(), problem).spanFix(builder -> {

            // The type icon is placed before the title and the year tag after it.
            builder.insert(0, getTypeDrawable());
            builder.append(getYearDrawable());
        }).into(problemDesc);

    }

    /**
     * A null year, or exactly "(0年模拟题)", is shown as "模拟题" (mock question). Any other value is
     * shown as given. All three branches use the Font14Style999 style.
     */
    private CharSequence getYearDrawable() {

        if (EXAM.getYears() != null) {
            if ((EXAM.getYears()).equals("(0年模拟题)")) {
                SpannableString textSpan = new SpannableString("模拟题");
                textSpan.setSpan(new TextAppearanceSpan(getmContext(), R.style.Font14Style999), 0,
                        textSpan.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                return textSpan;
            } else {
                SpannableString textSpan = new SpannableString(EXAM.getYears());
                textSpan.setSpan(new TextAppearanceSpan(getmContext(), R.style.Font14Style999), 0,
                        textSpan.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                return textSpan;
            }

        } else {
            SpannableString textSpan = new SpannableString("模拟题");
            textSpan.setSpan(new TextAppearanceSpan(getmContext(), R.style.Font14Style999), 0,
                    textSpan.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            return textSpan;
        }
    }

    /**
     * Types "1", "2" and "3" each get their own icon, and any other value falls back to the type-1
     * icon. The bounds are set to the drawable's intrinsic size so the span has a size to draw at.
     * The span covers only the first of two spaces, which leaves the second as a gap before the
     * title.
     */
    private CharSequence getTypeDrawable() {
        Drawable drawable = null;
        String type = EXAM.getType();
        if ("1".equals(type)) {
            drawable = getmContext().getResources().getDrawable(R.drawable.ic_exam_type_1);
        } else if ("2".equals(type)) {
            drawable = getmContext().getResources().getDrawable(R.drawable.ic_exam_type_2);
        } else if ("3".equals(type)) {
            drawable = getmContext().getResources().getDrawable(R.drawable.ic_exam_type_3);
        } else {
            drawable = getmContext().getResources().getDrawable(R.drawable.ic_exam_type_1);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString("  ");
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;

    }

    /**
     * A user who has bought access gets a statistics event and then MediaPlayActivity for this
     * question's id. Anyone else sees a pay dialog: its pay button closes the dialog and opens
     * PayDetailsActivity, and its back button only closes it.
     */
    @OnClick(R.id.tv_video_parse)
    void OnClickVideoParse() {
        if (IS_BOUGHT) {
            BuriedPointStatistics.executeWithSubId(getContext(), "10042", "试题解析页");
            startActivity(MediaPlayActivity.newIntent(getContext(), String.valueOf(EXAM.getId()), true));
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
     * Maps "1", "2" and "3" to single choice, multiple choice and subjective. Any other value
     * counts as single choice.
     */
    private String getExamType(String type) {
        switch (type) {
            case "1":
                return "单选";
            case "2":
                return "多选";
            case "3":
                return "主观";
        }
        return "单选";
    }

    /**
     * For "3/10", only the first mIndexNum.length() characters, "3", are colored red.
     */
    private void setIndexNumText() {
        SpannableString indexSS = new SpannableString(mIndexNum + "/" + mTotalNum);
        int textColor = ContextCompat.getColor(getContext(), R.color.colorPrimaryRed);
        indexSS.setSpan(new ForegroundColorSpan(textColor), 0, mIndexNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvIndexNum.setText(indexSS);
    }

    private ExamPagerFragmentAdapter mSelectAdapter;

    /**
     * In answering mode, the choice saved earlier for this question id is loaded back into the
     * adapter, so returning to a page shows the earlier selection. Review mode builds the adapter
     * with the flag true instead.
     */
    private void initRecyclerView() {
        String selectStr = "";
        if (getActivity() instanceof ExamPaperActivity) {
            selectStr = ((ExamPaperActivity) getActivity()).getSelectedAnswer(String.valueOf(EXAM.getId()));
        }
        if (SHOW_ANSWER) {
            mSelectAdapter = new ExamPagerFragmentAdapter(EXAM, true);
        } else {
            mSelectAdapter = new ExamPagerFragmentAdapter(EXAM, selectStr);
        }
        // Each option click copies the adapter's current selection into the activity's answer map
        // under the question id.
        mSelectAdapter.setOnClickListener(() -> {
            if (getActivity() instanceof ExamPaperActivity) {
                ((ExamPaperActivity) getActivity()).putMapAnswer(String.valueOf(EXAM.getId()), mSelectAdapter.getSelectList());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final GridItemDecoration decoration = new GridItemDecoration.Builder(getContext())
                .setHorizontalSpan(R.dimen.sp_1)
                .setColorResource(R.color.colorGrayEEE)
                .setShowLastLine(false)
                .build();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(mSelectAdapter);
    }


    @OnClick(R.id.tv_pre)
    public void onClickPre() {
        if (getActivity() instanceof ExamPaperActivity) {
            ((ExamPaperActivity) getActivity()).gotoPrePage();
        }
        if (getActivity() instanceof ExamParseActivity) {
            ((ExamParseActivity) getActivity()).gotoPrePage();
        }
    }

    /**
     * In review mode this only moves the page. In answering mode it moves the page and then
     * submits this question's answer, so bigEXAM must not be null.
     */
    @OnClick(R.id.tv_next)
    public void onClickNext() {

        if (getActivity() instanceof ExamParseActivity) {
            ((ExamParseActivity) getActivity()).gotoNextPage();
        }
        if (getActivity() instanceof ExamPaperActivity) {
            ((ExamPaperActivity) getActivity()).gotoNextPage();
            submitExamResult(bigEXAM.getPart_id(),getAnswerString());
        }
    }

    /**
     * Looks through the activity's answer list for entries with this question's id and writes each
     * as "id-answer,", then removes the trailing comma. For example, id "57" with answer "AB"
     * gives "57-AB", no answer gives "57-", and no matching entry gives "". The cast assumes the
     * host is ExamPaperActivity.
     */
    private String getAnswerString() {
        StringBuilder stringBuilder = new StringBuilder();
        String examId = String.valueOf(EXAM.getId());
        for (ExamQAEntity e : ((ExamPaperActivity) getActivity()).getExamQAList()) {
            if (e.getId().equals(examId)) {
                stringBuilder.append(e.getId());
                stringBuilder.append("-");
                stringBuilder.append(TextUtils.isEmpty(e.getAnswer()) ? "" : e.getAnswer());
                stringBuilder.append(",");
            }
        }
        String allAnswer = stringBuilder.toString();
        if (allAnswer.endsWith(",")) {
            allAnswer = allAnswer.substring(0, allAnswer.length() - 1);
        }
        return allAnswer;
    }

    /**
     * Posts the answer string together with the user's uid and name, part_id and result_id to
     * edu_api plus "Newsubmit", signed with the secrectKey resource. A reply with errNo 0 is
     * parsed as an ExamEntity. Any other errNo shows the server's msg, and a network failure shows
     * the net_error text.
     */
    private void submitExamResult(String partId, String answer) {
        ParametersPost parameters = new ParametersPost(getString(R.string.edu_api) + "Newsubmit");
        parameters.addParameter("all_answer", answer);
        parameters.addParameter("uid", ApplicationEx.getInstance().getUserInfo().getUid());
        parameters.addParameter("username", ApplicationEx.getInstance().getUserName());
        parameters.addParameter("part_id", partId);
        parameters.addParameter("result_id", bigEXAM.getResult_id());
        DranemexHttp.Post(getContext(), "Newsubmit", getString(R.string.secrectKey), parameters, false, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("errNo") == 0) {
                        ExamEntity exam = GsonUtil.GsonToBean(object.getString("result"), ExamEntity.class);

                    } else {
                        showToast(object.getString("msg"));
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

    /**
     * After a payment-success event, the next click on the video button opens the player instead
     * of the pay dialog.
     */
    @Override
    protected void onEventBus(EventBusMessage message) {
        super.onEventBus(message);
        if (message.getId() == EventBusCode.EVENTBUS_PAY_VIDEO_SUCCESS) {
            IS_BOUGHT = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
        } else {
            isUIVisible = false;
        }
    }

    private boolean isUIVisible;

    /**
     * Submits this question's answer without changing page. It needs the same things as
     * onClickNext: a non-null bigEXAM and an ExamPaperActivity host.
     */
    public void UpDate(){

        submitExamResult(bigEXAM.getPart_id(),getAnswerString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    private int counter = 0;
    private boolean isLoading = false;
    private GestureDetector mGestureDetector;
    private static final int FLING_MIN_DISTANCE = 20;
    private static final int FLING_MIN_VELOCITY = 0;
    public static boolean flag = false;

}
