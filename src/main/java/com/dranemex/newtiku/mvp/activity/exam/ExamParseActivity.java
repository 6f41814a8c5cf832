/*
 * Shows a finished paper's questions for review, without a presenter. The ExamEntity arrives as a
 * Parcelable extra, and initData may filter it down to wrong answers before initView builds the
 * pager on it, so initData must run first. The pager starts at the position passed in the Intent,
 * the submit button is hidden, and gotoPrePage and gotoNextPage step through pages clamped to the
 * list.
 */
package com.dranemex.newtiku.mvp.activity.exam;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExamEntity;
import com.dranemex.newtiku.mvp.adapter.ExamPagerAdapter;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ExamParseActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.vp_exam)
    ViewPager mViewPager;
    @BindView(R.id.tv_submit)
    RoundTextView tvSubmit;
    private  int    DEFAULT_POS;
    private boolean WRONG_ONLY;
    private ExamEntity EXAM_RESULT;
    private ExamPagerAdapter mAdapter;
    /**
     * The position extra is read as DEFAULT_POS; the other two builders leave it 0.
     */
    public static Intent newIntent(Context context, ExamEntity result,int pos) {
        Intent intent = new Intent(context, ExamParseActivity.class);
        intent.putExtra("exam_result", result);
        intent.putExtra("integer",pos);
        return intent;
    }
    public static Intent newIntent(Context context, ExamEntity result) {
        Intent intent = new Intent(context, ExamParseActivity.class);
        intent.putExtra("exam_result", result);
        return intent;
    }
    /**
     * With wrongOnly true, the pager shows only questions whose getIs_true is "0".
     */
    public static Intent newIntent(Context context, ExamEntity wrongEntityList, boolean wrongOnly) {
        Intent intent = new Intent(context, ExamParseActivity.class);
        intent.putExtra("exam_result", wrongEntityList);
        intent.putExtra("wrong_only", wrongOnly);
        return intent;
    }
    /**
     * No presenter is used here.
     */
    @Override protected BasePresenter getPresenter() {
        return null;
    }
    @Override protected int getLayoutId() {
        return R.layout.activity_exam;
    }
    @Override protected void initData() {
        EXAM_RESULT = getIntent().getParcelableExtra("exam_result");
        WRONG_ONLY = getIntent().getBooleanExtra("wrong_only", false);
        DEFAULT_POS = getIntent().getIntExtra("integer",0);
        if(WRONG_ONLY){
            getWrongListResult();
        }
    }
    private void getWrongListResult() {
        // Rebuilds the list from entries flagged "0": flags 1, 0, 0 keep two entries. getIs_true
        // must be non-null for each entry, and an empty list yields an empty pager.
        List<ExamEntity.Exam> list = EXAM_RESULT.getList();
        ArrayList<ExamEntity.Exam>  wrongList = new ArrayList<>();
        ExamEntity.Exam exam = null;
        for(int i =0; i< list.size(); i++){
            exam = list.get(i);
            if(exam.getIs_true().equals("0")){ //是否正确  0 错误  1 正确
                wrongList.add(exam);
            }
        }
        EXAM_RESULT.setList(wrongList);
    }
    @Override protected void initView() {
        tvSubmit.setVisibility(View.GONE);
        // Reads EXAM_RESULT, so initData must have run first.
        mTitle.setText(EXAM_RESULT.getPart_name());
        initResultViewPager();
    }
    private void initResultViewPager() {
        mAdapter = new ExamPagerAdapter(getSupportFragmentManager(), EXAM_RESULT);
        mViewPager.setAdapter(mAdapter);
        // DEFAULT_POS indexes the list after any wrong-only filtering.
        mViewPager.setCurrentItem(DEFAULT_POS);
    }
    public  void  gotoPrePage() {
        int currentPage = mViewPager.getCurrentItem()-1;
        currentPage = currentPage <0?0:currentPage;
        mViewPager.setCurrentItem( currentPage);
    }
    public void  gotoNextPage() {
        int nextItem = mViewPager.getCurrentItem()+1;
        int maxItem = mAdapter.getCount()-1;
        // Clamp to the last page: with 5 pages and current 4, 5 becomes 4.
        nextItem = nextItem >= maxItem?maxItem:nextItem;
        mViewPager.setCurrentItem(nextItem);
    }
    @OnClick(R.id.tv_back) void onClickBack() {
        finish();
    }
}
