/*
 * Shows one question of an intelligent-brushing session, submits the chosen answer and reveals the
 * graded result. newInstance packs the question, the whole session, its position and a result id
 * into the arguments; initData reads them back, and initView draws the title and fills the option
 * list. Each time the user selects an option, the selection is saved in the host
 * IntelligentBrushingActivity and the confirm button is enabled. Confirming builds an "id-answer"
 * string from the activity's answer list and posts it to submitIntelligent. A successful reply is
 * parsed into SUBMITBEAN, which every later result method reads. When the question's index equals
 * the session size, the answer panel leads to the report screen; otherwise it leads to the next
 * question.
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
import android.text.Spannable;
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
import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExamQAEntity;
import com.dranemex.newtiku.entity.IntelligentBrushEntity;
import com.dranemex.newtiku.entity.SubmitAnswerEntity;
import com.dranemex.newtiku.mvp.activity.main.MediaPlayActivity;
import com.dranemex.newtiku.mvp.activity.personal.IntelligentBrushingActivity;
import com.dranemex.newtiku.mvp.activity.personal.IntelligentTestReportActivity;
import com.dranemex.newtiku.mvp.activity.personal.PayDetailsActivity;
import com.dranemex.newtiku.mvp.adapter.BrushingProblemSelectAdapter;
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

/**
 * Several methods cast getActivity() to IntelligentBrushingActivity without checking, so this
 * fragment must be hosted by that activity.
 */
public class IntelligentBrushingFragment extends BaseFragment {

    @BindView(R.id.problem_desc)
    TextView problemDesc;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_your_answer)
    TextView mTvYourAnswer;
    @BindView(R.id.tv_right_answer)
    TextView mTvRightAnswer;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;
    @BindView(R.id.tv_answer_status)
    TextView mTvAnswerStatus;
    @BindView(R.id.tv_lianxi)
    Button tvLianxi;

    @BindView(R.id.tv_remove_wrong)
    RoundTextView tvRemoveWrong;
    @BindView(R.id.tv_submit_answer)
    RoundTextView tvSubmitAnswer;
    @BindView(R.id.tv_parse_answer)
    TextView tvParseAnswer;

    @BindView(R.id.tv_nextgroup)
    Button tvNextgroup;

    @BindView(R.id.cl_answer)
    ConstraintLayout clAnswer;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.view_red)
    View viewRed;

    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.view_red2)
    View viewRed2;
    @BindView(R.id.tv_video_group_parse)
    Button tvVideoGroupParse;
    @BindView(R.id.tv_video_group_parse_nohavevideo)
    Button tvVideoGroupParseNohavevideo;
    @BindView(R.id.cl_parse_answer)
    ConstraintLayout clParseAnswer;
    @BindView(R.id.view_divider2)
    View viewDivider2;
    @BindView(R.id.tv_video_parse)
    Button tvVideoParse;
    @BindView(R.id.tv_video_parse_nohavevideo)
    Button tvVideoParseNohavevideo;
    @BindView(R.id.exam_duidaan)
    Button examDuidaan;
    @BindView(R.id.exam_constrain_nextgroup)
    ConstraintLayout examConstrainNextgroup;
    @BindView(R.id.exam_constrain_duidaan)
    ConstraintLayout examConstrainDuidaan;
    @BindView(R.id.exam)
    Button exam;
    @BindView(R.id.imageview_integral_display)
    ImageView imageviewIntegralDisplay;
    @BindView(R.id.exam_constrain_nextquestion)
    ConstraintLayout examConstrainNextquestion;


    /**
     * Position of this question, kept as text and compared as text with the session's list size,
     * for example "10" against a list of 10 items.
     */
    private String mIndexNum;
    private String mTotalNum;
    private MediaPlayer music;

    /**
     * When true, initRecyclerView builds the adapter in its answer-showing mode instead of
     * restoring the saved selection.
     */
    private boolean SHOW_ANSWER = false;
    /**
     * The whole session; the size of its list decides whether this is the last question, and its
     * result id opens the report screen.
     */
    private IntelligentBrushEntity.ResultBean BRUSHBIG;
    private IntelligentBrushEntity.ResultBean.ListBean BRUSHBEAN;
    private BrushingProblemSelectAdapter mSelectAdapter;
    private AlertDialog mPaperPraxisDialogPay;
    /**
     * Null until a submission succeeds; showAnswerParse, Judgementintegral and the two showtijiao
     * methods dereference it, so they are only reached from onSuccess or from listeners set up
     * there.
     */
    private SubmitAnswerEntity.ResultBean SUBMITBEAN;
    Unbinder unbinder;
    /**
     * Sent as result_id with the submission so the server files the answer under this session.
     */
    private int RESULT_ID;


    /**
     * The values go into the arguments Bundle so they survive fragment recreation; the keys must
     * match the ones read in initData, and both beans travel as Parcelables.
     */
    public static IntelligentBrushingFragment newInstance(String indexNum,String totalNum,IntelligentBrushEntity.ResultBean.ListBean bean,
                                                          IntelligentBrushEntity.ResultBean brushing,int result_id){
        IntelligentBrushingFragment fragment=new IntelligentBrushingFragment();
        Bundle bundle=new Bundle();
        bundle.putString("indexNum",indexNum);
        bundle.putString("totalNum",totalNum);
        bundle.putParcelable("brushbean", bean);
        bundle.putParcelable("brushbig",brushing);
        bundle.putInt("RESULT_ID",result_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData() {

        // getArguments() is only filled by newInstance, so a fragment created any other way fails
        // here with a NullPointerException.
        BRUSHBEAN=getArguments().getParcelable("brushbean");
        BRUSHBIG=getArguments().getParcelable("brushbig");
        mIndexNum = getArguments().getString("indexNum");
        mTotalNum = getArguments().getString("totalNum");
        RESULT_ID=getArguments().getInt("RESULT_ID");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder=ButterKnife.bind(this,super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intelligent_brushing;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Each of these reads BRUSHBEAN or mIndexNum, which initData fills from the arguments.
        setProblemTitle();
        setPreNextView();
        initRecyclerView();

    }


    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    public void UpDate() {

    }


    // 设置解析区域隐藏还是显示
    private void showAnswerParse(){
        if (!TextUtils.isEmpty(SUBMITBEAN.getText_parsing())){

            clParseAnswer.setVisibility(View.VISIBLE);

        }else{
            clParseAnswer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(SUBMITBEAN.getText_parsing())) {
            RichTextUtils.into(getContext(), SUBMITBEAN.getText_parsing(), tvParseAnswer);
        }
    }

    //第几题 共几题 替换
    private void setPreNextView() {

        String indexNum = mIndexNum;
        if ("1".equals(indexNum)) {

        } else if (indexNum.equals(mTotalNum)) {

        }
    }

    /**
     * Commas are stripped so that multiple-choice answers compare as one string, for example "A,C"
     * becomes "AC". The submit callback passes the server's answer as the correct one and its
     * check value as the user's.
     */
    private void setAnswer(String correctAnswer, String myAnswer) {
        if (!TextUtils.isEmpty(correctAnswer)) {
            correctAnswer = correctAnswer.replace(",", "");
            mTvRightAnswer.setText(correctAnswer);
        }
        if (!TextUtils.isEmpty(myAnswer)) {
            myAnswer = myAnswer.replaceAll(",", "");
        }
        // With no user answer, the "this question was not answered" text is shown and the
        // your-answer view is hidden.
        if (TextUtils.isEmpty(myAnswer)) {
            mTvAnswer.setText("本题未作答。");
            mTvYourAnswer.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(myAnswer)) {
            mTvYourAnswer.setText(myAnswer);
            // Only a match changes the status text and turns its background green. A mismatch
            // leaves the status as the layout defines it.
            if (correctAnswer.equals(myAnswer)) {
                mTvAnswerStatus.setText("回答正确");
                if (getActivity() != null){
                    mTvAnswerStatus.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_answer_green));
                }
            }
        }
    }

    /**
     * Paragraph tags become line breaks, for example "<p>a</p><p>b</p>" turns into "a<br>b<br>".
     * The type icon is then inserted in front and the year label appended after the rich text.
     */
    private void setProblemTitle() {
        String name = BRUSHBEAN.getName();
        name = name.replaceAll("<p>","").replaceAll("</p>","<br>");
        RichTextUtils.init(getContext(), name)
                .spanFix(spannableStringBuilder -> {
                    spannableStringBuilder.insert(0, getTypeDrawable());
                    spannableStringBuilder.append(getYearDrawable());
                }).into(problemDesc);
    }

    /**
     * A null year and the exact label "(0年模拟题)" both yield the generic "模拟题" label. Any other year
     * string is shown as is. All three cases use the same grey 14 text style.
     */
    private CharSequence getYearDrawable() {
        if (BRUSHBEAN.getYears()!=null){
            if (BRUSHBEAN.getYears().equals("(0年模拟题)")){
                SpannableString ss=new SpannableString("模拟题");
                ss.setSpan(new TextAppearanceSpan(getmContext(), R.style.Font14Style999),0,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ss;
            }else{
                SpannableString ss=new SpannableString(BRUSHBEAN.getYears());
                ss.setSpan(new TextAppearanceSpan(getContext(), R.style.Font14Style999),0,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ss;
            }
        }else{
            SpannableString ss=new SpannableString("模拟题");
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.Font14Style999),0,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }

    }

    /**
     * Type "2" and type "3" have their own icons. Any other value, including null, gets the type-1
     * icon, and the constant-first equals avoids a NullPointerException on null. The image span
     * covers only the first of two spaces, so the second space leaves a gap before the question
     * text.
     */
    private CharSequence getTypeDrawable() {
        int resId = R.drawable.ic_exam_type_1;
        String type = BRUSHBEAN.getType();
        if ("2".equals(type)) {
            resId = R.drawable.ic_exam_type_2;
        } else if ("3".equals(type)) {
            resId = R.drawable.ic_exam_type_3;
        }
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
        SpannableString ss = new SpannableString("  ");
        ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Maps "1" to single choice, "2" to multiple choice and "3" to subjective, with any other
     * value falling back to single choice. Switching on a null String throws a
     * NullPointerException.
     */
    private String getExamType(String type) {
        switch (type) {
            case "1":
                return "单选";
            case "2":
                return "多选";
            case "3":
                return "主观";
            default:
                return "单选";
        }
    }

    //序号数字颜色变为红色
    private void setIndexNumText() {
        String index = mIndexNum + "/" + mTotalNum;
        SpannableString spannableString = new SpannableString(index);
        spannableString.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.colorPrimaryRed)
                ),
                0,
                mIndexNum.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The earlier selection is fetched from the activity by question id, so a page rebuilt after
     * paging back shows the option it had.
     */
    private void initRecyclerView() {

        String selectedAnswer = "";
        if (getActivity() instanceof IntelligentBrushingActivity) {
            selectedAnswer = ((IntelligentBrushingActivity) getActivity()).getSelectedAnswer(String.valueOf(BRUSHBEAN.getId()));
        }
        if (SHOW_ANSWER) {
            mSelectAdapter = new BrushingProblemSelectAdapter(BRUSHBEAN, true);
        } else {
            mSelectAdapter = new BrushingProblemSelectAdapter(BRUSHBEAN, selectedAnswer);
        }

        // Runs on every selection change: the activity's answer map is updated with the adapter's
        // current selection, and the confirm button is restyled and given a new click listener.
        // Replacing the listener each time leaves only one submit handler attached.
        mSelectAdapter.setOnClickListener(()->{
            if (getActivity() instanceof IntelligentBrushingActivity) {
                ((IntelligentBrushingActivity) getActivity()).putMapAnswer(String.valueOf(BRUSHBEAN.getId()),mSelectAdapter.getSelectList());
            }

            examDuidaan.setBackground(getResources().getDrawable(R.drawable.shape_rightyesanswer));
            examDuidaan.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {

                    // submitExamResult is asynchronous, so the EventBus message is posted right
                    // away, before the server replies.
                    submitExamResult(getAnswerString());

                    EventBus.getDefault().post(new EventBusMessage<Integer>(EventBusCode.EVENTBUS_YESNO_MIND, 1));
                }
            });
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(getContext())
                .setHorizontalSpan(R.dimen.sp_1)
                .setColorResource(R.color.colorGrayEEE)
                .setShowLastLine(false)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(mSelectAdapter);

    }

    // 点击获取每道题ID和答案
    final String getAnswerString() {
        StringBuilder builder = new StringBuilder();
        String id = BRUSHBEAN.getId();
        IntelligentBrushingActivity activity = (IntelligentBrushingActivity)getActivity();
        for (ExamQAEntity entity: activity.getExamQAList()) {
            if (entity.getId().equals(id)) {
                builder.append(entity.getId()).append("-");
                String answer = entity.getAnswer();
                builder.append(TextUtils.isEmpty(answer) ? "" : answer);
                builder.append(",");
            }
        }
        String str=builder.toString();
        if (str.endsWith(",")){
            str=str.substring(0,str.length()-1);
        }
        return str;
    }

    //提交答案
    final void submitExamResult(String answer) {

        // The endpoint is the edu_api base string with "submitIntelligent" appended, and the
        // request is signed with the secrectKey resource.
        ParametersPost post = new ParametersPost(getString(R.string.edu_api) + "submitIntelligent");
        post.addParameter("uid", ApplicationEx.getInstance().getUserInfo().getUid());
        post.addParameter("username", ApplicationEx.getInstance().getUserName());
        post.addParameter("part_id",BRUSHBEAN.getPart_id());
        post.addParameter("topic_id",BRUSHBEAN.getTopic_id());
        post.addParameter("result_id",RESULT_ID);
        post.addParameter("all_answer",answer);

        DranemexHttp.Post(getContext(), "submitIntelligent",getString(R.string.secrectKey),post, false, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // clAnswer is null once the views have been unbound in onDestroyView, so a reply
                // that arrives after the view is gone is ignored rather than touching released
                // views.
                if (clAnswer == null) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // errNo 0 means the answer was accepted; any other value shows the server's
                    // msg as a toast.
                    if (jsonObject.getInt("errNo") == 0) {

                        // Option clicks are locked so the answer cannot change after it has been
                        // graded.
                        mSelectAdapter.serIsEnableClick(false);

                        // Last-question check: the index text is compared with the list size as
                        // text, so index "5" in a five-item session takes the next-group branch.
                        if (mIndexNum.equals(String.valueOf(BRUSHBIG.getList().size()))){
                            SUBMITBEAN = GsonUtil.GsonToBean(jsonObject.getString("result"), SubmitAnswerEntity.ResultBean.class);

                            // A positive score with a matching answer plays the correct sound and
                            // shows the coin animation. A mismatch plays the error sound whatever
                            // the score. A zero score with a match plays nothing.
                            if (SUBMITBEAN.getScore()>0){
                                if (SUBMITBEAN.getAnswer().equals(SUBMITBEAN.getCheck())){
                                    PlayMusic(R.raw.correct_answer);
                                    Judgementintegral();
                                }else if (!SUBMITBEAN.getAnswer().equals(SUBMITBEAN.getCheck())){
                                    PlayMusic(R.raw.error_answer);
                                }
                            }else {
                                if (!SUBMITBEAN.getAnswer().equals(SUBMITBEAN.getCheck())){
                                    PlayMusic(R.raw.error_answer);
                                }
                            }

                            // Reveals the answer panel and replaces the confirm area with the
                            // next-group area.
                            clAnswer.setVisibility(View.VISIBLE);

                            examConstrainNextgroup.setVisibility(View.VISIBLE);
                            examConstrainDuidaan.setVisibility(View.GONE);


                            // Highlights the option or options the server marks as correct.
                            mSelectAdapter.updateRightItem(SUBMITBEAN.getAnswer());

                            setAnswer(SUBMITBEAN.getAnswer(), SUBMITBEAN.getCheck());

                            showAnswerParse();
                            showtijiaoNextgroup();

                        }else{
                            // Parsed separately in each branch; the fields set here are the ones
                            // showtijiaodaan and showAnswerParse read.
                            SUBMITBEAN = GsonUtil.GsonToBean(jsonObject.getString("result"), SubmitAnswerEntity.ResultBean.class);

                            if (SUBMITBEAN.getScore()>0){
                                if (SUBMITBEAN.getAnswer().equals(SUBMITBEAN.getCheck())){
                                    PlayMusic(R.raw.correct_answer);
                                    Judgementintegral();

                                }else if (!SUBMITBEAN.getAnswer().equals(SUBMITBEAN.getCheck())){
                                    PlayMusic(R.raw.error_answer);
                                }
                            }else{
                                if (!SUBMITBEAN.getAnswer().equals(SUBMITBEAN.getCheck())){
                                    PlayMusic(R.raw.error_answer);
                                }
                            }

                            clAnswer.setVisibility(View.VISIBLE);
                            examConstrainNextquestion.setVisibility(View.VISIBLE);
                            examConstrainDuidaan.setVisibility(View.GONE);


                            mSelectAdapter.updateRightItem(SUBMITBEAN.getAnswer());
                            setAnswer(SUBMITBEAN.getAnswer(), SUBMITBEAN.getCheck());

                            // This visibility is set again inside showtijiaodaan, which also sets
                            // the fallback no-video button.
                            if (SUBMITBEAN.getHave_video()==1){
                                tvVideoParse.setVisibility(View.VISIBLE);

                            }else{
                                tvVideoParse.setVisibility(View.GONE);
                            }

                            showAnswerParse();
                            showtijiaodaan();

                        }

                    } else {
                        // Only a JSONException from parsing the reply is caught; it is logged and
                        // leaves the screen unchanged.
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {
                super.onError(error, isOnCallback);
                // A network failure only shows a toast. The confirm button keeps its listener, so
                // the user can submit again.
                showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }
        });
    }

    // 判断回答问题，并判断增加多少金币
    private void Judgementintegral(){
        if ((SUBMITBEAN.getScore()==10)){

            showpoints1(R.drawable.goldcoin10);

        }
        if ((SUBMITBEAN.getScore()==20)){
            showpoints1(R.drawable.goldcoin20);
        }
        if ((SUBMITBEAN.getScore()==30)){
            showpoints1(R.drawable.goldcoin30);
        }
        if ((SUBMITBEAN.getScore()==40)){
            showpoints1(R.drawable.goldcoin40);
        }
        if ((SUBMITBEAN.getScore()==50)){
            showpoints1(R.drawable.goldcoin50);
        }
        if ((SUBMITBEAN.getScore()==60)){
            showpoints1(R.drawable.goldcoin60);
        }
        if ((SUBMITBEAN.getScore()==70)){
            showpoints1(R.drawable.goldcoin70);
        }
        if ((SUBMITBEAN.getScore()==80)){
            showpoints1(R.drawable.goldcoin80);
        }
        if ((SUBMITBEAN.getScore()==90)){
            showpoints1(R.drawable.goldcoin90);
        }
        if ((SUBMITBEAN.getScore()==100)){
            showpoints1(R.drawable.goldcoin100);
        }
    }

    /**
     * The next-group button opens the report for the session's result id, then triggers the host's
     * back handling to leave the brushing screen.
     */
    private void showtijiaoNextgroup() {
        tvNextgroup.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                BuriedPointStatistics.executeWithSubId(getContext(),"10075","主页打卡页");
                //跳转到智能刷题结束页面
                startActivity(IntelligentTestReportActivity.newIntent(getContext(), BRUSHBIG.getResult_id()));
                Log.e("result",BRUSHBIG.getResult_id()+"");
                getActivity().onBackPressed();
            }
        });


       // With a video available, the group-parse button is shown and the placeholder hidden;
       // otherwise the reverse.
       if ((SUBMITBEAN.getHave_video()==1)){
           tvVideoGroupParse.setVisibility(View.VISIBLE);
           tvVideoGroupParseNohavevideo.setVisibility(View.GONE);
           tvVideoGroupParse.setOnClickListener(new OnMultiClickListener() {
               @Override
               public void onMultiClick(View v) {


                   // A demo question or a purchased one opens the video player for this question
                   // id. Any other question opens the pay dialog.
                   if ((SUBMITBEAN.getIs_demo()==1)){
                       BuriedPointStatistics.executeWithSubId(getContext(),"10042","试题解析页");
                       startActivity(MediaPlayActivity.newIntent(getContext(),String.valueOf(BRUSHBEAN.getId()),true));
                   }else{
                       if ((SUBMITBEAN.getIs_buy()==1)){
                           BuriedPointStatistics.executeWithSubId(getContext(),"10042","试题解析页");
                           startActivity(MediaPlayActivity.newIntent(getContext(),String.valueOf(BRUSHBEAN.getId()),true));
                       }else {
                           // The dialog is kept in a field so that its own button listeners can
                           // dismiss it.
                           mPaperPraxisDialogPay=new AlertDialog.Builder(getContext())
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
                                   }).show();
                       }
                   }

               }
           });
       }else{
           tvVideoGroupParse.setVisibility(View.GONE);
           tvVideoGroupParseNohavevideo.setVisibility(View.VISIBLE);
       }
    }

    /**
     * Same result handling as the last-question case, except the practice button asks the activity
     * for the next page, and the no-video button shows a toast.
     */
    private void showtijiaodaan() {

        tvLianxi.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                ((IntelligentBrushingActivity) getActivity()).gotoNextPage();
            }
        });

        if ((SUBMITBEAN.getHave_video()==1)){
            tvVideoParse.setVisibility(View.VISIBLE);
            tvVideoParseNohavevideo.setVisibility(View.GONE);
            tvVideoParse.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {

                    // Debug log only; the gating below decides what the click does.
                    Log.i("是不是","onMultiClick: 3");

                    if ((SUBMITBEAN.getIs_demo()==1)){
                        BuriedPointStatistics.executeWithSubId(getContext(),"10042","试题解析页");
                        startActivity(MediaPlayActivity.newIntent(getContext(),String.valueOf(BRUSHBEAN.getId()),true));
                    }else{
                        if ((SUBMITBEAN.getIs_buy()==1)){
                            BuriedPointStatistics.executeWithSubId(getContext(),"10042","试题解析页");
                            startActivity(MediaPlayActivity.newIntent(getContext(),String.valueOf(BRUSHBEAN.getId()),true));
                        }else {
                            mPaperPraxisDialogPay=new AlertDialog.Builder(getContext())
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
                                    }).show();
                        }
                    }

                }
            });
        }else{
            tvVideoParse.setVisibility(View.GONE);
            tvVideoParseNohavevideo.setVisibility(View.VISIBLE);
            // Tapping the placeholder only reports that no video explanation exists yet.
            tvVideoParseNohavevideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast(-1,"暂无视频解析");
                }
            });

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife clears the bound fields here, which is why the submit callback checks
        // clAnswer for null.
        unbinder.unbind();
    }

    /**
     * Releases any sound still held before creating a new player, so at most one is alive at a
     * time. The completion listener releases its own player but clears the field only if it still
     * points to that player, so a newer sound started meanwhile is not dropped.
     */
    private void PlayMusic(int id){
        if (music != null) {
            music.release();
        }
        music=MediaPlayer.create(getContext(),id);
        music.setOnCompletionListener(mp -> {
            mp.release();
            if (music == mp) {
                music = null;
            }
        });
        music.start();
    }

    /**
     * Glide loads the coin resource asynchronously; only a GIF result is shown, set to loop once
     * and then started. Any other drawable type is ignored.
     */
    private void showpoints1(int drawable){
        Glide.with(getContext()).load(drawable).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                if (resource instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    gifDrawable.setLoopCount(1);

                    imageviewIntegralDisplay.setImageDrawable(resource);

                    gifDrawable.start();

                }
            }
        });
    }

    /**
     * Same scan as getAnswerString but without the answer, producing for example "12-" for
     * question 12, or "" when the id is not in the activity's list.
     */
    private String getAnswerStringnotdo() {
        StringBuilder builder = new StringBuilder();
        String id = BRUSHBEAN.getId();
        IntelligentBrushingActivity activity = (IntelligentBrushingActivity)getActivity();
        for (ExamQAEntity entity: activity.getExamQAList()) {
            if (entity.getId().equals(id)) {
                builder.append(entity.getId()).append("-");
                builder.append(",");
            }
        }
        String str = builder.toString();
        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

}
