/*
 * Shows the home check-in list of study parts and sends each tap to the right video,
 * practice-report or test screen. initData reads the subject, group and exam ids from preferences.
 * Each refresh sends them through the presenter, and the presenter answers through returnSignInfo.
 * That response sets whether videos count as paid and may start "continue study", which replays a
 * saved position as a synthetic click. Video download records are decrypted and inserted on a
 * background task. The fragment observes DownloadController only while it is resumed and visible,
 * and it redraws the list whenever that controller reports a change.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.permission.PermissionListener;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.ccvideo.data.DataSet;
import com.dranemex.newtiku.ccvideo.download.DownloadController;
import com.dranemex.newtiku.entity.SignInEntity;
import com.dranemex.newtiku.entity.StudyProgress;
import com.dranemex.newtiku.entity.ZkbVideoEntity;
import com.dranemex.newtiku.interfaces.MainToolBarHandler;
import com.dranemex.newtiku.mvp.activity.MainActivity;
import com.dranemex.newtiku.mvp.activity.exam.ExamPaperActivity;
import com.dranemex.newtiku.mvp.activity.exam.ExamReportActivity;
import com.dranemex.newtiku.mvp.activity.exam.ExerciseReportActivity;
import com.dranemex.newtiku.mvp.activity.main.MediaPlayActivity;
import com.dranemex.newtiku.mvp.activity.personal.PayDetailsActivity;
import com.dranemex.newtiku.mvp.item.SignInItem;
import com.dranemex.newtiku.mvp.item.SignInMultiEntity;
import com.dranemex.newtiku.mvp.iview.ISignInView;
import com.dranemex.newtiku.mvp.presenter.SignInPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListFragment;
import com.dranemex.newtiku.mvpbase.widget.QuickMvpAdapter;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.util.AESUtils;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页打卡
 */
public class SignInFragment extends BaseMvpListFragment<SignInPresenterImpl>
        implements MainToolBarHandler, ISignInView, DownloadController.Observer {
    /**
     * Search id given to the part-level download record, so it can be told apart from the exam
     * records, which carry their own praxis id.
     */
    private static final String CHAPTER_PRAXIS_ID = "-1";
    /**
     * The request ids and the subject name are read from preferences in initData and sent
     * unchanged by every loadData call.
     */
    private String mSubjectId;
    private String mGroupId;
    private String subject_name;
    private String mExam_id;

    private Timer mTimer;
    private TimerTask mTimerTask;
    private AlertDialog mPaperPraxisDialogPay;
    /**
     * Latest presenter response. It stays null until the first returnSignInfo, so isBought answers
     * false for every part before then.
     */
    private SignInEntity.ResultBean mSignInEntity;
    private StudyProgress studyProgress;
    /**
     * Set in initData by an unchecked cast. continueStudy dereferences it, so continueStudy must
     * not run before initData.
     */
    private MainActivity mainActivity;
    @SuppressLint("HandlerLeak")
    final Handler handler1 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final int what = msg.what;
        }
    };


    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected SignInPresenterImpl getPresenter() {
        return new SignInPresenterImpl(getContext(), this);
    }

    @Override
    protected void initData() {
        autoRefresh();
        mSubjectId = SharePreferencesUtils.getSub_id(getContext());
        mGroupId = SharePreferencesUtils.getGroupId(getContext());
        subject_name = SharePreferencesUtils.getString(getContext(), "sub_name");
        mExam_id = SharePreferencesUtils.getExam_id(getContext());
        mainActivity = (MainActivity) getActivity();
        changeMainTitle();
    }
    /**
     * 100 is the type code this class uses for every full reload (refresh, events, resume, book
     * log), and 200 for load-more. The presenter receives the code unchanged.
     */
    @Override
    public void onRefresh() {
        loadData(100);
    }
    @Override
    public void onLoadMore() {
        loadData(200);
    }
    /**
     * Each request carries the same three ids, so a subject or group change only takes effect
     * after initData has read the preferences again.
     */
    private void loadData(int type) {
        RequireParams params = new RequireParams();
        params.put("sub_id", mSubjectId);
        params.put("groupchat_id", mGroupId);
        params.put("exam_id", mExam_id);
        mPresenter.getData("openapi/newtk/getNewPartListForApp", "edu_url", params, type);
    }
    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        mPtrFrameLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler1.sendMessage(message);

            }
        };
        mTimer.schedule(mTimerTask, 1500);

        // Load-more is switched off on the adapter. Taps are handled through child-click ids only,
        // and whole-row clicks in onItemClick do nothing.
        QuickMvpAdapter mAdapter = new QuickMvpAdapter();
        setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(false);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mAdapter.setOnItemChildClickListener(listener);
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
    /**
     * Shows the subject name cached in initData, then lets MainActivity refresh its own copy.
     */
    @Override
    public void resetTitleName(TextView textView, View view) {
        view.setVisibility(View.VISIBLE);
        textView.setText(subject_name);
        changeMainTitle();
    }
    private void changeMainTitle() {
        // The instanceof check keeps the cast from failing when the fragment is detached or hosted
        // by another activity.
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.resetSubjectName();
        }
    }
    /**
     * Shared dispatcher for real taps and for continueStudy's synthetic clicks. It drops rows
     * whose payload is not a part, then chooses the action by view id. The head, the play area and
     * the part header all open the video, with different statistics codes. "To practice" opens the
     * exercise report, and the test button opens the test flow.
     */
    BaseQuickAdapter.OnItemChildClickListener listener = (adapter, view, position1) -> {
         SignInItem item = (SignInItem) adapter.getItem(position1);
        if (item == null) {
            return;
        }
         SignInMultiEntity data = item.getData();
        if (!(data.getObject() instanceof SignInEntity.ResultBean.ChapterBean.PartListBean)) {
            return;
        }
         SignInEntity.ResultBean.ChapterBean.PartListBean entity = (SignInEntity.ResultBean.ChapterBean.PartListBean) data.getObject();
        switch (view.getId()){
            case R.id.image_play_head:
                BuriedPointStatistics.executeWithSubId(getContext(), "10118", "主页打卡页");
                onVideoClick(entity);
                break;
            case R.id.rela_play_video:
                BuriedPointStatistics.executeWithSubId(getContext(), "10034", "主页打卡页");
                onVideoClick(entity);
                break;
            case R.id.lin_part_head_item:
                BuriedPointStatistics.executeWithSubId(getContext(), "10118", "主页打卡页");
                onVideoClick(entity);
                break;
            case R.id.to_practice: //去练习
                onQuLianXiClick(entity);
                break;
            case R.id.tv_test:
                BuriedPointStatistics.executeWithSubId(getContext(), "10119", "主页打卡页");
                onTestClick(entity);
                break;
            default:
                break;
        }
    };
    /**
     * Opens the exercise report for this part, passing the part id and its result id.
     */
    private void onQuLianXiClick(SignInEntity.ResultBean.ChapterBean.PartListBean item) {//去练习
        BuriedPointStatistics.executeWithSubId(getContext(), "10097", "主页打卡页");
        startActivity(ExerciseReportActivity.newIntent(getContext(), item.getId(), item.getResult_id()));
    }
    /*存储学习记录*/
    private void setStudyProgress(int position, int progress) {
        studyProgress = new StudyProgress(mGroupId, position, progress);
        SharePreferencesUtils.putStudyProgress(getContext(), studyProgress);
    }
//去单位检测
    private void onTestClick(final SignInEntity.ResultBean.ChapterBean.PartListBean item) {//去测试
        // A doing_result_id other than "0" means a test is in progress, so the paper reopens in
        // mode 2 with that id. Otherwise a positive old_result_id means the test was submitted. If
        // the score then beats the standard, the old report opens; if not, a fresh paper opens in
        // mode 0. Example: doing "0", old "15", rate 80, biaozhun 60 opens the report. With rate
        // 60 the comparison is strict, so a new paper opens. Integer.valueOf throws if
        // old_result_id is not numeric.
        if (!item.getDoing_result_id().equals("0")) {//继续测试
            startActivity(ExamPaperActivity.newIntent(getContext(), item.getId(), 2, item.getDoing_result_id()));
        } else {
            if (Integer.valueOf(item.getOld_result_id()) > 0 ) {
                //以提交
                if(item.getRate()>item.getBiaozhun()){
                    //如过分数大于标准
                    startActivity(ExamReportActivity.newIntent(getContext(), item.getId(), item.getOld_result_id(), 0));
                }else {
                    startActivity(ExamPaperActivity.newIntent(getContext(), item.getId(), 0, ""));

                }
                // 开始测试
            } else {
                startActivity(ExamPaperActivity.newIntent(getContext(), item.getId(), 0, ""));
            }
        }
    }

    private void onDownloadClick(final SignInEntity.ResultBean.ChapterBean.PartListBean item) {//下载视频
        if (isBought(item)) {//权限判断
            requestPermissions(item);
        } else {
            final String exam_id = SharePreferencesUtils.getString(getContext(), "exam_id");
            Log.i("我看看exam", "onDownloadClick: " + exam_id);
            if (exam_id.equals("2")) {//消防界面
                mPaperPraxisDialogPay = new AlertDialog.Builder(getContext())
                        .setContentView(R.layout.dialog_pay_xiaofang)
                        .setOnClickLisenter(R.id.bt_pay, v -> {
                            mPaperPraxisDialogPay.dismiss();
                            startActivity(new Intent(getContext(), PayDetailsActivity.class));
                        })
                        .setOnClickLisenter(R.id.iv_back, v -> {
                            mPaperPraxisDialogPay.dismiss();
                        })
                        .show();
            } else {//其他班级直接付钱
                mPaperPraxisDialogPay = new AlertDialog.Builder(getContext())
                        .setContentView(R.layout.dialog_pay_exclusive)
                        .setOnClickLisenter(R.id.bt_pay, v -> {
                            mPaperPraxisDialogPay.dismiss();
                            startActivity(new Intent(getContext(), PayDetailsActivity.class));
                        })
                        .setOnClickLisenter(R.id.iv_back, v -> {
                            mPaperPraxisDialogPay.dismiss();
                        })
                        .show();

            }

        }
    }

    private void requestPermissions(SignInEntity.ResultBean.ChapterBean.PartListBean item) {//下载视频权限
        mActivity.requestPhotoPermission(new PermissionListener() {
            @Override
            public void onSucceed(int i, @NonNull List<String> list) {//允许权限
                hasPermission(item);
            }

            @Override
            public void onFailed(int i, @NonNull List<String> list) {//不允许权限
                mActivity.onRequestPhotoNo();
            }
        });
    }

    private void hasPermission(SignInEntity.ResultBean.ChapterBean.PartListBean item) {//下载权限

    }

    /**
     * Only parts with video == 1 react. A paid or demo part opens the player. Otherwise a pay
     * dialog appears, using one layout when the stored exam_id is "2" and another layout for every
     * other exam. In both layouts the back button only dismisses the dialog, while pay dismisses
     * it and opens PayDetailsActivity.
     */
    private void onVideoClick(final SignInEntity.ResultBean.ChapterBean.PartListBean item) {//点击视频
        if (item.getVideo() == 1) {
            if (isBought(item)) {//是否点击权限
                BuriedPointStatistics.executeWithSubId(getContext(), "10034", "主页打卡页");
                startActivity(MediaPlayActivity.newIntent(getContext(), item.getId()));
            } else {//未付费
                BuriedPointStatistics.executeWithSubId(getContext(), "10080", "主页打卡页");
                final String exam_id = SharePreferencesUtils.getString(getContext(), "exam_id");
                Log.i("我看看exam", "onDownloadClick: " + exam_id);
                if (exam_id.equals("2")) {//消防界面
                    // The dialog is kept in a field so the button lambdas, which run later, can
                    // dismiss the same instance.
                    mPaperPraxisDialogPay = new AlertDialog.Builder(getContext())
                            .setContentView(R.layout.dialog_pay_xiaofang)
                            .setOnClickLisenter(R.id.bt_pay, v -> {
                                mPaperPraxisDialogPay.dismiss();
                                startActivity(new Intent(getContext(), PayDetailsActivity.class));
                            })
                            .setOnClickLisenter(R.id.iv_back, v -> {
                                mPaperPraxisDialogPay.dismiss();
                            })
                            .show();
                } else {//一般班级
                    mPaperPraxisDialogPay = new AlertDialog.Builder(getContext())
                            .setContentView(R.layout.dialog_pay_exclusive)
                            .setOnClickLisenter(R.id.bt_pay, v -> {
                                mPaperPraxisDialogPay.dismiss();
                                startActivity(new Intent(getContext(), PayDetailsActivity.class));
                            })
                            .setOnClickLisenter(R.id.iv_back, v -> {
                                mPaperPraxisDialogPay.dismiss();
                            })
                            .show();


                }
            }
        }
    }
    /**
     * The result is stored before continueStudy runs, so a replayed video click already sees the
     * new purchase state.
     */
    @Override
    public void returnSignInfo(SignInEntity.ResultBean result) {

        mSignInEntity = result;
        bindDownloadInfo();
        continueStudy();
    }

    private void bindDownloadInfo() {//绑定下载信息

    }
    /**
     * Runs only after the user tapped study on the home screen, and only once the list has rows.
     * With a saved progress for this group it starts from that position and level. With none, it
     * jumps to the first part after index 0. The flag is cleared after the click, so
     * returnSignInfo and onHiddenChanged cannot both replay it.
     */
    private void continueStudy() {
        if(!mainActivity.isClickHomeStudy()){//没有首页跳转的过来
            return;
        }
        if (mAdapter == null || mAdapter.getDataSize() == 0) {
            return;
        }
        int position = -1;
        int level = 0;
        studyProgress = SharePreferencesUtils.getStudyProgress(getContext(), mGroupId);
        if (studyProgress != null) {
            position = studyProgress.getPosition();
            level = studyProgress.getProgress();
            if (partComplete(position, level)) {
                if (level < 3 && isNormalPart(position)) {
                    level = level + 1;
                } else {
                    position = findNextPosition(position);
                    level = 0;
                }
            }
        } else {
            // The search starts at index 1. Example: rows [header, part, part] give position 1. If
            // no part is found, position stays 0.
            position = findNextPosition(0);
        }

        // The synthetic view is never attached. The listener reads only its id to choose video or
        // test.
        listener.onItemChildClick(mAdapter, getClickView(level), position);
        mainActivity.setClickHomeStudy(false);
    }
    private View getClickView(int level) {//生成view
        View view = new View(getContext());
        // Level 0 opens the part's video, a later level its test.
        view.setId(level == 0 ? R.id.rela_play_video : R.id.tv_test);
        return view;
    }
    /**
     * A missing item counts as not normal, which sends the caller to the next part instead of
     * raising the level.
     */
    private boolean isNormalPart(int position) {
        SignInItem item = (SignInItem) mAdapter.getItem(position);
        if (item == null) {
            return false;
        }
        return item.getItemViewType(position) == SignInMultiEntity.PART_NORMAL;
    }
    /**
     * Linear scan after the given index for the first row whose payload is a part. The start index
     * comes back both when the list ends and when a null item is met, so callers cannot tell "no
     * next part" apart from staying put.
     */
    private int findNextPosition(int position) {
        final int size = mAdapter.getDataSize();
        for (int i = position + 1; i < size; i++) {
            SignInItem item = (SignInItem) mAdapter.getItem(i);
            if (item == null) {
                return position;
            }
            if (item.getData().getObject() instanceof SignInEntity.ResultBean.ChapterBean.PartListBean) {
                return i;
            }
        }
        return position;
    }
    private boolean partComplete(int position, int level) {//当前试题已经做完
        SignInItem item = (SignInItem) mAdapter.getItem(position);
        if (item == null) {
            return false;
        }
        Object object = item.getData().getObject();
        if (object instanceof SignInEntity.ResultBean.ChapterBean.PartListBean) {
            SignInEntity.ResultBean.ChapterBean.PartListBean bean = (SignInEntity.ResultBean.ChapterBean.PartListBean) object;
        }

        return false;
    }
    /**
     * The download records are decrypted and inserted off the main thread. The task holds the
     * fragment only weakly.
     */
    @Override
    public void returnVideoInfo(ZkbVideoEntity zkbVideoEntity) {//返回下载列表
        InsertDownloadTask insertDownloadTask = new InsertDownloadTask(SignInFragment.this);
        insertDownloadTask.execute(zkbVideoEntity);
    }

    @Override
    public void addBookLogSuccess() {//重载当前页面
        loadData(100);
    }
    /**
     * Submitting an exam, paying for a video and finishing playback all change part state, so each
     * one triggers a full reload.
     */
    @Override
    protected void onEventBus(EventBusMessage event) {//事件总线接收
        super.onEventBus(event);
        switch (event.getId()) {
            case EventBusCode.EVENTBUS_EXAM_SUBMIT:
                loadData(100);
                break;
            case EventBusCode.EVENTBUS_PAY_VIDEO_SUCCESS:
                loadData(100);
                break;
            case EventBusCode.MEDIA_PLAY_FINISH:
                loadData(100);
                break;
            default:
                break;
        }
    }

    /**
     * True when a response exists with user info and the user has bought (is_buy == 1), or when
     * the part itself is a demo ("1"). Example: is_buy 0 with is_demo "1" gives true. A null item,
     * or no response yet, gives false.
     */
    private boolean isBought(SignInEntity.ResultBean.ChapterBean.PartListBean item) {//视频/答疑是否付款
        if (mSignInEntity != null && mSignInEntity.getUserinfo() != null && item != null &&
                (mSignInEntity.getUserinfo().getIs_buy() == 1 ||
                        "1".equals(item.getIs_demo()))) {//是否是收费化
            return true;
        }
        return false;
    }
    /**
     * Runs on the task's background thread. The part's own video is inserted first under
     * CHAPTER_PRAXIS_ID, then each exam entry in list order under its own praxis id.
     */
    private void insertPartExamDownloadInfo(ZkbVideoEntity videoEntity) {
        ZkbVideoEntity.PartCCInfo partCCInfo = videoEntity.getPart_ccinfo();
        insertDownloadInfo(partCCInfo.getCc_id(), partCCInfo.getCc_uid(), partCCInfo.getCc_key(), partCCInfo.getCheck_code(), partCCInfo.getPart_id(), CHAPTER_PRAXIS_ID);
        List<ZkbVideoEntity.ExamCCInfo> examCCInfos = videoEntity.getList();
        final int size = examCCInfos.size();
        for (int i = 0; i < size; i++) {
            ZkbVideoEntity.ExamCCInfo examCCInfo = examCCInfos.get(i);
            insertDownloadInfo(examCCInfo.getCc_id(), examCCInfo.getCc_uid(), examCCInfo.getCc_key(), examCCInfo.getCheck_code(), examCCInfo.getPart_id(), examCCInfo.getPraxis_id());
        }
    }
    /*下载*/
    private void insertDownloadInfo(String cc_id, String cc_uid, String cc_key, String checkCode, String part_id, String searchId) {
        if (TextUtils.isEmpty(cc_id)) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        cc_id = AESUtils.decrypt(context.getString(R.string.aes_key), cc_id);
        if (DataSet.hasDownloadInfo(cc_id)) {
            return;
        }
        cc_uid = AESUtils.decrypt(context.getString(R.string.aes_key), cc_uid);
        cc_key = AESUtils.decrypt(context.getString(R.string.aes_key), cc_key);
        DownloadController.insertDownloadInfo(cc_id, cc_uid, cc_key, checkCode, part_id, searchId);
    }
    /**
     * While hidden, the fragment stops observing downloads so update() does not redraw an
     * invisible list. When shown again it may first replay a pending home-screen study click.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            DownloadController.detach(SignInFragment.this);
        } else {
            continueStudy();
            DownloadController.attach(SignInFragment.this);
        }
    }

    /**
     * The adapter is only touched on the UI thread. A null activity means the fragment is
     * detached, so the callback is dropped.
     */
    @Override
    public void update() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> updateRecycleView());
    }
    private void updateRecycleView() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Detaches on every pause. onResume attaches again only if the fragment is visible.
     */
    @Override
    public void onPause() {
        DownloadController.detach(SignInFragment.this);
        super.onPause();
    }
    /**
     * Clears queued handler messages and cancels the one-shot timer task created in
     * initRecyclerView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler1.removeCallbacksAndMessages(null);
        if (mTimer != null) {
            mTimer.cancel();
            mTimerTask.cancel();
            mTimer = null;
        }
    }
    /**
     * Every resume reloads the list, so state changed on other screens shows up on return.
     */
    @Override
    public void onResume() {
        if (!isHidden()) {
            DownloadController.attach(SignInFragment.this);
        }
        super.onResume();
        loadData(100);
    }
    /**
     * A static nested class with a weak reference, so a pending task does not keep a destroyed
     * fragment alive. Once the fragment has been collected, both steps return without doing
     * anything.
     */
    private static class InsertDownloadTask extends AsyncTask<ZkbVideoEntity, Void, Void> {
        private WeakReference<SignInFragment> weakReference;
        public InsertDownloadTask(SignInFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }
        @Override
        protected Void doInBackground(ZkbVideoEntity... zkbVideoEntities) {
            // Only the first argument is used, and execute is always called with exactly one
            // entity.
            ZkbVideoEntity entity = zkbVideoEntities[0];
            SignInFragment fragment = weakReference.get();
            if (fragment == null) {
                return null;
            }
            fragment.insertPartExamDownloadInfo(entity);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            SignInFragment fragment = weakReference.get();
            if (fragment == null) {
                return;
            }
            fragment.bindDownloadInfo();
        }
    }

}
