/*
 * Plays one course lesson at a time, either from an online play URL or from a downloaded file,
 * with the lesson name, an exercise entry and a Q&A list under the player. Online, initData asks
 * the view model for play info, and each loadingOk event runs startPlay. startPlay builds or
 * reuses the CCVideoView, queues the lessons that follow in the schedule and decrypts the CC
 * credentials before starting. A bound VideoPlayService and a broadcast receiver connect the same
 * player to a notification with play/pause and next buttons. When a lesson finishes, the page asks
 * for study points, shown through the sign-dialog timers at the end, and moves on by rewriting
 * wk_id in playUrl.
 */
package com.dranemex.newtiku.module_video.view.cc.video;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.dranemex.newtiku.BR;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.databinding.VideoActivityMiediaPlayBinding;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.module_video.application.VideoModelFactory;
import com.dranemex.newtiku.module_video.view.cc.video.adapter.VideoQaAdapter;
import com.dranemex.newtiku.module_video.view.cc.view.CCVideoView;
import com.dranemex.newtiku.module_video.view.cc.view.bean.VideoParams;
import com.dranemex.newtiku.module_video.view.cc.view.call_back.IMediaPlayActionListener;
import com.dranemex.newtiku.module_video.view.post.PostActivity;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.live.LiveListenerDialogBean;
import com.dranemex.newtiku.network.bean.video.CCVideoDownFileBean;
import com.dranemex.newtiku.network.bean.video.PlayVideoInfo;
import com.dranemex.newtiku.network.util.LogUtil;
import com.dranemex.newtiku.util.AESUtils;
import com.dranemex.newtiku.util.MyAnimationDrawable;
import com.dranemex.newtiku.util.SpanUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 课程视频播放页（vue_openVideo 打开）：上方 CCVideoView 播放当前一节，下方课程名、练习入口、问答列表和提问入口。
 * 播放时绑定 VideoPlayService 显示后台播放通知；一节播完领取学习积分并自动播下一节。
 * 从“我的缓存”打开时（openLocal）播放下载好的本地文件，不取播放信息。
 */
public class CCVideoActivity extends BaseActivity<VideoActivityMiediaPlayBinding, CCVideoViewModel>
        implements CCVideoView.OnCCViewListener, IMediaPlayActionListener {

    /**
     * Read from the "params" extra. It is null when the page is opened through openLocal, and
     * localVideo then drives playback.
     */
    private OpenParamsBean mData;
    /**
     * 从“我的缓存”打开的已下载视频，在线播放时为 null
     */
    private CCVideoDownFileBean localVideo;
    /**
     * startPlay or startLocalPlay creates this once per activity, and later online lessons reuse
     * it. onDestroy sets it to null, so the callbacks that check it do nothing after that.
     */
    private CCVideoView ccVideoView;
    private VideoQaAdapter qaAdapter;

    /**
     * The service connection sets this. It can arrive before or after the player exists, so both
     * onServiceConnected and addPlayer pass the view to the service.
     */
    private VideoPlayService playService;
    /**
     * True only if bindService succeeded, so onDestroy unbinds only in that case.
     */
    private boolean serviceBound;
    /**
     * These hold the last values from onProgressUpdate. They are reused when a pause, resume or
     * seek report refreshes the notification without a new progress event.
     */
    private long lastPosition;
    private long lastTotal;
    /**
     * The current online URL. onNext swaps its wk_id value to move to the next lesson.
     */
    private String playUrl;
    /**
     * Kept in a field so onDestroy can remove it from hasExercise.
     */
    private androidx.databinding.Observable.OnPropertyChangedCallback exerciseCallback;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The LocalBinder gives this activity the service instance directly.
            playService = ((VideoPlayService.LocalBinder) service).getService();
            // If the player does not exist yet, addPlayer binds it to the service later.
            if (ccVideoView != null) {
                playService.bindCCVideoView(ccVideoView);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playService = null;
        }
    };

    /**
     * 通知栏上的播放/暂停、下一节按钮
     */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before a player is built, or after onDestroy, are dropped.
            if (ccVideoView == null || intent == null) {
                return;
            }
            if (VideoPlayService.ACTION_PLAY_PAUSE_BROADCAST.equals(intent.getAction())) {
                // Passing the current state toggles playback. As in initListenerDialog, true is
                // passed to pause a playing video and false to resume a paused one.
                boolean playing = ccVideoView.isPlaying();
                ccVideoView.reportChangePlayStatus(playing);
                ccVideoView.changePlayStatus(playing);
                updateNotification();
            } else if (VideoPlayService.ACTION_PLAY_NEXT.equals(intent.getAction())) {
                onNext();
            }
        }
    };

    public static void open(Context context, OpenParamsBean data) {
        Intent intent = new Intent(context, CCVideoActivity.class);
        if (data != null) {
            intent.putExtra("params", data);
        }
        // NEW_TASK lets this start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 播放已下载的一节（缓存列表点开）
     */
    public static void openLocal(Context context, CCVideoDownFileBean video) {
        Intent intent = new Intent(context, CCVideoActivity.class);
        intent.putExtra("local_video", video);
        context.startActivity(intent);
    }

    /**
     * 页面在栈里只有一个：点后台播放通知（不带参数）回到正在播放的这一节；带参数打开时按新参数重建页面
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with no extras, such as one from the notification, simply brings the page back
        // as it is. An intent with extras is stored and the activity is recreated, so initData
        // reads the new params.
        if (intent.getExtras() != null) {
            setIntent(intent);
            recreate();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.video_activity_miedia_play;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public CCVideoViewModel initViewModel() {
        VideoModelFactory factory = VideoModelFactory.getInstance(getApplication(), new CCViewModel());
        return new ViewModelProvider(this, factory).get(CCVideoViewModel.class);
    }

    @Override
    public void initData() {
        qaAdapter = new VideoQaAdapter(R.layout.video_qa_item);
        binding.rvQa.setLayoutManager(new LinearLayoutManager(this));
        binding.rvQa.setAdapter(qaAdapter);
        binding.tvExercise.setOnClickListener(v -> viewModel.clickExercise.execute(""));
        // The ask button reads lesson_id and wk_id from viewModel.param. In local mode,
        // startLocalPlay fills those from the downloaded file.
        binding.tvAsk.setOnClickListener(v -> PostActivity.open(this, viewModel.param.get("lesson_id"), viewModel.param.get("wk_id")));

        IntentFilter filter = new IntentFilter();
        filter.addAction(VideoPlayService.ACTION_PLAY_PAUSE_BROADCAST);
        filter.addAction(VideoPlayService.ACTION_PLAY_NEXT);
        // From API 33 on, the export state must be declared. RECEIVER_NOT_EXPORTED limits the
        // receiver to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notificationReceiver, filter);
        }
        // The service is bound before any player exists. Whichever comes second,
        // onServiceConnected or addPlayer, connects the two.
        serviceBound = bindService(new Intent(this, VideoPlayService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        if (getIntent() != null) {
            mData = (OpenParamsBean) getIntent().getSerializableExtra("params");
            localVideo = (CCVideoDownFileBean) getIntent().getSerializableExtra("local_video");
        }
        // The view model gets the same open params that this page read from the intent.
        viewModel.mData = mData;
        // Online params are checked first. If the intent has neither extra, nothing plays.
        if (mData != null) {
            playUrl = mData.getUrl();
            viewModel.getPlayVideoInfo(playUrl);
        } else if (localVideo != null) {
            startLocalPlay();
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each successful play-info load, whether for the first lesson or from onNext, starts
        // playback of that lesson.
        viewModel.mUi.loadingOk.observe(this, ok -> startPlay());
        viewModel.mUi.qaLoadingOk.observe(this, ok -> {
            if (viewModel.mQaData.get() != null) {
                // The adapter's list is replaced with the a_list from the latest Q&A data.
                qaAdapter.setNewData(viewModel.mQaData.get().getA_list());
            }
        });
        viewModel.mUi.hasNotNextVideo.observe(this, no -> {
            if (ccVideoView != null) {
                ccVideoView.isNoNextVideo = true;
            }
        });
        viewModel.mUi.collectLessonOk.observe(this, ok -> ToastUtil.showToastByType(this, 0, "收藏成功"));
        exerciseCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                // hasExercise holds a View visibility value, which is applied to the exercise
                // entry as it is.
                binding.tvExercise.setVisibility(viewModel.hasExercise.get());
            }
        };
        viewModel.hasExercise.addOnPropertyChangedCallback(exerciseCallback);
    }

    /**
     * 播放信息到了：记下后面的各节，建好（或换上）播放器，开始播放这一节。
     */
    private void startPlay() {
        PlayVideoInfo.ResultBean page = viewModel.mPageData.get();
        PlayVideoInfo.ResultBean.InfoBean info = viewModel.mVideoInfo.get();
        // Both the page data and the current lesson data are required. If either is missing, the
        // current player is left unchanged.
        if (page == null || info == null) {
            return;
        }
        String wkId = viewModel.param.get("wk_id");
        String lessonId = viewModel.param.get("lesson_id");
        // The queue is rebuilt here on every lesson, so onNext and onCompletion always work from
        // the lesson that is playing.
        fillNextVideos(page, wkId);
        binding.tvLessonName.setText(page.getLesson_name());

        VideoParams part = new VideoParams();
        part.setCc_id(info.getCc_id());
        part.setCc_key(info.getCc_key());
        part.setCc_uid(info.getCc_uid());
        part.setCheck_code(info.getCheck_code());
        part.setPayer_name(info.getPayer_name());
        part.setWkId(wkId);
        part.setLesson_id(lessonId);

        // The first lesson builds the view. Later lessons put their play part into the same view.
        if (ccVideoView == null) {
            addPlayer(new CCVideoView.Builder()
                    .with(getApplication())
                    .setActivity(this)
                    .setOnCCViewListenr(this)
                    .setCurrentPlayPart(part)
                    .onCreate());
        } else {
            ccVideoView.setCurrentPlayPart(part);
        }
        // This is reset because an earlier lesson may have set it when the queue ran out.
        ccVideoView.isNoNextVideo = false;
        ccVideoView.setTitle(page.getLesson_name());
        ccVideoView.setVideoInfo(page);

        String key = getString(R.string.aes_key);
        // The four credentials arrive encrypted and are decrypted with the app's aes_key string
        // resource just before playback starts.
        ccVideoView.startPayVideo(AESUtils.decrypt(key, info.getCc_key()), AESUtils.decrypt(key, info.getCc_uid()),
                AESUtils.decrypt(key, info.getCc_id()), AESUtils.decrypt(key, info.getCheck_code()), false);

        Map<String, String> map = new HashMap<>();
        map.put("lesson_id", lessonId + "");
        map.put("wk_id", wkId + "");
        // Registers the watch listener for this lesson, using its lesson_id and wk_id.
        viewModel.watchVideoListener(map, new LiveListenerCallBack(this));
    }

    /**
     * 本地播放：播放器按本地模式读下载好的文件（画面就绪时开始准备），积分按这一节领取
     */
    private void startLocalPlay() {
        // Local mode has no next-lesson queue, so onNext just reports that this is the last
        // lesson.
        viewModel.mNextVideoInfo.clear();
        // param is filled from the file so the ask button and the points request in onCompletion
        // have ids to send.
        viewModel.param.put("lesson_id", localVideo.getLesson_id());
        viewModel.param.put("wk_id", localVideo.getWk_id());
        binding.tvLessonName.setText(localVideo.getLesson_name());
        VideoParams part = new VideoParams();
        part.setWkId(localVideo.getWk_id());
        part.setLesson_id(localVideo.getLesson_id());
        // The local flag and the file path make the player read the downloaded file instead of
        // using CC credentials.
        part.setLocal(true);
        addPlayer(new CCVideoView.Builder()
                .with(getApplication())
                .setActivity(this)
                .setOnCCViewListenr(this)
                .setLocalPlay(true)
                .setPath(localVideo.getPath())
                .setCurrentPlayPart(part)
                .onCreate());
        ccVideoView.setTitle(localVideo.getTitle());
    }

    /**
     * Every player is set up here, so the action listener, the container and the service binding
     * are always applied together.
     */
    private void addPlayer(CCVideoView view) {
        ccVideoView = view;
        ccVideoView.setMediaPlayActionListener(this);
        binding.videoContainer.addView(ccVideoView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // If the service connected first, it is given the new view now.
        if (playService != null) {
            playService.bindCCVideoView(ccVideoView);
        }
    }

    /**
     * 课程表里当前这一节之后的各节，作为“下一节”的顺序。
     */
    private void fillNextVideos(PlayVideoInfo.ResultBean page, String wkId) {
        // The queue is cleared first so a lesson switch never keeps the previous lesson's queue.
        viewModel.mNextVideoInfo.clear();
        List<PlayVideoInfo.ResultBean.LessonScheduleBean> schedule = page.getLesson_schedule();
        if (schedule == null) {
            return;
        }
        // Children are walked in order across all chapters, and every child after the first one
        // whose id equals wkId is queued. Example: chapters [a, b] and [c, d] with wkId b give the
        // queue [c, d]. If no child matches wkId, the queue stays empty.
        boolean afterCurrent = false;
        for (PlayVideoInfo.ResultBean.LessonScheduleBean chapter : schedule) {
            if (chapter.getChildren() == null) {
                continue;
            }
            for (PlayVideoInfo.ResultBean.LessonScheduleBean.ChildrenBean child : chapter.getChildren()) {
                if (afterCurrent) {
                    viewModel.mNextVideoInfo.add(child);
                } else if (TextUtils.equals(child.getId(), wkId)) {
                    afterCurrent = true;
                }
            }
        }
    }

    /**
     * 播放器大小随横竖屏变化：竖屏时在上方 211dp，横屏时铺满并隐藏下方内容。
     */
    public void initPlayViewGroup() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.videoContainer.getLayoutParams();
        if (ScreenUtils.isPortrait()) {
            // 211dp is converted to pixels. Example: at density 3.0 this gives 633 px.
            lp.height = (int) (211 * getResources().getDisplayMetrics().density);
            binding.llContent.setVisibility(View.VISIBLE);
        } else {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.llContent.setVisibility(View.GONE);
        }
        // Setting the params again is what makes the container apply the new height.
        binding.videoContainer.setLayoutParams(lp);
    }

    /**
     * 是否从“我的缓存”打开、播放本地文件
     */
    public boolean isMyCacheVideoIn() {
        return localVideo != null;
    }

    /**
     * 学习提醒弹窗：提醒后暂停，点“继续学习”接着播放。
     */
    public void initListenerDialog(LiveListenerDialogBean.ResultBean result) {
        // Nothing happens when the page is closing or no player exists yet.
        if (isFinishing() || ccVideoView == null) {
            return;
        }
        // The video is paused only if it is playing, so a video the user already paused stays as
        // it is.
        if (ccVideoView.isPlaying()) {
            ccVideoView.reportChangePlayStatus(true);
            ccVideoView.changePlayStatus(true);
        }
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage("您已经学习了一段时间，是否继续学习？")
                .setCancelable(false)
                .setPositiveButton("继续学习", (dialog, which) -> {
                    // Playback resumes only if the player still exists and is still paused when
                    // the user taps the button.
                    if (ccVideoView != null && !ccVideoView.isPlaying()) {
                        ccVideoView.reportChangePlayStatus(false);
                        ccVideoView.changePlayStatus(false);
                    }
                })
                .show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initPlayViewGroup();
    }

    @Override
    public void onBackPressed() {
        // 横屏时先回到竖屏
        if (!ScreenUtils.isPortrait()) {
            ScreenUtils.setPortrait(this);
            return;
        }
        super.onBackPressed();
    }

    /**
     * 从提问页回来时刷新问答列表
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // This runs on every return from the background, not only when coming back from the ask
        // page.
        viewModel.getVideoQaList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ccVideoView != null) {
            // The resume is passed on to the player when one exists.
            ccVideoView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The callback is removed first, so no later change to hasExercise reaches this activity's
        // binding.
        if (exerciseCallback != null) {
            viewModel.hasExercise.removeOnPropertyChangedCallback(exerciseCallback);
            exerciseCallback = null;
        }
        // Both point-dialog timers are stopped so their tasks do not post work to a destroyed
        // page.
        destroySignTextTimer();
        destroySignAnimTimer();
        if (ccVideoView != null) {
            ccVideoView.onDestroy();
            ccVideoView = null;
        }
        // The service is told to drop the view before the connection is released.
        if (playService != null) {
            playService.clearCCVideoView();
        }
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        // initData always registers the receiver, so it is always unregistered here.
        unregisterReceiver(notificationReceiver);
        super.onDestroy();
    }

    private void updateNotification() {
        // This needs both the service and the player. Position and total come from the last
        // onProgressUpdate.
        if (playService != null && ccVideoView != null) {
            String cover = null;
            playService.updateNotification(viewModel.lesson_name, cover, lastPosition, lastTotal, ccVideoView.isPlaying());
        }
    }

    // ====================播放器回调====================

    /**
     * 播下一节：课程表里还有就按它的微课 id 重新取播放信息，没有了就提示。
     */
    @Override
    public void onNext() {
        // With an empty queue, the page shows a toast, marks the player as having no next lesson
        // and keeps the current URL.
        if (viewModel.mNextVideoInfo.isEmpty()) {
            ToastUtil.showToastByType(this, -1, "已经是最后一节了");
            if (ccVideoView != null) {
                ccVideoView.isNoNextVideo = true;
            }
            return;
        }
        // Example: a playUrl containing wk_id=12 with a next id of 15 becomes wk_id=15. The new
        // request's loadingOk then runs startPlay, which rebuilds the queue from the new lesson.
        PlayVideoInfo.ResultBean.LessonScheduleBean.ChildrenBean next = viewModel.mNextVideoInfo.get(0);
        String url = playUrl;
        String current = viewModel.param.get("wk_id");
        playUrl = url.replace("wk_id=" + current, "wk_id=" + next.getId());
        viewModel.getPlayVideoInfo(playUrl);
    }

    @Override
    public void payStatus(int status) {
        LogUtil.v("视频播放状态：" + status);
    }

    @Override
    public void doShare() {
        LogUtil.v("视频分享：" + viewModel.lesson_name);
    }

    @Override
    public void doCollect() {
        viewModel.collectLesson(viewModel.lessonId.get());
    }

    @Override
    public void tryPlay() {
    }

    @Override
    public void onSingleTap() {
    }

    @Override
    public void onProgressUpdate(long position, long total) {
        // These are cached so notification refreshes that come without a progress event still show
        // the latest position.
        lastPosition = position;
        lastTotal = total;
        updateNotification();
    }

    @Override
    public void onButtonsVisibility(boolean isVisible) {
    }

    /**
     * 一节播完：领取学习积分，接着播下一节。
     */
    @Override
    public void onCompletion() {
        // The points request and the move to the next lesson start together. onNext does not wait
        // for the points response.
        Map<String, String> params = new HashMap<>();
        params.put("lesson_id", viewModel.param.get("lesson_id") + "");
        params.put("wk_id", viewModel.param.get("wk_id") + "");
        // type is fixed to "video" for points earned by finishing a lesson on this page.
        params.put("type", "video");
        viewModel.getFzbScore(params, new SignEarnCallBack(this));
        onNext();
    }

    @Override
    public void playError(String msg) {
        // Player errors are shown only as an error toast, and playback state is not changed here.
        ToastUtil.showToastByType(this, ToastUtil.TYPE_ERROR, msg);
    }

    @Override
    public void playPrepared() {
    }

    // ====================播放操作上报：更新后台播放通知的播放状态====================

    @Override
    public void startServiceReportPause(String position) {
        LogUtil.v("暂停：" + position);
        updateNotification();
    }

    @Override
    public void startServiceReportResume(String position) {
        LogUtil.v("继续播放：" + position);
        updateNotification();
    }

    @Override
    public void startServiceReportSeek(String startTime, String endTime) {
        LogUtil.v("拖动：" + startTime + " -> " + endTime);
        updateNotification();
    }

    @Override
    public void startServiceReportSpeed(float speed) {
        LogUtil.v("倍速：" + speed);
    }

    // ====================领取积分弹窗（SignEarnCallBack 调用）====================

    AlertDialog signDialog;
    /**
     * The target that startSignTextTimerTask counts up to, so it must be set before that method is
     * called.
     */
    int signEarnCoin;
    private int signCoinPlus;
    private Timer signTextTimer;
    private TimerTask signTextTimerTask;
    private Timer signAnimTimer;
    private TimerTask signAnimTimerTask;
    private ImageView ivSignDialogBg;
    private TextView tvSignEarnCoin;
    private MyAnimationDrawable myAnimationDrawable;

    private void initSignDialog() {
        // The dialog is built once and reused. Its close button stops the animation and both
        // timers before it dismisses the dialog.
        if (signDialog != null) {
            return;
        }
        signDialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_show_andcollectpoint)
                .setOnClickLisenter(R.id.iv_home_sign_close, v -> {
                    if (myAnimationDrawable != null) {
                        myAnimationDrawable.onStopAnimation();
                    }
                    destroySignTextTimer();
                    destroySignAnimTimer();
                    signDialog.dismiss();
                })
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        ivSignDialogBg = signDialog.getView(R.id.dialog_bg);
        tvSignEarnCoin = signDialog.getView(R.id.tv_earn_coin);
    }

    /**
     * 积分数字从 0 累加到 signEarnCoin
     */
    void startSignTextTimerTask() {
        initSignDialog();
        // Any count already running is cancelled, so two timers never advance signCoinPlus at the
        // same time.
        destroySignTextTimer();
        signCoinPlus = 0;
        signTextTimer = new Timer();
        signTextTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // Ticks every 50 ms on the UI thread. Example: with signEarnCoin 20 it shows 0
                    // through 20 over 21 ticks, about one second, and the next tick cancels the
                    // timer.
                    if (signCoinPlus <= signEarnCoin) {
                        if (tvSignEarnCoin != null) {
                            String coin = String.valueOf(signCoinPlus);
                            tvSignEarnCoin.setText(SpanUtils.changeTextStyle("恭喜您获得 " + coin + " 积分", coin, 24,
                                    ContextCompat.getColor(CCVideoActivity.this, R.color.home_sign_gold), android.graphics.Typeface.BOLD));
                        }
                        signCoinPlus++;
                    } else {
                        destroySignTextTimer();
                    }
                });
            }
        };
        signTextTimer.schedule(signTextTimerTask, 0, 50);
    }

    /**
     * 4680ms 后停止序列帧动画
     */
    void startSignAnimTimerTask() {
        destroySignAnimTimer();
        signAnimTimer = new Timer();
        signAnimTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (myAnimationDrawable != null) {
                        myAnimationDrawable.onStopAnimation();
                    }
                });
            }
        };
        // Runs only once, after the delay, with no repeat.
        signAnimTimer.schedule(signAnimTimerTask, 4680);
    }

    void playSignVoice() {
        // create returns null if the sound cannot be loaded. A player that does load releases
        // itself when playback completes.
        MediaPlayer mp = MediaPlayer.create(this, R.raw.opentreasurechest);
        if (mp != null) {
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }
    }

    void startSignDialogAnimation() {
        initSignDialog();
        // One animation object is reused for every time the dialog is shown.
        if (myAnimationDrawable == null) {
            myAnimationDrawable = new MyAnimationDrawable();
        }
        if (ivSignDialogBg != null) {
            myAnimationDrawable.animateRawManuallyFromXML(R.drawable.dialog_home_sign_bg, ivSignDialogBg, null, null, true);
        }
    }

    private void destroySignTextTimer() {
        // Both the Timer and its task are cancelled and cleared so the start method can create new
        // ones. A second call finds them null and does nothing.
        if (signTextTimer != null) {
            signTextTimer.cancel();
            signTextTimer = null;
        }
        if (signTextTimerTask != null) {
            signTextTimerTask.cancel();
            signTextTimerTask = null;
        }
    }

    private void destroySignAnimTimer() {
        if (signAnimTimer != null) {
            signAnimTimer.cancel();
            signAnimTimer = null;
        }
        if (signAnimTimerTask != null) {
            signAnimTimerTask.cancel();
            signAnimTimerTask = null;
        }
    }
}
