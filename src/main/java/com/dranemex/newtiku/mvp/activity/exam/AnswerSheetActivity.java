/*
 * Shows the exam answer sheet as a six-column grid of questions and submits every answer. The
 * question list is read as JSON from shared preferences; the part id and practice type come from
 * the Intent. Tapping a cell posts its position over EventBus and closes the sheet. Submitting
 * checks whether any answer is empty, asks for confirmation, joins the answers into one string and
 * POSTs it to submitResult. When the server replies with errNo 0, the parsed ExamEntity opens
 * ExamReportActivity, an exam-submit event is posted, and the sheet closes.
 */
package com.dranemex.newtiku.mvp.activity.exam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExamEntity;
import com.dranemex.newtiku.entity.ExamQAEntity;
import com.dranemex.newtiku.entity.SignInEntity;
import com.dranemex.newtiku.mvp.adapter.AnswerSheetAdapter;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerSheetActivity extends BaseMvpActivity {

    @BindView(R.id.rv_problem)
    RecyclerView rvProblem;

    private AnswerSheetAdapter mAdapter;
    
    /**
     * Loaded in initView and used by the adapter, the completeness check and getAnswerString.
     */
    public List<ExamQAEntity> ANSWER_LIST;
    public int PRAXIS_TYPE;
    public String PART_ID;
    /**
     * Starts true and is set to false when any answer is empty; it picks the confirmation message.
     */
    private boolean completeAll = true;
    private ExamEntity examEntity;
    private SignInEntity.ResultBean.ChapterBean msignInEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_sheet;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    public static Intent newIntent(Context context, String part_id, int praxis_type) {
        Intent intent = new Intent(context, AnswerSheetActivity.class);
        intent.putExtra("part_id", part_id);
        intent.putExtra("praxis_type", praxis_type);
        return intent;
    }

    @Override
    protected void initData() {
        PART_ID = getIntent().getStringExtra("part_id");
        // Falls back to 0 if the extra is absent; the value is sent with the request and passed on
        // to the report screen.
        PRAXIS_TYPE = getIntent().getIntExtra("praxis_type", 0);
    }

    @Override
    protected void initView() {
        //获取当前的答题题目
        String stringSheet = SharePreferencesUtils.getString(getContext(), "anwserlist");
        // ANSWER_LIST is only assigned when a stored string exists.
        if (stringSheet!=null){
            // A TypeToken is needed because a plain List.class would lose the element type to
            // erasure, and Gson would not build ExamQAEntity objects.
            ANSWER_LIST = new Gson().fromJson(stringSheet, new TypeToken<List<ExamQAEntity>>() {}.getType());
        }
        setTitle("答题卡");
        mAdapter = new AnswerSheetAdapter(ANSWER_LIST);
        Log.e("答题卡",""+ANSWER_LIST);
        rvProblem.setLayoutManager(new GridLayoutManager(getContext(), 6));
        rvProblem.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the index into ANSWER_LIST, so the receiver can move to the same
                // question.
                EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_EXAM_CLICK_ITEM,position));
                finish();
            }
        });
    }

    @OnClick(R.id.tv_submit)
    void onClickSubmit() {
        for (int i = 0; i < ANSWER_LIST.size(); i++) {
            Log.e("循环", i + "");
            // TextUtils.isEmpty treats both null and "" as unanswered.
            if (TextUtils.isEmpty(ANSWER_LIST.get(i).getAnswer())) { //答案有一个为空则 消息提示不全答完
                completeAll = false;
            }
        }
        String msg = completeAll ? "您已做完所有题目，确定交卷吗？" : "您还有题目未做完，确定交卷吗？";
        // The dialog cannot be dismissed by back or an outside tap, so the user must pick cancel
        // or confirm.
        new AlertDialog.Builder(getContext())
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).
                setPositiveButton("确定", (dialog, which) -> {
                    BuriedPointStatistics.executeWithSubId(getContext(),"10036","答题卡页");
                    submitExamResult(PART_ID, getAnswerString());
                    dialog.dismiss();
                }).
                setCancelable(false).setTitle("提示").setMessage(msg).show();
    }

    /**
     * The report opens first, then the submit event is posted so other listeners can react, then
     * this sheet closes.
     */
    private void returnExamResult(ExamEntity examResult) {
        BuriedPointStatistics.executeWithSubId(getContext(),"10037","答题卡页");
        startActivity(ExamReportActivity.newIntent(getContext(), examResult, PRAXIS_TYPE));
        EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_EXAM_SUBMIT,null));
        finish();
    }

    /**
     * @param partId    小节id
     * @param submitAnw 提交的答案
     *                  提交考试结果
     */
    private void submitExamResult(String partId, String submitAnw) {
        // The endpoint is the edu_api string resource followed by "submitResult".
        ParametersPost submitExamPost = new ParametersPost(getString(R.string.edu_api) + "submitResult");
        submitExamPost.addParameter("all_answer", submitAnw);
        submitExamPost.addParameter("praxis_type", PRAXIS_TYPE);
        submitExamPost.addParameter("username", ApplicationEx.getInstance().getUserName());
        submitExamPost.addParameter("part_id", partId);
        submitExamPost.addParameter("groupchat_id", SharePreferencesUtils.getGroupId(getContext()));
        DranemexHttp.Post(getContext(), "submitResult", getString(R.string.secrectKey), submitExamPost, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    // errNo 0 is the only success case; any other value shows the server's msg
                    // text.
                    if (object.getInt("errNo") == 0) { //参数正确
                        ExamEntity mExamResult = GsonUtil.GsonToBean(object.getString("result"), ExamEntity.class);
                        returnExamResult(mExamResult);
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
                // Network failures show the generic network error string instead of any server
                // text.
                showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * @return 拼接后的答案字符串
     */
    private String getAnswerString() {
        // Builds entries of the form id-answer joined by commas. Commas inside an answer become
        // "/" so they cannot be confused with the separator, and an empty answer leaves just
        // "id-". For ids 12 with answer "A,C" and 13 with none, the result is "12-A/C,13-".
        StringBuilder sb = new StringBuilder();
        for (ExamQAEntity examQA : ANSWER_LIST) {
            sb.append(examQA.getId()).append("-").append(TextUtils.isEmpty(examQA.getAnswer()) ? "" : (examQA.getAnswer()).replace(",", "/"))
                    .append(",");
        }
        String s = sb.toString();
        // Every entry ends with a comma, so the last one is removed. An empty list gives "" and
        // nothing is cut.
        if (s.endsWith(",")) {
            int i = s.lastIndexOf(",");
            s = s.substring(0, i);
        }
        return s;
    }
}
