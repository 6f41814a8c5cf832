/*
 * Shows the report for a finished smart practice session, identified by a result id passed in the
 * intent. initData reads that id and the current uid and posts both to the getIntelligentReport
 * endpoint. When errNo is 0, the result is parsed into IntelligentTestReportEntity.ResultBean and
 * fills the correct-rate text, the semicircle progress, the question count and the per-question
 * list. The try-again button records a statistics event, opens IntelligentBrushActivity to start a
 * new session, and closes the report.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.IntelligentTestReportEntity;
import com.dranemex.newtiku.mvp.adapter.IntelligentTestReportAdapter;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.view.SemicircleView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能刷题报告
 */

public class IntelligentTestReportActivity extends BaseMvpActivity {

    @BindView(R.id.intelligentest_report_view)
    View intelligentestReportView;
    @BindView(R.id.intelligentest_report_correctrate)
    TextView intelligentestReportCorrectrate;
    @BindView(R.id.intelligentest_report_ratetip)
    TextView intelligentestReportRatetip;
    @BindView(R.id.intelligentest_report_semicircleview)
    SemicircleView intelligentestReportSemicircleview;
    @BindView(R.id.intelligentest_report_scoretotal)
    TextView intelligentestReportScoretotal;
    @BindView(R.id.intelligentest_report_degree)
    TextView intelligentestReportDegree;
    @BindView(R.id.intelligentest_report_circledivider)
    View intelligentestReportCircledivider;
    @BindView(R.id.intelligentest_report_relativelayout)
    RelativeLayout intelligentestReportRelativelayout;
    @BindView(R.id.intelligentest_report_recyclerview)
    RecyclerView intelligentestReportRecyclerview;
    @BindView(R.id.intelligentest_report_tryagain)
    TextView intelligentestReportTryagain;


    private String UID;
    private int RESULT_ID;


    public static Intent newIntent(Context context, int result_id) {
        // The id travels under the "result_id" key that initData reads.
        Intent intent = new Intent(context, IntelligentTestReportActivity.class);
        intent.putExtra("result_id", result_id);
        return intent;
    }

    @Override
    protected void initView() {
        setTitle("练习报告");

    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is absent, and the request is still sent with that value.
        RESULT_ID = getIntent().getIntExtra("result_id", 0);
        Log.e("result", RESULT_ID + "");
        // UID must be set before loadData, which reads both fields when building the request.
        UID = ApplicationEx.getInstance().getUid();
        loadData();

        //再来一遍
        intelligentestReportTryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointStatistics.executeWithSubId(getContext(), "10073", "练习报告页");
                // Finishing here means the report is not left on the back stack beneath the new
                // session.
                startActivity(new Intent(IntelligentTestReportActivity.this, IntelligentBrushActivity.class));
                finish();
            }
        });
    }

    private void loadData() {
        // The endpoint URL is the base API string resource followed by the method name.
        ParametersPost httpParameters = new ParametersPost(getString(R.string.edu_api) + "getIntelligentReport");

        httpParameters.addParameter("uid", UID);
        httpParameters.addParameter("result_id", RESULT_ID);

        DranemexHttp.Post(getContext(), "getIntelligentReport", getString(R.string.secrectKey), httpParameters, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jb = new JSONObject(result);
                    // A nonzero errNo shows the server's msg text instead of the report. A missing
                    // key or malformed body raises JSONException, which is only logged, so the
                    // views stay unfilled.
                    if (jb.getInt("errNo") == 0) {
                        // The result field is read as a JSON string and parsed into the bean by
                        // GsonUtil.
                        IntelligentTestReportEntity.ResultBean intelligentTestReportEntity = GsonUtil.GsonToBean(jb.getString("result"), IntelligentTestReportEntity.ResultBean.class);
                        chushihuashuju(intelligentTestReportEntity);
                    } else {
                        showToast(jb.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network failures show a generic error text and leave the report views empty.
                showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    private void chushihuashuju(IntelligentTestReportEntity.ResultBean intelligentTestReportEntity) {
        // The same correct_rate value drives both the text and the semicircle. A rate of 80 shows
        // "80%" and sets progress to 80.
        intelligentestReportCorrectrate.setText(intelligentTestReportEntity.getCorrect_rate() + "%");
        // The total is the list length, so 15 entries show "共15题".
        intelligentestReportScoretotal.setText("共" + intelligentTestReportEntity.getList().size() + "题");
        intelligentestReportSemicircleview.setProgress(intelligentTestReportEntity.getCorrect_rate());

        List<IntelligentTestReportEntity.ResultBean.ListBean> data = intelligentTestReportEntity.getList();

        // A new adapter and layout manager are attached on every successful load.
        IntelligentTestReportAdapter adapter = new IntelligentTestReportAdapter(data);
        intelligentestReportRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        intelligentestReportRecyclerview.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_intelligentest_report;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
