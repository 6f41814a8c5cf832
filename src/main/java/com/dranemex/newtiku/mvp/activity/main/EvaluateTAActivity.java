/*
 * Collects four ratings from the rating views and posts them, with the task id and the stored
 * group id, to an evaluate endpoint through the presenter. The task id arrives as an Intent extra
 * set by newIntent and is read in initData, so it must be in place before the submit button can
 * fire. Each view's current rate is read only at click time, so the values sent are whatever the
 * user last chose.
 */
package com.dranemex.newtiku.mvp.activity.main;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.presenter.impl.EvaluateTAPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.view.TARateView;

/*
 *  @描述：     满意度调查Act
 */
public class EvaluateTAActivity extends BaseMvpActivity<EvaluateTAPresenterImpl> {

    @BindView(R.id.rate_view1)
    TARateView rateView1;
    @BindView(R.id.rate_view2)
    TARateView rateView2;
    @BindView(R.id.rate_view3)
    TARateView rateView3;
    @BindView(R.id.rate_view4)
    TARateView rateView4;

    /**
     * Task being rated; stays 0 when the extra is missing, because getIntExtra falls back to 0.
     */
    private int TASK_ID;

    /**
     * The "task_id" key here must match the one initData reads, or the activity sees 0.
     */
    public static Intent newIntent(Context c,int task_id){
        Intent intent=new Intent(c,EvaluateTAActivity.class);
        intent.putExtra("task_id",task_id);
        return intent;
    }

    @OnClick(R.id.tv_submit)
    void onClickSubmit(){
        int score1=rateView1.getRate();
        int score2=rateView2.getRate();
        int score3=rateView3.getRate();
        int score4=rateView4.getRate();

        // The four scores go out in view order as score_1 to score_4, next to the group id read
        // from shared preferences and the task id.
        PostParams params=new PostParams();
        params.setSecretKey(getString(R.string.secrectKey));
        params.setFunctionName("evaluate");
        params.put("rl_groupid", SharePreferencesUtils.getGroupId(getContext()));
        params.put("task_id",TASK_ID);
        params.put("score_1",score1);
        params.put("score_2",score2);
        params.put("score_3",score3);
        params.put("score_4",score4);
        mPresenter.postData("api/evaluate","edu_url",params,206);
    }

    @Override
    protected void initData() {
        TASK_ID=getIntent().getIntExtra("task_id",0);
    }

    @Override
    protected void initView() {
        setTitle("满意度调查");
    }

    @Override
    protected EvaluateTAPresenterImpl getPresenter() {
        return new EvaluateTAPresenterImpl(this,this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_ta;
    }
}
