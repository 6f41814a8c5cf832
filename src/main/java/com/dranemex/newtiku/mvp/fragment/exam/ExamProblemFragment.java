/*
 * Renders one question of a practice group and handles answering it. `newInstance` packs the
 * question, its group and the position strings into arguments, which `initData` copies into
 * fields. `initView` then draws the title and the option list, and, if the question is already
 * answered, the answer panel. Picking options stores the selection in the hosting
 * `StartPracticeActivity` and arms the submit button. Submitting posts to `submitAnswer`, keeps
 * the parsed reply in `SUBMITBEAN`, plays a sound, may animate a coin image, and redraws the
 * answer panel. When `mIndexNum` equals the group's list size, the question is treated as the last
 * one and gets "next group" controls instead of "next question" controls.
 */
package com.dranemex.newtiku.mvp.fragment.exam;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExamEntity;
import com.dranemex.newtiku.entity.ExamQAEntity;
import com.dranemex.newtiku.entity.StartPracticeEntity;
import com.dranemex.newtiku.entity.SubmitAnswerEntity;
import com.dranemex.newtiku.mvp.activity.exam.StartPracticeActivity;
import com.dranemex.newtiku.mvp.activity.main.MediaPlayActivity;
import com.dranemex.newtiku.mvp.activity.personal.PayDetailsActivity;
import com.dranemex.newtiku.mvp.adapter.ProblemSelectAdapter;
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
import com.dranemex.newtiku.view.OnMultiClickListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * `initView` reads `STARTBEAN`, `STARTBIG` and `mIndexNum`, which only `initData` sets. So
 * `initData` must have run before `initView` or those reads throw `NullPointerException`.
 */
public class ExamProblemFragment extends BaseFragment  {
    /**
     * Position strings from the arguments. The last question is found by plain string comparison,
     * e.g. `"5"` equals `String.valueOf(5)` for a five-item group, so both sides must be formatted
     * the same way.
     */
    private String mIndexNum, mTotalNum;
    /**
     * Created in `initRecyclerView`. `initbeendone` and the submit callback call `updateRightItem`
     * on it, so it must exist before either runs.
     */
    private ProblemSelectAdapter mSelectAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.linear)
    LinearLayout linearLayout;
    @BindView(R.id.problem_desc)
    TextView problemDesc;
    @BindView(R.id.cl_answer)
    ConstraintLayout clAnswer;
    @BindView(R.id.cl_parse_answer)
    ConstraintLayout clParseAnswer;
    /**
     * Filled in `onCreateView` and released in `onDestroyView`. After unbinding, ButterKnife nulls
     * the bound view fields, which the submit callback relies on to detect a destroyed view.
     */
    Unbinder unbinder;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Chooses the adapter constructor in `initRecyclerView`: when true, the adapter is built with
     * the answer flag; when false, it is built with the activity's stored selection.
     */
    private boolean SHOW_ANSWER = false;
    @BindView(R.id.tv_lianxi)
    Button tvLianxi;
    @BindView(R.id.exam_duidaan)
    Button examDuidaan;
    @BindView(R.id.tv_nextgroup)
    Button tvNextgroup;
    @BindView(R.id.exam_constrain_duidaan)
    ConstraintLayout examConstrainDuidaan;
    @BindView(R.id.exam_constrain_nextgroup)
    ConstraintLayout examConstrainNextgroup;
    @BindView(R.id.exam_constrain_nextquestion)
    ConstraintLayout examConstrainNextquestion;
    @BindView(R.id.tv_video_parse)
    Button tvVideoParse;
    @BindView(R.id.tv_video_group_parse)
    Button tvVideoGroupParse;
    @BindView(R.id.tv_parse_answer)
    TextView tvParseAnswer;
    @BindView(R.id.tv_your_answer)
    TextView mTvYourAnswer;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;
    @BindView(R.id.tv_right_answer)
    TextView mTvRightAnswer;
    @BindView(R.id.tv_answer_status)
    TextView mTvAnswerStatus;
    @BindView(R.id.imageview_integral_display)
    ImageView imageviewIntegralDisplay;
    @BindView(R.id.tv_video_parse_nohavevideo)
    Button tvVideoParseNohavevideo;
    @BindView(R.id.tv_video_group_parse_nohavevideo)
    Button tvVideoGroupParseNohavevideo;
    /**
     * Holds the latest pay dialog so its own button listeners can dismiss it. Each tap on a locked
     * video button builds a new dialog and overwrites this reference.
     */
    private AlertDialog mPaperPraxisDialogPay;
    private boolean IS_BOUGHT;
    public static boolean flag = false;
    private int RESULT_ID, message;
    /**
     * `STARTBEAN` is the question shown here and `STARTBIG` is its group, which supplies the list
     * size, next group id, result id and the demo and purchase flags.
     */
    private StartPracticeEntity.ResultBean.ListBean STARTBEAN;
    private StartPracticeEntity.ResultBean STARTBIG;
    private ExamEntity bigEXAM;
    private ExamEntity.Exam EXAM;
    private boolean CHAR_COMMIT;
    /**
     * Server reply for this question after a successful submit, or restored from saved state. Once
     * it is non-null, `initbeendone` treats the question as answered even when the server log
     * status is 0.
     */
    private SubmitAnswerEntity.ResultBean SUBMITBEAN;
    /**
     * Most recent sound player. Each player releases itself when playback completes.
     */
    private MediaPlayer music;
    /**
     * Accumulates correct multi-select marks, each followed by a comma. For example, correct marks
     * A and C give `"A,C,"`, which is passed to the adapter in one call.
     */
    private String temp = "";
    public void UpDate() {

    }

    /**
     * Argument keys written here must match the ones `initData` reads. Both beans go in as
     * `Parcelable`, so the entity classes must implement it.
     */
    public static ExamProblemFragment newInstance(String num, String totalNum,  StartPracticeEntity.ResultBean.ListBean bean, StartPracticeEntity.ResultBean startbig,  int RESULT_ID) {
        ExamProblemFragment fragment = new ExamProblemFragment();
        Bundle args = new Bundle();
        args.putString("indexNum", num);
        args.putString("totalNum", totalNum);
        args.putParcelable("startbean", bean);
        args.putParcelable("startbig", startbig);
        args.putInt("RESULT_ID",RESULT_ID);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_problem;
    }

    /**
     * No presenter is used; the submit request is issued directly from this fragment.
     */
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // `getArguments()` is non-null only when the fragment was built through `newInstance`;
        // otherwise each of these reads throws.
        STARTBEAN = getArguments().getParcelable("startbean");
        STARTBIG = getArguments().getParcelable("startbig");
        mIndexNum = getArguments().getString("indexNum");
        mTotalNum = getArguments().getString("totalNum");
        RESULT_ID = getArguments().getInt("RESULT_ID");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // A state bundle exists only on recreation. The saved reply is looked up under the
        // question id used in `onSaveInstanceState`, and its answer and check are copied into
        // `STARTBEAN` so the redraw below shows the submitted result.
        if(savedInstanceState != null){
            if(savedInstanceState.getSerializable(STARTBEAN.getId()) != null)  {
                SUBMITBEAN = (SubmitAnswerEntity.ResultBean) savedInstanceState.getSerializable(STARTBEAN.getId());
                STARTBEAN.setAnswer(SUBMITBEAN.getAnswer());
                STARTBEAN.setUser_check(SUBMITBEAN.getCheck());
            }
        }
        // The order matters: `initRecyclerView` must create `mSelectAdapter` before `initbeendone`
        // highlights options through it.
        setProblemTitle();
        setPreNextView();
        initRecyclerView();
        initbeendone();
    }

    //试题答过
    private void initbeendone() {
        // The panel is shown when the server reports a prior attempt or a reply was restored. The
        // first branch handles the group's last question (next-group controls); the other handles
        // every earlier question (next-question controls).
        if(STARTBEAN.getUser_log_status() != 0 || SUBMITBEAN != null) {
            clAnswer.setVisibility(View.VISIBLE);
            if(mIndexNum.equals(String.valueOf(STARTBIG.getList().size()))){
                examConstrainNextgroup.setVisibility(View.VISIBLE);
                examConstrainNextquestion.setVisibility(View.GONE);
                examConstrainDuidaan.setVisibility(View.GONE);
                // The stored answer wins when non-null, and here even an empty string is passed as
                // is. Otherwise the correct marks come from solutions whose `is_true` is `"1"`.
                if(STARTBEAN.getAnswer() != null) {
                    mSelectAdapter.updateRightItem(STARTBEAN.getAnswer());
                }else {
                    // Type `"2"` (the multi-select type in `getExamType`) sends all correct marks
                    // joined in one call. Every other type calls `updateRightItem` once per
                    // correct mark.
                    if(STARTBEAN.getType().equals("2")){
                        for(int i = 0;i<STARTBEAN.getSolution().size();i++){
                            if(STARTBEAN.getSolution().get(i).getIs_true().equals("1")){
                               String rightsolution = STARTBEAN.getSolution().get(i).getMark();
                               temp = temp+rightsolution+",";
                            }
                        }
                        mSelectAdapter.updateRightItem(temp);
                    }else {
                        for(int i = 0;i<STARTBEAN.getSolution().size();i++){
                            if(STARTBEAN.getSolution().get(i).getIs_true().equals("1")){
                                String rightsolution = STARTBEAN.getSolution().get(i).getMark();
                                mSelectAdapter.updateRightItem(rightsolution);
                            }
                        }
                    }
                }
                // In the last-question branch, the answer text, explanation and next-group
                // listeners are set even when no answer is stored.
                setAnswer(STARTBEAN.getAnswer(),STARTBEAN.getUser_check());
                showAnswerParse();
                showjixuNextgroup();
            }else {
                examConstrainNextgroup.setVisibility(View.GONE);
                examConstrainDuidaan.setVisibility(View.GONE);
                examConstrainNextquestion.setVisibility(View.VISIBLE);
                // Unlike the last-question branch, a null or empty stored answer falls through to
                // the solution list.
                if (!TextUtils.isEmpty(STARTBEAN.getAnswer())) {
                    mSelectAdapter.updateRightItem(STARTBEAN.getAnswer());
                }else {
                    if(STARTBEAN.getType().equals("2")){
                        for(int i = 0;i<STARTBEAN.getSolution().size();i++){
                            if(STARTBEAN.getSolution().get(i).getIs_true().equals("1")){
                                String rightsolution = STARTBEAN.getSolution().get(i).getMark();
                                temp = temp+rightsolution+",";
                            }
                        }
                        mSelectAdapter.updateRightItem(temp);
                    }else {
                        for(int i = 0;i<STARTBEAN.getSolution().size();i++){
                            if(STARTBEAN.getSolution().get(i).getIs_true().equals("1")){
                                String rightsolution = STARTBEAN.getSolution().get(i).getMark();
                                mSelectAdapter.updateRightItem(rightsolution);
                            }
                        }
                    }
                }
                // Only a non-empty stored answer fills in the answer text, explanation and
                // buttons. Without it, the panel is visible with the correct options highlighted
                // but no listeners on the continue or video buttons.
                if (!TextUtils.isEmpty(STARTBEAN.getAnswer())) {
                    setAnswer(STARTBEAN.getAnswer(),STARTBEAN.getUser_check());
                    showAnswerParse();
                    showjixulianxi();
                }
            }
        }

    }

    /**
     * Commas are removed before comparing, so answer `"A,C"` and check `"A,C"` both become `"AC"`
     * and count as correct. Check `"C,A"` becomes `"CA"` and does not match. Only a match changes
     * the status text and background; a mismatch leaves the layout's defaults.
     */
    private void setAnswer(String answer,String check){
        if (!TextUtils.isEmpty(answer)) {
            answer = answer.replace(",", "");
            mTvRightAnswer.setText(answer);
        }
        if (!TextUtils.isEmpty(check)) {
            check = check.replaceAll(",", "");

        }
        // An empty or null check means the user gave no answer: the fixed not-answered text is
        // shown and the your-answer view is hidden.
        if(TextUtils.isEmpty(check)){
            mTvAnswer.setText("本题未作答。");
            mTvYourAnswer.setVisibility(View.GONE);
        }else{
            if (!TextUtils.isEmpty(check)) {
                mTvYourAnswer.setText(check);
                if (check.equals(answer)) {
                    mTvAnswerStatus.setText("回答正确");
                    if(getActivity() != null) {
                        mTvAnswerStatus.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_answer_green));
                    }
                }
            }
        }
    }

    private void showjixuNextgroup() {
        // A null or `"0"` next group id sends control back through the activity's `backinterface`.
        // Any other id starts a new `StartPracticeActivity` for that group with the same result
        // id, then closes this screen via `onBackPressed`.
        tvNextgroup.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Log.e("message", "" + message);
                if(STARTBIG.getNext_gid() == null){
                    ((StartPracticeActivity)getActivity()).backinterface();
                }else {
                    String nowgid = STARTBIG.getNext_gid();
                    if(nowgid.equals("0")){
                        ((StartPracticeActivity)getActivity()).backinterface();
                    }else {
                        BuriedPointStatistics.executeWithSubId(getmContext(), "10123", "主页打卡页");

                        startActivity(StartPracticeActivity.newIntent(getmContext(),nowgid, STARTBIG.getResult_id(), "练习"));
                        getActivity().onBackPressed();
                    }
                }

            }
        });
        // Here the demo flag is a string compared to `"1"`, while the purchase flag is an int
        // compared to `1`. Demo or purchased questions open `MediaPlayActivity` for this question
        // id; any other case shows the pay dialog.
        tvVideoGroupParse.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (STARTBIG.getIs_demo().equals("1")) {
                    BuriedPointStatistics.executeWithSubId(getmContext(), "10042", "试题解析页");
                    startActivity(MediaPlayActivity.newIntent(getmContext(),String.valueOf(STARTBEAN.getId()), true));
                }else {
                if(STARTBIG.getIs_buy() == 1){
                    BuriedPointStatistics.executeWithSubId(getmContext(), "10042", "试题解析页");
                    startActivity(MediaPlayActivity.newIntent(getmContext(),String.valueOf(STARTBEAN.getId()), true));
                }else {
                    // The pay button dismisses the dialog before opening `PayDetailsActivity`; the
                    // back icon only dismisses it.
                    mPaperPraxisDialogPay = new AlertDialog.Builder(getmContext())
                            .setContentView(R.layout.dialog_pay_exclusive)
                            .setOnClickLisenter(R.id.bt_pay, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mPaperPraxisDialogPay.dismiss();
                                    startActivity(new Intent(getmContext(), PayDetailsActivity.class));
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
            }
        });
    }

    private void showjixulianxi() {
        // The continue button asks the hosting activity to move to the next page. The cast assumes
        // the host is a `StartPracticeActivity`.
        tvLianxi.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BuriedPointStatistics.executeWithSubId(getmContext(), "10099", "试题解析页");
            ((StartPracticeActivity)getActivity()).gotoNextPage();
            }
        });
        tvVideoParse.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Log.i("是不是", "onMultiClick: 1--"+STARTBEAN.getHave_video());
                // `have_video` must be 1 before the demo and purchase checks run; otherwise only a
                // toast is shown.
                if(STARTBEAN.getHave_video() == 1){
                if(STARTBIG.getIs_demo().equals("1")) {
                    BuriedPointStatistics.executeWithSubId(getmContext(), "10042", "试题解析页");
                    startActivity(MediaPlayActivity.newIntent(getmContext(),String.valueOf(STARTBEAN.getId()), true));
                }else {
                if(STARTBIG.getIs_buy() == 1){
                    BuriedPointStatistics.executeWithSubId(getmContext(), "10042", "试题解析页");
                    startActivity(MediaPlayActivity.newIntent(getmContext(),String.valueOf(STARTBEAN.getId()), true));
                }else {
                    mPaperPraxisDialogPay = new AlertDialog.Builder(getmContext())
                            .setContentView(R.layout.dialog_pay_exclusive)
                            .setOnClickLisenter(R.id.bt_pay, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mPaperPraxisDialogPay.dismiss();
                                    startActivity(new Intent(getmContext(), PayDetailsActivity.class));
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
                }else {
                    showToast("该试题暂无视频解析");
                }
            }

        });

    }

    //解析view
    private void showAnswerParse() {
        // `TextUtils.isEmpty` treats null as empty, so the panel is shown only for non-empty text
        // and hidden for both null and `""`.
        if(STARTBEAN.getText_parsing() != null){
            boolean show = !TextUtils.isEmpty(STARTBEAN.getText_parsing());
            clParseAnswer.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                RichTextUtils.into(getmContext(), STARTBEAN.getText_parsing(), tvParseAnswer);
            }
        }else {
            boolean show = !TextUtils.isEmpty(STARTBEAN.getText_parsing());
            clParseAnswer.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                RichTextUtils.into(getmContext(), STARTBEAN.getText_parsing(), tvParseAnswer);
            }
        }
    }

    // the comparison results are not used
    private void setPreNextView() {
        "1".equals(mIndexNum);
        mIndexNum.equals(mTotalNum);
    }

    /**
     * Paragraph tags are flattened so each paragraph ends in a line break. For example,
     * `"<p>Q1</p><p>Q2</p>"` becomes `"Q1<br>Q2<br>"`. `getName()` must be non-null, or
     * `replaceAll` throws.
     */
    private void setProblemTitle() {
        String desc = STARTBEAN.getName();
        desc = desc.replaceAll("<p>", "");
        desc = desc.replaceAll("</p>", "<br>");
        // `spanFix` wraps the rendered text so the type icon is inserted at index 0 and the year
        // label is appended at the end.
        RichTextUtils.init(getmContext(), desc)
                .spanFix(builder -> {
                    builder.insert(0, getTypeDrawable());
                    builder.append(getYearDrawable());
                })
                .into(problemDesc);
    }

    private CharSequence getYearDrawable() {
        // A null year and the exact string `"(0年模拟题)"` both give the same fixed label; any other
        // value is shown verbatim. All three cases use the `Font14Style999` appearance.
        if (STARTBEAN.getYears() != null) {
            if (STARTBEAN.getYears().equals("(0年模拟题)")) {
                SpannableString ss = new SpannableString("模拟题");
                TextAppearanceSpan span = new TextAppearanceSpan(getmContext(), R.style.Font14Style999);
                ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ss;
            } else {
                SpannableString ss = new SpannableString(STARTBEAN.getYears());
                TextAppearanceSpan span = new TextAppearanceSpan(getmContext(), R.style.Font14Style999);
                ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ss;
            }

        } else {
            SpannableString ss = new SpannableString("模拟题");
            TextAppearanceSpan span = new TextAppearanceSpan(getmContext(), R.style.Font14Style999);
            ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }
    }

    private CharSequence getTypeDrawable() {
        // `"2"` and `"3"` select their own icons. Every other value, including null (since
        // `"2".equals(null)` is false), falls back to the type-1 icon.
        String exam_type = STARTBEAN.getType();
        int type;
        if ("2".equals(exam_type)) {
            type = R.drawable.ic_exam_type_2;
        } else if ("3".equals(exam_type)) {
            type = R.drawable.ic_exam_type_3;
        } else {
            type = R.drawable.ic_exam_type_1;
        }
        Drawable drawable = getmContext().getResources().getDrawable(type);
        // The drawable gets bounds from its intrinsic size, because an image span draws within the
        // drawable's bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The image span covers only the first of two spaces; the second space stays as plain text
        // between the icon and the title.
        SpannableString ss = new SpannableString("  ");
        ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private String getExamType(String exam_type) {
        String s;
        switch (exam_type) {
            case "1":
                s = "单选";
                break;
            case "2":
                s = "多选";
                break;
            case "3":
                s = "主观";
                break;
            default:
                s = "单选";
                break;
        }
        return s;
    }

    private void setIndexNumText() {
        String text = mIndexNum + "/" + mTotalNum;
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getmContext(), R.color.colorPrimaryRed));
        ss.setSpan(foregroundColorSpan, 0, mIndexNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initRecyclerView() {
        String answer = "";
        // Reads any earlier selection for this question id from the activity so a recreated page
        // shows it. With another host activity, the answer stays `""`.
        if (getActivity() instanceof StartPracticeActivity) {
            answer = ((StartPracticeActivity) getActivity()).getSelectedAnswer(String.valueOf(STARTBEAN.getId()));
        }
        if (SHOW_ANSWER) {
            mSelectAdapter = new ProblemSelectAdapter(STARTBEAN, true);
        } else {
            mSelectAdapter = new ProblemSelectAdapter(STARTBEAN, answer);
        }
        // Each selection change pushes the adapter's current selection into the activity's map. It
        // then restyles the submit button and binds its click listener, so submitting is only
        // possible after at least one selection.
        mSelectAdapter.setOnClickListener(() -> {
            if (getActivity() instanceof StartPracticeActivity) {
                ((StartPracticeActivity) getActivity()).putMapAnswer(String.valueOf(STARTBEAN.getId()), mSelectAdapter.getSelectList());
            }
            examDuidaan.setBackground(getResources().getDrawable(R.drawable.shape_rightyesanswer));
            examDuidaan.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    BuriedPointStatistics.executeWithSubId(getmContext(), "10098", "做题页");
                    // Submits the answer string built from the activity's list and posts
                    // `EVENTBUS_YESNO_PRACTICE` with payload 2. The post happens right away,
                    // before the network reply arrives.
                    submitExamResult(getAnswerString());
                    EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_YESNO_PRACTICE, 2));

                }
            });
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Draws a `sp_1`-thick gray divider between option rows, with no line after the last row.
        GridItemDecoration gridItemdecoration = new GridItemDecoration.Builder(getmContext())
                .setHorizontalSpan(R.dimen.sp_1)
                .setColorResource( R.color.colorGrayEEE)
                .setShowLastLine(false)
                .build();
        recyclerView.addItemDecoration(gridItemdecoration);
        recyclerView.setAdapter(mSelectAdapter);
    }

    /**
     * Builds `"id-answer"` for each entry in the activity's list whose id matches this question
     * and joins matches with commas. For example, id `"57"` with answer `"B"` gives `"57-B"`, and
     * an empty answer gives `"57-"`. No match returns `""`. The host must be a
     * `StartPracticeActivity`.
     */
    final String getAnswerString() {
        StringBuilder stringBuilder = new StringBuilder();
        String id = STARTBEAN.getId();
        List<ExamQAEntity> qaList = ((StartPracticeActivity) getActivity()).getExamQAList();
        for (ExamQAEntity entity : qaList) {
            if (entity.getId().equals(id)) {
                stringBuilder.append(entity.getId());
                stringBuilder.append("-");
                stringBuilder.append(TextUtils.isEmpty(entity.getAnswer()) ? "" : entity.getAnswer());
                stringBuilder.append(",");
            }
        }
        String s = stringBuilder.toString();
        // Only the trailing separator is removed. For example, `"57-B,"` becomes `"57-B"`.
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
    final void submitExamResult(String all_answer) {
        // Request fields: user name and uid from the application, the answer string, and the group
        // id and result id from `STARTBIG`. The request is signed through `DranemexHttp.Post` with
        // the key from string resources.
        ParametersPost Parameters = new ParametersPost(getString(R.string.edu_api) + "submitAnswer");
        Parameters.addParameter("username", ApplicationEx.getInstance().getUserName());
        Parameters.addParameter("uid", ApplicationEx.getInstance().getUserInfo().getUid());
        Parameters.addParameter("all_answer", all_answer);
        Parameters.addParameter("gid", STARTBIG.getGid());
        Parameters.addParameter("result_id",STARTBIG.getResult_id());
        // `is_wrong` is 0 whenever the group has any non-null next id (including `"0"`) and 1 when
        // the next id is null.
        if(STARTBIG.getNext_gid() != null) {
            Parameters.addParameter("is_wrong",0);
        }else {
            Parameters.addParameter("is_wrong", 1);
        }
        DranemexHttp.Post(getmContext(), "submitAnswer", getString(R.string.secrectKey), Parameters, false, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply can arrive after `onDestroyView`. Unbinding has then nulled the views,
                // so the callback stops instead of touching them.
                if (clAnswer == null) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // Any `errNo` other than 0 only shows the server's `msg` as a toast and leaves
                    // the question open for another submit.
                    if (jsonObject.getInt("errNo") == 0) {
                        Log.e("成功","成功");
                        // Locks the options so the submitted selection cannot change.
                        mSelectAdapter.serIsEnableClick(false);
                        if(mIndexNum.equals(String.valueOf(STARTBIG.getList().size()))){
                          SUBMITBEAN =  GsonUtil.GsonToBean(jsonObject.getString("result"),SubmitAnswerEntity.ResultBean.class);
                            // With a positive score, a correct answer plays the correct sound and
                            // shows coins, and a wrong one plays the error sound. With a score of
                            // 0 or less, only a wrong answer makes a sound. For example, score 0
                            // with matching answer and check is silent.
                            if(SUBMITBEAN.getScore() > 0) {
                                if (SUBMITBEAN.getAnswer().equals(SUBMITBEAN.getCheck())) {
                                    PlayMusic(R.raw.correct_answer);
                                    Judgementintegral();
                                } else if (!SUBMITBEAN.getAnswer().equals(SUBMITBEAN.getCheck())) {
                                    PlayMusic(R.raw.error_answer);
                                }
                            }else {
                                if (!SUBMITBEAN.getAnswer().equals(SUBMITBEAN.getCheck())) {
                                    PlayMusic(R.raw.error_answer);
                                }
                            }
                            //展示答案解析，隐藏对对按钮
                            clAnswer.setVisibility(View.VISIBLE);
                            // In this branch the next-question block's visibility is not changed;
                            // only next-group is shown and the submit block is hidden.
                            examConstrainNextgroup.setVisibility(View.VISIBLE);
                            examConstrainDuidaan.setVisibility(View.GONE);
                            //展示选中的答案
                            mSelectAdapter.updateRightItem(SUBMITBEAN.getAnswer());
                            setAnswer(SUBMITBEAN.getAnswer(),SUBMITBEAN.getCheck());
                            //展示文字解析
                            showSubmitexamresult();
                            //展示 分析此文 查看下一组
                            showtijiaoNextgroup();

                        }else {
                        //展示答案解析，隐藏对对按钮
                         SUBMITBEAN =  GsonUtil.GsonToBean(jsonObject.getString("result"),SubmitAnswerEntity.ResultBean.class);
                         if(SUBMITBEAN.getScore() > 0) {
                             if (SUBMITBEAN.getAnswer().equals(SUBMITBEAN.getCheck())) {
                                 PlayMusic(R.raw.correct_answer);
                                 Judgementintegral();
                             } else if (!SUBMITBEAN.getAnswer().equals(SUBMITBEAN.getCheck())) {
                                 PlayMusic(R.raw.error_answer);
                             }
                         }else {
                             if (!SUBMITBEAN.getAnswer().equals(SUBMITBEAN.getCheck())) {
                                 PlayMusic(R.raw.error_answer);
                             }
                         }
                            clAnswer.setVisibility(View.VISIBLE);
                            // For earlier questions the video button is toggled here, and
                            // `showtijiaodaan` then sets it again together with the no-video
                            // button.
                            examConstrainNextquestion.setVisibility(View.VISIBLE);
                            examConstrainDuidaan.setVisibility(View.GONE);
                        //展示选中的答案
                            mSelectAdapter.updateRightItem(SUBMITBEAN.getAnswer());
                            setAnswer(SUBMITBEAN.getAnswer(),SUBMITBEAN.getCheck());
                            if( SUBMITBEAN.getHave_video() == 1){
                                tvVideoParse.setVisibility(View.VISIBLE);
                            }else {
                                tvVideoParse.setVisibility(View.GONE);
                            }
                            //展示文字解析
                            showSubmitexamresult();
                            //展示 分析此文 查看下一题
                            showtijiaodaan();
                        }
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
                // The toast uses the base class's `mContext` rather than `getmContext()`.
                showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

        });
    }

    /**
     * Only exact multiples of 10 from 10 to 100 pick a coin animation. A score such as 15 or 110
     * shows nothing. It is called only after a correct answer with a positive score.
     */
    private void Judgementintegral() {
        if(SUBMITBEAN.getScore() == 10){
            showpoints1(R.drawable.goldcoin10);
        }
        if(SUBMITBEAN.getScore() == 20){
            showpoints1(R.drawable.goldcoin20);
        }
        if(SUBMITBEAN.getScore() == 30){
            showpoints1(R.drawable.goldcoin30);
        }
        if(SUBMITBEAN.getScore() == 40){
            showpoints1(R.drawable.goldcoin40);
        }
        if(SUBMITBEAN.getScore() == 50){
            showpoints1(R.drawable.goldcoin50);
        }
        if(SUBMITBEAN.getScore() == 60){
            showpoints1(R.drawable.goldcoin60);
        }
        if(SUBMITBEAN.getScore() == 70){
            showpoints1(R.drawable.goldcoin70);
        }
        if(SUBMITBEAN.getScore() == 80){
            showpoints1(R.drawable.goldcoin80);
        }
        if(SUBMITBEAN.getScore() == 90){
            showpoints1(R.drawable.goldcoin90);
        }
        if(SUBMITBEAN.getScore() == 100){
            showpoints1(R.drawable.goldcoin100);
        }
    }

    private void showSubmitexamresult() {
        // This has the same show-or-hide rule as `showAnswerParse`, but it reads the explanation
        // from the server reply instead of the question bean.
        if(SUBMITBEAN.getText_parsing() != null){
            boolean show = !TextUtils.isEmpty(SUBMITBEAN.getText_parsing());
            clParseAnswer.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                RichTextUtils.into(getmContext(), SUBMITBEAN.getText_parsing(), tvParseAnswer);
            }
        }else {
            boolean show = !TextUtils.isEmpty(SUBMITBEAN.getText_parsing());
            clParseAnswer.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                RichTextUtils.into(getmContext(), SUBMITBEAN.getText_parsing(), tvParseAnswer);
            }
        }
    }

    private void showtijiaoNextgroup() {
        // The navigation matches `showjixuNextgroup`, except an extra analytics event fires on
        // every tap and another just before starting the next group.
        tvNextgroup.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BuriedPointStatistics.executeWithSubId(getmContext(), "10075", "做题页");

                Log.e("message", "" + message);
                if(STARTBIG.getNext_gid() == null){
                    ((StartPracticeActivity)getActivity()).backinterface();
                }else {
                    String nowgid = STARTBIG.getNext_gid();
                    if(nowgid.equals("0")){
                        ((StartPracticeActivity)getActivity()).backinterface();
                    }else {
                        BuriedPointStatistics.executeWithSubId(getmContext(), "10074", "做题页");
                        startActivity(StartPracticeActivity.newIntent(getmContext(),nowgid, STARTBIG.getResult_id(), "练习"));
                        getActivity().onBackPressed();
                    }
                }
            }
        });
        //判断当前试题是否有视频
        if(SUBMITBEAN.getHave_video() == 1){
            tvVideoGroupParse.setVisibility(View.VISIBLE);
            tvVideoGroupParseNohavevideo.setVisibility(View.GONE);
            tvVideoGroupParse.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // A demo of 1 or a purchase of 1 opens playback for this question id;
                    // otherwise the same pay dialog as before is built and kept in
                    // `mPaperPraxisDialogPay`.
                    if(SUBMITBEAN.getIs_demo() == 1){
                        BuriedPointStatistics.executeWithSubId(getmContext(), "10042", "试题解析页");
                        startActivity(MediaPlayActivity.newIntent(getmContext(),String.valueOf(STARTBEAN.getId()), true));
                    }else {
                        if(SUBMITBEAN.getIs_buy() == 1){
                            BuriedPointStatistics.executeWithSubId(getmContext(), "10042", "试题解析页");
                            startActivity(MediaPlayActivity.newIntent(getmContext(),String.valueOf(STARTBEAN.getId()), true));
                        }else {
                            mPaperPraxisDialogPay = new AlertDialog.Builder(getmContext())
                                    .setContentView(R.layout.dialog_pay_exclusive)
                                    .setOnClickLisenter(R.id.bt_pay, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mPaperPraxisDialogPay.dismiss();
                                            startActivity(new Intent(getmContext(), PayDetailsActivity.class));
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
                }
            });

        }else {
            tvVideoGroupParse.setVisibility(View.GONE);
            tvVideoGroupParseNohavevideo.setVisibility(View.VISIBLE);
        }
    }

    private void showtijiaodaan() {
        tvLianxi.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BuriedPointStatistics.executeWithSubId(getmContext(), "10099", "试题解析页");

                ((StartPracticeActivity)getActivity()).gotoNextPage();
            }
        });

        // The two video buttons are mutually exclusive: exactly one is visible depending on
        // `have_video`.
        if(SUBMITBEAN.getHave_video() == 1) {
            tvVideoParse.setVisibility(View.VISIBLE);
            tvVideoParseNohavevideo.setVisibility(View.GONE);
            tvVideoParse.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Log.i("是不是", "onMultiClick: 2");
                    if(SUBMITBEAN.getIs_demo() == 1) {
                        BuriedPointStatistics.executeWithSubId(getmContext(), "10042", "试题解析页");
                        startActivity(MediaPlayActivity.newIntent(getmContext(),String.valueOf(STARTBEAN.getId()), true));
                    }else {
                        if(SUBMITBEAN.getIs_buy() == 1){
                            BuriedPointStatistics.executeWithSubId(getmContext(), "10042", "试题解析页");
                            startActivity(MediaPlayActivity.newIntent(getmContext(),String.valueOf(STARTBEAN.getId()), true));
                        }else {
                            mPaperPraxisDialogPay = new AlertDialog.Builder(getmContext())
                                    .setContentView(R.layout.dialog_pay_exclusive)
                                    .setOnClickLisenter(R.id.bt_pay, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mPaperPraxisDialogPay.dismiss();
                                            startActivity(new Intent(getmContext(), PayDetailsActivity.class));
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
                }
            });
        }else {
            tvVideoParse.setVisibility(View.GONE);
            tvVideoParseNohavevideo.setVisibility(View.VISIBLE);
            // Tapping the no-video button only shows a toast.
            tvVideoParseNohavevideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("该章节暂无视频解析");
                }
            });
        }
    }

    @Override
    protected void onEventBus(EventBusMessage busMessage) {
        super.onEventBus(busMessage);
        switch (busMessage.getId()){
            case EventBusCode.EVENTBUS_PAY_VIDEO_SUCCESS:
                IS_BOUGHT = true;
                break;
            case EventBusCode.REDO_THE_WRONG_QUESTION:
                message = (Integer) busMessage.getMessage();
                break;
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the submit callback checks so it does nothing
        // once the view is gone.
        unbinder.unbind();
    }
    private String getAnswerStringnotdo() {

        StringBuilder stringBuilder = new StringBuilder();
        String id = STARTBEAN.getId();
        List<ExamQAEntity> qaList = ((StartPracticeActivity) getActivity()).getExamQAList();
        for (ExamQAEntity entity : qaList) {
            if (entity.getId().equals(id)) {
                stringBuilder.append(entity.getId());
                stringBuilder.append("-");
                stringBuilder.append(",");
            }
        }
        String s = stringBuilder.toString();
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
    private void PlayMusic(int music_uri){
        // Each call creates a separate player for the raw resource. The completion listener
        // releases it, so players do not accumulate.
        music = MediaPlayer.create(getmContext(),music_uri);
        music.setOnCompletionListener(mp -> mp.release());
        music.start();
    }

    private void showpoints1(int gif) {
        // Only a loaded `GifDrawable` is displayed, set to play once and started. A non-animated
        // resource is ignored and the image view is left unchanged.
        Glide.with(getmContext())
                .load(gif)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource instanceof GifDrawable)
                        {
                            GifDrawable gifDrawable = (GifDrawable)resource;
                            gifDrawable.setLoopCount(1); // 图片循环次数
                            imageviewIntegralDisplay.setImageDrawable(resource);
                            gifDrawable.start();
                        }
                    }
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the question id, which is the same key `initView` reads back. A null reply
        // is stored when nothing was submitted, and `initView` treats that as unanswered. The
        // reply class must be `Serializable`.
        outState.putSerializable(STARTBEAN.getId(), SUBMITBEAN);

    }

}
