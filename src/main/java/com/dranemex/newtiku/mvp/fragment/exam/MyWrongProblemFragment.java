/*
 * Shows one question from a wrong-answer list inside MyWrongDetailActivity, with its position,
 * total count, subject id and the whole wrong sheet taken from the fragment arguments. The title
 * is rendered as rich text with a type badge in front and a year label behind, and the options are
 * listed through MyWrongSelectAdapter. Choosing an option arms the confirm button, which sends
 * "praxisId-selection" to the presenter. A result handed to returnSubmitResult marks the answer in
 * the adapter, reveals the answer, parse and video panels, and may play an error sound.
 * resultEntity is saved under the question id and replayed on recreation, and removing the
 * question clears it and asks the host activity to drop this page.
 */
package com.dranemex.newtiku.mvp.fragment.exam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.OneWrongEntity;
import com.dranemex.newtiku.entity.WrongSheetEntity;
import com.dranemex.newtiku.mvp.activity.exam.MyWrongDetailActivity;
import com.dranemex.newtiku.mvp.activity.main.MediaPlayActivity;
import com.dranemex.newtiku.mvp.activity.personal.PayDetailsActivity;
import com.dranemex.newtiku.mvp.adapter.MyWrongSelectAdapter;
import com.dranemex.newtiku.mvp.contract.MyWrongContract;
import com.dranemex.newtiku.mvp.presenter.impl.MyWrongPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseFragment;
import com.dranemex.newtiku.util.RichTextUtils;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.view.CenterAlignImageSpan;
import com.dranemex.newtiku.view.GridItemDecoration;
import com.dranemex.newtiku.view.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MyWrongProblemFragment extends BaseFragment<MyWrongContract.Presenter> implements MyWrongContract.View {

    private static String SUBMIT_RESULT_ENTITY = "submit_result_entity";

    @BindView(R.id.tv_submit_answer)
    TextView tvSubmitAnswer;
    @BindView(R.id.tv_right_answer)
    TextView mTvRightAnswer;  //回答正确展示
    @BindView(R.id.tv_your_answer)
    TextView mTvYourAnswer;  //用户答案展示
    @BindView(R.id.tv_answer_status)
    TextView mTvAnswerStatus;  //答案是否正确展示
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;   //本题答案展示
    @BindView(R.id.problem_desc)
    TextView problemDesc;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_remove_wrong)
    TextView tvRemoveWrong;
    @BindView(R.id.tv_lianxi)
    Button tvLianxi;
    @BindView(R.id.tv_video_parse)
    Button tvVideoParse;
    @BindView(R.id.tv_video_parse_nohavevideo)
    Button tvVideoParseNohavevideo;
    @BindView(R.id.cl_parse_answer)
    ConstraintLayout clParseAnswer;
    @BindView(R.id.tv_parse_answer)
    TextView tvParseAnswer;
    @BindView(R.id.exam_constrain_duidaan)
    ConstraintLayout examConstrainDuidaan;
    private HashMap<Object, Object> saveanswers;
    /**
     * Holds the current player so the next PlayMusic call and onDestroyView can release it.
     */
    private MediaPlayer music;
    @BindView(R.id.cl_answer)
    ConstraintLayout clAnswer;

    /**
     * Set to 1 when the confirm button submits and reset to 0 in returnSubmitResult, so it is 1
     * only while a submission has no result yet.
     */
    int ChangeTheField = 0;   //0不做操作 1另一个有操作
    Unbinder unbinder;

    @BindView(R.id.exam_constrain_nextquestion)
    ConstraintLayout examConstrainNextquestion;
    @BindView(R.id.exam_duidaan)
    Button examDuidaan;

    /**
     * The question read from the arguments; initView and the title helpers dereference it, so
     * initData must have filled it first.
     */
    private WrongSheetEntity.Item EXAM;
    public ArrayList<Object> objects;
    private MyWrongSelectAdapter mSelectAdapter;
    /*
     *题目返回判断的数据
     */
    private OneWrongEntity.Result resultEntity;
    /**
     * One-based position and total as strings, e.g. "3" of "10"; they are compared as strings to
     * detect the last page, and the index minus one is the page removed from the host.
     */
    private String mIndexNum;
    private String mTotalNum;
    private String SUB_ID; //获取题目所在科目
    private AlertDialog mPaperPraxisDialogPay;

    /**
     * Packs position, total, question, subject id and the whole sheet into the arguments under the
     * keys initData reads back; both entities travel as Parcelables.
     */
    public static MyWrongProblemFragment newInstance(String indexPosition, String i, WrongSheetEntity.Item item, String sub_id, WrongSheetEntity WRONGS_Entity) {
        MyWrongProblemFragment myWrongProblemFragment = new MyWrongProblemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("indexNum", indexPosition);
        bundle.putString("totalNum", i);
        bundle.putParcelable("problem", item);
        bundle.putString("sub_id", sub_id);
        bundle.putParcelable("WRONGS_Entity", WRONGS_Entity);
        myWrongProblemFragment.setArguments(bundle);
        return myWrongProblemFragment;
    }

    @Override
    protected MyWrongPresenterImpl getPresenter() {
        // The presenter is built with this fragment as its view.
        return new MyWrongPresenterImpl(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the annotated fields to the root view from the base class; the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mywrong_problem;
    }

    @Override
    protected void initData() {
        // These keys must match the ones written in newInstance; the arguments bundle exists only
        // when the fragment was built that way.
        EXAM = getArguments().getParcelable("problem");
        mIndexNum = getArguments().getString("indexNum");
        mTotalNum = getArguments().getString("totalNum");
        SUB_ID = getArguments().getString("sub_id");
        WRONGS_Entity = getArguments().getParcelable("WRONGS_Entity");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //设置题目描述信息
        setProblemTitle();
        setPreNextView();
        //recycler 初始化
        initRecyclerView();
        showSubmitButton();
        // A result stored under this question's praxis id by onSaveInstanceState is replayed so
        // the answer panels come back after recreation; the replay also goes through the
        // error-sound check.
        if (null != savedInstanceState && null != savedInstanceState.getSerializable(EXAM.getPraxis_id())) {
            returnSubmitResult((OneWrongEntity.Result) savedInstanceState.getSerializable(EXAM.getPraxis_id()));
        }
    }

    private void setPreNextView() {

        if ("1".equals(mIndexNum)) {


        } else if (mIndexNum.equals(mTotalNum)) {

        } else {


        }
    }

    /*
     * 设置回答内容
     * */
    @SuppressLint("SetTextI18n")
    private void setAnswer(String NormalAnswer, String MyAnswer) {
        // Commas are stripped from both answers, e.g. "A,C" becomes "AC", so the two sides are
        // compared in the same form.
        if (!TextUtils.isEmpty(NormalAnswer)) {
        	NormalAnswer = NormalAnswer.replace(",","");
            mTvRightAnswer.setText(NormalAnswer);
        }
        if (!TextUtils.isEmpty(MyAnswer)) {
        	MyAnswer = MyAnswer.replaceAll(",","");
        }

        // An empty user answer shows the unanswered text and hides the user-answer view; the
        // status view keeps its layout state.
        if (TextUtils.isEmpty(MyAnswer)) {//如果未作答
            mTvAnswer.setText("本题未作答。");
            mTvYourAnswer.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(MyAnswer)) {
        	
            mTvYourAnswer.setText(MyAnswer);
            // For correct "A,B" and user "A,B" both become "AB", so the status turns green with
            // the correct text; any mismatch leaves the status as the layout set it.
            if (NormalAnswer.equals(MyAnswer)) { // 如果答案正确
                mTvAnswerStatus.setText("回答正确");
                if (getActivity() != null) {
                    mTvAnswerStatus.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_answer_green));
                }
            }
        }
    }

    /**
     * 设置标题
     */
    private void setProblemTitle() {
        // Opening p tags are dropped and closing ones become line breaks so paragraphs stack in
        // one TextView, then the badge is inserted at the start and the year label appended before
        // rendering into problemDesc.
        String html = EXAM.getName()
                .replaceAll("<p>", "")
                .replaceAll("</p>", "<br>");// 标题，选择项

        RichTextUtils.init(getContext(), html).spanFix(builder -> {
            builder.insert(0, getTypeDrawable());
            builder.append(getYearDrawable());
        }).into(problemDesc);
    }

    /**
     * 获取年份标识
     */
    private CharSequence getYearDrawable() {
        // A null year and the literal "(0年模拟题)" both produce the label "模拟题"; any other value is
        // shown as given, all in the same small grey style.
        if (EXAM.getYears() != null) {
            if (EXAM.getYears().equals("(0年模拟题)")) { //判断是否是模拟题
                SpannableString spannableString = new SpannableString("模拟题");
                spannableString.setSpan(new TextAppearanceSpan(getmContext(), R.style.Font14Style999), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            } else {
                SpannableString spannableString = new SpannableString(EXAM.getYears());
                spannableString.setSpan(new TextAppearanceSpan(getmContext(), R.style.Font14Style999), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
        } else {
            SpannableString spannableString = new SpannableString("模拟题");
            spannableString.setSpan(new TextAppearanceSpan(getmContext(), R.style.Font14Style999), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    /**
     * 获取题目显示格式
     */
    private CharSequence getTypeDrawable() {
        // Type "2" and "3" pick other badges; any other value, including null, keeps the
        // single-choice badge because the equals calls start from the literal.
        int drawableResId = R.drawable.ic_exam_type_1; // 单选
        String type = EXAM.getType(); // 系列课试题类型 1: 单选  2: 多选  3:主观
        if ("2".equals(type)) {
            drawableResId = R.drawable.ic_exam_type_2;
        } else if ("3".equals(type)) {
            drawableResId = R.drawable.ic_exam_type_3;
        }
        Drawable examTypeDrawable = getResources().getDrawable(drawableResId);
        // An ImageSpan draws nothing sensible without bounds, so they are set to the drawable's
        // own size.
        examTypeDrawable.setBounds(0, 0, examTypeDrawable.getIntrinsicWidth(), examTypeDrawable.getIntrinsicHeight());
        ImageSpan span = new CenterAlignImageSpan(examTypeDrawable, DynamicDrawableSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString("  ");
        // The span covers only the first of the two spaces; the second stays as a gap between the
        // badge and the title text.
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    //点击提交答案
    @OnClick({R.id.tv_submit_answer})
    void OnClickSubmitAnswer() {
    }

    private WrongSheetEntity WRONGS_Entity;

    //点击移除错误
    @OnClick({R.id.tv_remove_wrong})
    void OnClickRemoveWrong() {
        // The stored result is cleared before the removal request, so a later save no longer
        // writes it.
        resultEntity = null;

        BuriedPointStatistics.executeWithSubId(getContext(), "10057", "错题详情页");
        // Success is reported through removeWrongSuccess, which asks the host to drop this page.
        mPresenter.removeWrong(EXAM.getPraxis_id());
    }

    /**
     * Builds "id-selection", e.g. id 123 with selection "AB" gives "123-AB"; a null or empty
     * selection gives "123-".
     */
    final String getAnswerString() {
        String answer = mSelectAdapter.getSelectList();
        answer = TextUtils.isEmpty(answer) ? "" : answer;
        return EXAM.getPraxis_id() + "-" + answer;
    }

    /**
     * Maps the type code to its label; an unknown code falls back to the single-choice label.
     */
    private String getExamType(String type) {
        switch (type) {
            case "2":
                return "多选";
            case "1":
                return "单选";
            case "3":
                return "主观";
            default:
                return "单选";
        }
    }

    private void setIndexNumText() {
        // For "3/10" only the first mIndexNum.length() characters, here "3", are coloured red.
        SpannableString ss = new SpannableString(mIndexNum + "/" + mTotalNum);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimaryRed));
        ss.setSpan(span, 0, mIndexNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        // The adapter is built from the question, so its options come from the same item that
        // supplies the title.
        mSelectAdapter = new MyWrongSelectAdapter(EXAM);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView.ItemDecoration itemDecoration = new GridItemDecoration.Builder(getContext())
                .setHorizontalSpan(R.dimen.sp_1)
                .setColorResource(R.color.colorGrayEEE)
                .setShowLastLine(false)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(mSelectAdapter);
        // The confirm button gets its new background and submit handler only after the adapter
        // reports an option click, so it submits nothing before a choice is made.
        mSelectAdapter.setOnClickListener(() -> {
            //更换按钮样式
            examDuidaan.setBackground(getResources().getDrawable(R.drawable.shape_rightyesanswer));
            examDuidaan.setOnClickListener(new OnMultiClickListener() { //  响应点击事件
                @Override
                public void onMultiClick(View v) {
                    ChangeTheField = 1;
                    // Sends the "id-selection" string from getAnswerString; the result is expected
                    // back through returnSubmitResult.
                    mPresenter.submitAnswer(getAnswerString());
                }
            });
        });
    }

    /**
     * Stores the result first because notifyRecyclerView and showAnswerAndButton read the field,
     * not the parameter.
     */
    public void returnSubmitResult(OneWrongEntity.Result resultEntity) {
        this.resultEntity = resultEntity;
        notifyRecyclerView();
        showAnswerAndButton();
        ChangeTheField = 0;

        // The error sound plays only when the correct answer differs from the user's choice,
        // commas aside, as on the screen. A null result plays nothing.
        if ((resultEntity != null) && !resultEntity.getAnswer().equals(resultEntity.getCheck()) &&
                (resultEntity.getCheck() == null || !resultEntity.getAnswer().replace(",", "").equals(resultEntity.getCheck().replace(",", "")))) { // 答案错误
            // For answer "A,B" and check "AB" the raw strings differ but the stripped ones match,
            // so no sound plays; a null check counts as wrong.
            PlayMusic(R.raw.error_answer);
        }
    }

    /**
     * 移除错题
     */
    public void removeWrongSuccess() {
        // Drops page index minus one, e.g. index "3" removes position 2; with any other host
        // activity nothing happens.
        FragmentActivity activity = getActivity();
        if (activity instanceof MyWrongDetailActivity) {
            ((MyWrongDetailActivity) activity).deleteFragment(Integer.valueOf(mIndexNum)-1);
        }
    }


    /*
     * 提交答案后的控件显示和内容变更
     * */
    private void showAnswerAndButton() {

        //正确答案的容器显示
        examConstrainDuidaan.setVisibility(View.GONE);
        // After a result, the confirm container and submit view are hidden and the answer block,
        // remove button and next bar are shown.
        tvSubmitAnswer.setVisibility(View.GONE);
        clAnswer.setVisibility(View.VISIBLE);
        //底部View显示
        tvRemoveWrong.setVisibility(View.VISIBLE);
        examConstrainNextquestion.setVisibility(View.VISIBLE);
        setAnswer(resultEntity.getAnswer(), resultEntity.getCheck());

        tvLianxi.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // On the last page, where index equals total, the host's backinterface is called,
                // otherwise gotoNextPage; the cast assumes the host is MyWrongDetailActivity.
                if (mIndexNum.equals(String.valueOf(mTotalNum))) {
                    ((MyWrongDetailActivity) getActivity()).backinterface();
                } else {
                    ((MyWrongDetailActivity) getActivity()).gotoNextPage();
                }
            }
        });
        // Video availability comes from the question, while the purchase flag is read from the
        // whole sheet at click time.
        if (EXAM.getHave_video() == 1) {
            tvVideoParse.setVisibility(View.VISIBLE);
            tvVideoParseNohavevideo.setVisibility(View.GONE);
            tvVideoParse.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // A bought sheet records a statistics event and opens the player for this
                    // question; otherwise a pay dialog opens whose pay button goes to
                    // PayDetailsActivity and whose back button only closes it.
                    if (WRONGS_Entity.getIs_buy() == 1) {
                        BuriedPointStatistics.executeWithSubId(getContext(), "10030", "我的错题-视频解析");
                        startActivity(MediaPlayActivity.newIntent(getContext(), String.valueOf(EXAM.getPraxis_id()), true));
                    } else {
                        mPaperPraxisDialogPay = new AlertDialog.Builder(getContext())
                                .setContentView(R.layout.dialog_pay_exclusive)
                                .setOnClickLisenter(R.id.bt_pay, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mPaperPraxisDialogPay.dismiss();
                                        startActivity(new Intent(getContext(), PayDetailsActivity.class));
                                    }
                                })
                                .setOnClickLisenter(R.id.iv_back, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mPaperPraxisDialogPay.dismiss();
                                    }
                                }).show();
                    }
                }
            });
        } else {
            tvVideoParse.setVisibility(View.GONE);
            tvVideoParseNohavevideo.setVisibility(View.VISIBLE);
        }
        showParseAnswer();
    }

    /**
     * Same panel switch as showAnswerAndButton, but video availability and the purchase flag come
     * from resultEntity.
     */
    private void Comeinagain() {
        //正确答案的容器显示
        examConstrainDuidaan.setVisibility(View.GONE);
        tvSubmitAnswer.setVisibility(View.GONE);
        clAnswer.setVisibility(View.VISIBLE);
        //底部View显示
        tvRemoveWrong.setVisibility(View.VISIBLE);
        examConstrainNextquestion.setVisibility(View.VISIBLE);
        setAnswer(resultEntity.getAnswer(), resultEntity.getCheck());
        boolean hasParse = !TextUtils.isEmpty(resultEntity.getText_parsing());
        clParseAnswer.setVisibility(hasParse ? View.VISIBLE : View.GONE);
        if (hasParse) {
            RichTextUtils.into(getContext(), resultEntity.getText_parsing(), tvParseAnswer);
        }
        tvLianxi.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mIndexNum.equals(String.valueOf(mTotalNum))) {
                    ((MyWrongDetailActivity) getActivity()).backinterface();
                } else {
                    ((MyWrongDetailActivity) getActivity()).gotoNextPage();
                }
            }
        });
        if (resultEntity.getHave_video() == 1) {
            tvVideoParse.setVisibility(View.VISIBLE);
            tvVideoParseNohavevideo.setVisibility(View.GONE);
            tvVideoParse.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Read at click time, so a pay-success event that onEventBus records on
                    // resultEntity unlocks the video here without rebuilding the listener.
                    if (resultEntity.getIs_buy() == 1) {
                        BuriedPointStatistics.executeWithSubId(getContext(), "10030", "我的错题-视频解析");
                        startActivity(MediaPlayActivity.newIntent(getContext(), String.valueOf(EXAM.getPraxis_id()), true));
                    } else {
                        mPaperPraxisDialogPay = new AlertDialog.Builder(getContext())
                                .setContentView(R.layout.dialog_pay_exclusive)
                                .setOnClickLisenter(R.id.bt_pay, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mPaperPraxisDialogPay.dismiss();
                                        startActivity(new Intent(getContext(), PayDetailsActivity.class));
                                    }
                                })
                                .setOnClickLisenter(R.id.iv_back, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mPaperPraxisDialogPay.dismiss();
                                    }
                                }).show();
                    }
                }
            });
        } else {
            tvVideoParse.setVisibility(View.GONE);
            tvVideoParseNohavevideo.setVisibility(View.VISIBLE);
        }
    }

    private void showParseAnswer() {
        // The parse panel is shown only when the parse text is non-empty, and that text is
        // rendered as rich text.
        boolean hasParse = !TextUtils.isEmpty(resultEntity.getText_parsing());
        clParseAnswer.setVisibility(hasParse ? View.VISIBLE : View.GONE);
        if (hasParse) {
            RichTextUtils.into(getContext(), resultEntity.getText_parsing(), tvParseAnswer);
        }
    }

    /**
     * 更新RecyclerView状态
     */
    private void notifyRecyclerView() {
        // Passes the correct answer to the adapter so it can mark the options.
        mSelectAdapter.setShowAnswer(resultEntity.getAnswer());
    }

    /*
     * 是否显示提交按钮
     * */
    private void showSubmitButton() {

    }


    @Override
    protected void onEventBus(EventBusMessage eventBusMessage) {
        super.onEventBus(eventBusMessage);
        // A video purchase marks the stored result as bought; the event is ignored while no result
        // exists.
        if (eventBusMessage.getId() == EventBusCode.EVENTBUS_PAY_VIDEO_SUCCESS && resultEntity != null) {
            resultEntity.setIs_buy(1);
        }

    }

    private void PlayMusic(int raw) {
        // A new player is created on every call and kept in music; the previous one is released.
        if (music != null) {
            music.release();
        }
        music = MediaPlayer.create(getmContext(), raw);
        music.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released and nulled so a later PlayMusic call does not release it twice;
        // the views are unbound after super.
        if (music != null) {
            music.release();
            music = null;
        }
        unbinder.unbind();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The result is saved only when present, keyed by praxis id to match the lookup in
        // initView; the cast there expects the stored object to be a OneWrongEntity.Result.
        if (resultEntity != null) {
            Log.e(getClass().getSimpleName(), "onSaveInstance");
            outState.putSerializable(EXAM.getPraxis_id(), resultEntity);
        }
    }
}
