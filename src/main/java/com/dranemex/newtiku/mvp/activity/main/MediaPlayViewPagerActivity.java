/*
 * Shows exam questions' videos in a vertical pager, one page per video, optionally limited to
 * wrongly answered questions. initData reads the exam result, filters it to wrong answers when
 * asked, then sends the ids of questions that have a video to the presenter as one comma-separated
 * string. returnVideoPlayInfo builds the adapter, starts page 0 and listens for page changes; each
 * later page change tells the adapter to pause the previous video and play the new one, and hides
 * the first-run swipe tip. Pause, resume and destroy reach the adapter only once it exists.
 */
package com.dranemex.newtiku.mvp.activity.main;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.Group;
import android.support.v4.view.ViewPager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExamEntity;
import com.dranemex.newtiku.entity.MediaPlayEntity;
import com.dranemex.newtiku.mvp.adapter.MediaVideoPagerAdapter;
import com.dranemex.newtiku.mvp.contract.MediaPlayContract;
import com.dranemex.newtiku.mvp.presenter.impl.MediaPlayPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.view.CCVideoView;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放结果解析
 */
public class MediaPlayViewPagerActivity extends BaseActivity<MediaPlayContract.Presenter> implements MediaPlayContract.View, ViewPager.OnPageChangeListener {

    @BindView(R.id.vertical_view_pager)
    VerticalViewPager mViewPager;
    @BindView(R.id.group_tip)
    Group groupTip;
    @BindView(R.id.iv_bottom_tip)
    ImageView ivBottomTip;

    //保存cvideoview
    private ArrayList<CCVideoView> mCCVideoViews;
    //当前viewpager展示的cvideoview
    private CCVideoView mSelectedCCVideoView;
    //当前viewpager 准备正在播放的cvideoview 位置
    private int preparingCCVideoIndex;
    //最后选中viewpager 位置
    private int lastSelectedCCVideoIndex;

    private MediaVideoPagerAdapter mAdapter;

    private ObjectAnimator mTipAnimator;

    /**
     * Exam result from the intent; getWrongListResult replaces its list, so later reads see only
     * wrong answers.
     */
    private ExamEntity EXAM_RESULT;
    private boolean WRONG_ONLY;


    public static Intent newIntent(Context context, ExamEntity examResult) {
        Intent intent = new Intent(context, MediaPlayViewPagerActivity.class);
        intent.putExtra("exam_result", examResult);
        return intent;
    }


    /**
     * Passing wrongOnly as true makes initData keep only questions whose is_true is "0".
     */
    public static Intent newIntent(Context context, ExamEntity examResult, boolean wrongOnly) {
        Intent intent = new Intent(context, MediaPlayViewPagerActivity.class);
        intent.putExtra("exam_result", examResult);
        intent.putExtra("wrong_only", wrongOnly);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_view_pager;
    }


    @Override
    protected void initData() {
        EXAM_RESULT = (ExamEntity) getIntent().getParcelableExtra("exam_result");
        WRONG_ONLY = getIntent().getBooleanExtra("wrong_only", false);
        // Filtering runs before getVideoPlayInfo, so only the wrong questions' ids are requested.
        if (WRONG_ONLY){
            getWrongListResult();
        }
        getVideoPlayInfo();
    }

    private void getVideoPlayInfo() {
        List<ExamEntity.Exam> list = EXAM_RESULT.getList();
        int size = list.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            // Example: ids 3, 5, 8 with have_video 1, 0, 1 give "3,8"; null entries and questions
            // without video are skipped.
            if (list.get(i) != null && list.get(i).getHave_video() == 1) {
                // The comma goes before every id except the first, so the string never starts or
                // ends with one.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(list.get(i).getId());
            }
        }
        mPresenter.getExamVideoPlayInfo(sb.toString());
    }


    /**
     * 错题列表
     */
    private void getWrongListResult(){
        List<ExamEntity.Exam> list = EXAM_RESULT.getList();
        ArrayList<ExamEntity.Exam> listExam = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ExamEntity.Exam exam = list.get(i);
            // An is_true of "0" counts as wrong; questions with any other value are dropped from
            // the list.
            if (exam.getIs_true().equals("0")){
                listExam.add(exam);
            }
        }
        EXAM_RESULT.setList(listExam);
    }

    @Override
    protected void initView() {
        showBottomTip();
    }

    @Override
    protected MediaPlayContract.Presenter getPresenter() {
        return new MediaPlayPresenterImpl(this, this);
    }

    /**
     * 显示底部提示
     */
    private void showBottomTip() {
        // The flag is saved right after the tip is shown, so the tip appears only on the first run
        // that reaches here.
        if (!SharePreferencesUtils.getBoolean(getContext(), "media_tip_showed", false)) {
            groupTip.setVisibility(android.view.View.VISIBLE);
            showBottomTipAnim();
            SharePreferencesUtils.putBoolean(getContext(), "media_tip_showed", true);
        }
    }

    private void showBottomTipAnim() {
        // Moves the arrow between -5 dp and +5 dp and back in 700 ms, repeating forever. It is
        // cancelled when the group is hidden on the first page change, or at destroy.
        int dis = DensityUtil.dip2px(getContext(), 5.0F);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivBottomTip, "translationY", -dis, dis, -dis);
        animator.setDuration(700);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
        mTipAnimator = animator;
    }

    //获取视频信息返回
    @Override
    public void returnVideoPlayInfo(List<MediaPlayEntity> list) {
        // The adapter exists only after this callback, which is why pause, resume and destroy
        // check it for null.
        mAdapter = new MediaVideoPagerAdapter(this, list);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        // Page 0 is started directly here; onPageSelected handles every page chosen afterwards.
        mAdapter.pauseLastAndPlayNextVideo(0);
    }


    /**
     * 跳转到指定页
     *
     * @param item 需要选中的item
     */
    public void setViewPagerItem(int item) {
        // Does nothing when the pager is not bound.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item,true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mAdapter.pauseLastAndPlayNextVideo(position);
        // The first page change hides the tip, and the looping arrow animator is stopped with it.
        groupTip.setVisibility(android.view.View.GONE);
        if (mTipAnimator != null) {
            mTipAnimator.cancel();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Both are null-checked because video info may never have arrived and the animator exists
        // only on a first run.
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        if (mTipAnimator != null) {
            mTipAnimator.cancel();
        }
        super.onDestroy();
    }
}
