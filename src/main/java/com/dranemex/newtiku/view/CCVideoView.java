/*
 * Embeds a video player in a frame layout: it inflates its own layout, binds the child views, and
 * drives a DWIjkMediaPlayer that draws into a TextureView surface. Callers chain
 * setCcVideoListener, setActivity and setPlayInfo, then call init and playVideo, which picks a
 * finished local download or an online stream from decrypted ids. Once the player is prepared, two
 * one-second timers run: one refreshes time and progress and reports near-end completion, the
 * other counts down to hide the controls. Info and error callbacks swap between the loading and
 * error panels and retry once on their own. The activity hooks onPause, onResume, onDestroy and
 * release stop the timers and tear the player down.
 */
package com.dranemex.newtiku.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.OnDreamWinErrorListener;
import com.bokecc.sdk.mobile.play.PlayInfo;
import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.ccvideo.HotspotSeekBar;
import com.dranemex.newtiku.ccvideo.MultiUtils;
import com.dranemex.newtiku.ccvideo.PopMenu;
import com.dranemex.newtiku.ccvideo.PopSpeed;
import com.dranemex.newtiku.ccvideo.data.DataSet;
import com.dranemex.newtiku.ccvideo.data.DownloadInfo;
import com.dranemex.newtiku.entity.MediaPlayEntity;
import com.dranemex.newtiku.util.AESUtils;
import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.util.ScreenUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Registered in initPlayer as every player callback and in initPlayView as the surface listener,
 * so all playback and surface events arrive at this one object.
 */
public class CCVideoView extends FrameLayout implements TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener,OnDreamWinErrorListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener {

    private static final String TAG = "CCVideoView";

    /**
     * Notified from onPrepared and from the progress timer; when null, no notification is sent.
     */
    private CCVideoListener ccVideoListener;

    /**
     * Holds the encrypted ids, key and check code; playVideo and playOnlineVideo dereference it,
     * so it must be set before either runs.
     */
    private MediaPlayEntity playEntity;

    /**
     * Filled by localPlay on every playVideo call and read by playOffline for the file path.
     */
    private DownloadInfo localDownloadInfo;

    @BindView(R.id.tv_play_speed)
    RoundTextView tv_play_speed;
    /**
     * Used for UI-thread posting, orientation, finish and popup menus; the timer tasks skip their
     * work while it is not alive.
     */
    private Activity activity;
    @BindView(R.id.sb_progress)
    HotspotSeekBar sb_progress;
    @BindView(R.id.tv_video_time)
    TextView tv_video_time;
    @BindView(R.id.tv_video)
    TextureView tv_video;
    @BindView(R.id.ll_load_video)
    LinearLayout ll_load_video;
    @BindView(R.id.ll_play_error)
    LinearLayout ll_play_error;
    @BindView(R.id.tv_error_info)
    TextView tv_error_info;
    @BindView(R.id.tv_operation)
    TextView tv_operation; // 错误信息操作
    /**
     * Created by init; most methods call it without a null check, so init must run before any
     * playback method.
     */
    private DWIjkMediaPlayer player;
    /**
     * Replaced whenever the texture becomes available, and reattached before each prepare because
     * reset detaches it.
     */
    private Surface playSurface;
    /**
     * Set in onPrepared and cleared by playOnlineVideo; it gates control toggling, onResume and
     * online page selection.
     */
    private boolean isPrepared = false;
    private int currentVideoSizePos = 1;

    /**
     * When above zero and no definition switch is pending, onPrepared seeks here instead of
     * starting from the beginning.
     */
    private int lastPlayPosition = 0;
    /**
     * Position in milliseconds, sampled each second by VideoTask; after an automatic retry,
     * onPrepared seeks back to it.
     */
    private long currentPosition = 0;
    private long videoDuration = 0;
    /**
     * Reapplied before each prepareAsync and after a definition switch, so a chosen speed survives
     * re-preparation.
     */
    private float currentSpeed = 1.0f;
    private int currentDefinition = DWIjkMediaPlayer.NORMAL_DEFINITION; // 当前清晰度
    private int currentDefinitionIndex; // 记录当前清晰度选项下标
    private static final int VIEW_AUTO_HIDE_TIME = 8; // 操作栏自动隐藏时间
    /**
     * Seconds left before the controls hide; it drops by one per tick, and hiding happens only on
     * the tick that reaches exactly zero.
     */
    private int controlHide = VIEW_AUTO_HIDE_TIME; // 操作栏隐藏时间变量
    /**
     * Records what the user asked for, so onResume restarts only if the user had not paused.
     */
    private boolean isPlayVideo = true;
    private int sbDragProgress; // 进度条拖动进度
    private Timer timer;
    private Timer hideTimer;
    /**
     * Label-to-code map captured in onPrepared; the definition menu's click handler looks codes up
     * here.
     */
    private Map<String, Integer> definitions;
    private String[] definitionArray;
    private boolean isLocalPlay;
    private int videoHeight;
    private int videoWidth;
    private PlayInfo playInfo;
    private int landScapeMarginTop; // 全屏状态竖屏播放的margin
    private int landScapeHeight; // 全屏状态竖屏播放的高度
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_play_pause)
    ImageView iv_play_pause;
    @BindView(R.id.iv_play_pause_big)
    ImageView iv_play_pause_big;
    @BindView(R.id.tv_current_time)
    TextView tv_current_time;
    @BindView(R.id.tv_play_definition)
    RoundTextView tv_play_definition;
    @BindView(R.id.cl_bottom_bar)
    ConstraintLayout cl_bottom_bar;
    @BindView(R.id.cl_play_video)
    ConstraintLayout cl_play_video;
    private PopMenu definitionMenu;
    private PopSpeed speedMenu;
    private controlHideTask controlHideTask;
    /**
     * Set after the first automatic retry in onError, so later errors show the error panel instead
     * of retrying again.
     */
    private boolean hadRetryPlayVideo; // 是否重试过
    private VideoTask videoTask;
    /**
     * Non-zero after a definition switch; onPrepared seeks here with priority over
     * lastPlayPosition.
     */
    private long switchDefPos; // 切换清晰度时记录当前位置，切换后跳转到该位置
    private int returnListenTime = 0; // 回听点
    private int netWorkStatus = 1; // 网络状态(0:无网络连接)
    private int currentBrightness;
    private boolean isNoNetPause = false; // 无网络状态标志
    /**
     * Decides in onPrepared whether playback starts or stays paused, and gates completion
     * reporting.
     */
    private boolean isPageSelected = false;


    public CCVideoView(Context context) {
        this(context,null);
    }

    public CCVideoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Inflates with this view as the root, so the layout's children attach directly; the two
     * shorter constructors delegate here.
     */
    public CCVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_cc_video, this);
        ButterKnife.bind(this);
    }

    /**
     * Returns this so the setters can be chained before init.
     */
    public CCVideoView setCcVideoListener(CCVideoListener ccVideoListener) {
        this.ccVideoListener = ccVideoListener;
        return this;
    }

    public CCVideoView setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public CCVideoView setPlayInfo(MediaPlayEntity playEntity) {
        this.playEntity = playEntity;
        return this;
    }

    /**
     * Sets up view listeners, then creates the player; the listeners only reach the player when
     * they fire, so this order works.
     */
    public void init() {
        initPlayView();
        initPlayer();
    }

    /**
     * For local files, selecting re-prepares the offline file, and deselecting stops and resets
     * the player, so each selection starts a fresh prepare. For online video it acts only once
     * prepared, rewinding to zero and playing, or pausing. Before that only the flag changes, and
     * onPrepared reads it.
     */
    public void setPageSelected(boolean pageSelected) {
        isPageSelected = pageSelected;
        if (isLocalPlay) {
            if (isPageSelected) {
                playOffline();
            } else {
                player.pause();
                player.stop();
                player.reset();
            }
        }else {
            if (isPrepared) {
                if (isPageSelected) {
                    if (player != null) {
                        player.seekTo(0);
                    }
                    play();
                } else {
                    pause();
                }
            }
        }

    }

    /**
     * Unlike onDestroy, this pauses and stops only while playing and leaves the surface
     * unreleased.
     */
    public void release() {
        ApplicationEx.getDRMServer().disconnectCurrentStream();
        updateLastPlayPosition();
        cancelVideoTimer();
        cancelControlHideView();
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                player.stop();
            }
            player.release();
        }
    }

    /**
     * 初始化播放器
     *
     */
    private void initPlayer() {
        player = new DWIjkMediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        player.setOnDreamWinErrorListener(this);
        player.setOnErrorListener(this);
        // Passes the port of the app-wide DRM server that ApplicationEx holds, so the player
        // streams through that server.
        player.setDRMServerPort(ApplicationEx.getDrmServerPort());
    }

    /**
     * 初始化播放界面
     */
    private void initPlayView() {
        tv_video.setSurfaceTextureListener(this);
        // Drag start records the current progress, and release seeks by the fraction the seek bar
        // reports.
        sb_progress.setOnSeekBarChangeListener(new HotspotSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(HotspotSeekBar seekBar) {
                // 记录开始拖动时的进度
                returnListenTime = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(HotspotSeekBar seekBar, float percent) {
                // 指示器释放后播放跳转
                int newPosition = (int) (percent * player.getDuration());
                player.seekTo(newPosition);
            }
        });
        // Indicator progress arrives in seconds and is scaled to milliseconds; for example, 30
        // seeks to 30000 ms.
        sb_progress.setOnIndicatorTouchListener(progress -> player.seekTo(progress*1000));
        // Taps are ignored until prepared; the back button's visibility serves as the
        // shown-or-hidden state of the controls.
        cl_play_video.setOnClickListener(v -> {
            if (!isPrepared) return;
            if (iv_back.getVisibility() == View.VISIBLE) {
                hideViews();
            } else {
                showViews();
            }
        });
    }

    @OnClick({R.id.iv_play_pause, R.id.iv_play_pause_big})
    void onClickPlayPause() {
        playOrPauseVideo();
    }

    @OnClick(R.id.tv_play_definition)
    void onClickDefinition(View view) {
        // Built lazily on first tap, so its items come from the definitions the player reports at
        // that moment.
        if (definitionMenu == null) {
            initDefinitionMenu();
        }
        tv_play_definition.getDelegate().setBackgroundColor(getResources().getColor(R.color.red2e));
        // The same menu opens with a different flag for portrait and landscape.
        if (isPortrait()) {
            definitionMenu.showAsDropDown(view, true);
        } else {
            definitionMenu.showAsDropDown(view, false);
        }
    }

    @OnClick(R.id.tv_play_speed)
    void onClickSpeed(View view) {
        if (speedMenu == null) {
            initSpeedMenu();
        }
        tv_play_speed.getDelegate().setBackgroundColor(getResources().getColor(R.color.red2e));
        if (isPortrait()) {
            speedMenu.showAsDropDown(view, true);
        } else {
            speedMenu.showAsDropDown(view, false);
        }
    }

    @OnClick(R.id.iv_back)
    void onClickBack() {
        if (isPortrait()) { // 竖屏返回，直接退出当前 activity
            activity.finish();
        } else { // 横屏返回，转到竖屏显示
            setPortrait();
        }

    }

    private void setPortrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 设置播放画面
     *
     * @param surfaceTexture surfaceTexture
     * @param width          宽
     * @param height         高
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The new surface is attached before the old one is released, so the player is never left
        // holding a released surface.
        Surface oldSurface = playSurface;
        playSurface = new Surface(surfaceTexture);
        player.setSurface(playSurface);
        if (oldSurface != null) {
            oldSurface.release();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Log.i(TAG, "onPrepared: ...");
        playInfo = player.getPlayInfo();
        isPrepared = true;
        // Resume order: a pending definition-switch position first, then lastPlayPosition,
        // otherwise start from the beginning.
        if (switchDefPos > 0) {
            player.seekTo(switchDefPos);
        } else if (lastPlayPosition > 0) {
            player.seekTo(lastPlayPosition);
        } else {
            player.start();
        }
        hidePlayErrorView();
        videoHeight = player.getVideoHeight();
        videoWidth = player.getVideoWidth();
        resetVideoSize();
        ll_load_video.setVisibility(View.GONE);
        definitions = player.getDefinitions();
        if (definitions != null) {
            // Finds the label whose code matches the current definition; the Integer is unboxed
            // for the comparison, and the label "清晰" is shown as "标清".
            for (String key : definitions.keySet()) {
                Integer value = definitions.get(key);
                if (currentDefinition == value) {
                    if (key.equals("清晰")) {
                        tv_play_definition.setText("标清");
                    } else {
                        tv_play_definition.setText(key);
                    }
                }
            }
        }
        videoDuration = player.getDuration();
        tv_video_time.setText(MultiUtils.millsecondsToMinuteSecondStr(videoDuration));
        // After the automatic retry, playback returns to the position sampled before the error.
        if (hadRetryPlayVideo) {
            player.seekTo(currentPosition);
        }
        startVideoTimer();
        controlHideView();
        // Whatever the seek branches above did, the page selection decides the final start or
        // pause.
        if (isPageSelected) {
            player.start();
        } else {
            player.pause();
        }
        if (ccVideoListener != null) {
            ccVideoListener.onPrepared();
        }
    }

    /**
     * Width takes the display width, and height keeps the video's aspect ratio with integer
     * division. For example, on a 1080 px wide display a 1280x720 video gets 1080*720/1280 = 607
     * px. When the video width is 0, the previous height stays.
     */
    private void resetVideoSize() {
        ViewGroup.LayoutParams params = tv_video.getLayoutParams();
        Point point = DensityUtil.getDisplaySize(getContext());
        params.width = point.x;
        // 按视频的宽高比例计算高度
        if (videoWidth > 0) {
            params.height = params.width * videoHeight / videoWidth;
        }
        tv_video.setLayoutParams(params);
    }

    /**
     * 播放 or 暂停点播视频
     */
    private void playOrPauseVideo() {
        if (player.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    /**
     * Keeps the small button icon and the big overlay button in step with the player state.
     */
    private void play() {
        player.start();
        isPlayVideo = true;
        iv_play_pause.setImageResource(R.drawable.ic_video_pause);
        iv_play_pause_big.setVisibility(INVISIBLE);
    }

    public void pause() {
        player.pause();
        isPlayVideo = false;
        iv_play_pause.setImageResource(R.drawable.ic_video_play);
        iv_play_pause_big.setVisibility(VISIBLE);
    }

    /**
     * 显示其它的操作，如底部操作栏、返回按钮等
     */
    private void showOtherOperations() {
        cl_bottom_bar.setVisibility(View.VISIBLE);
        iv_back.setVisibility(VISIBLE);
    }

    /**
     * 隐藏其它的操作，如底部操作栏
     */
    private void hideOtherOperations() {
        cl_bottom_bar.setVisibility(View.INVISIBLE);
    }

    /**
     * Cancels any previous timer first, so only one countdown runs. The task runs at once and then
     * every second, so from 8 the tick at time zero makes 7 and the controls hide about seven
     * seconds after this call.
     */
    private void controlHideView() {
        cancelControlHideView();
        controlHide = VIEW_AUTO_HIDE_TIME;
        hideTimer = new Timer();
        controlHideTask = new controlHideTask();
        hideTimer.schedule(controlHideTask, 0, 1000);
    }

    /**
     * A cancelled Timer cannot be rescheduled, which is why callers build a fresh one each time.
     */
    private void cancelControlHideView() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (controlHideTask != null) {
            controlHideTask.cancel();
        }
    }

    /**
     * Runs on the timer thread and posts the countdown to the UI thread, because it touches views.
     */
    class controlHideTask extends TimerTask {
        @Override
        public void run() {
            if (MultiUtils.isActivityAlive(activity)) {
                activity.runOnUiThread(() -> {
                    //每秒执行一次
                    controlHide--;
                    if (controlHide == 0) {
                        hideViews();
                    }
                });
            }

        }
    }

    /**
     * Resetting the counter lets the still-running countdown hide the controls again; after a hide
     * it has gone below zero and would never hit zero otherwise.
     */
    private void showViews() {
        controlHide = VIEW_AUTO_HIDE_TIME;
        showOtherOperations();
        iv_back.setVisibility(VISIBLE);
    }

    /**
     * Full screen is reapplied only in landscape, and only once the speed menu has been created.
     */
    private void hideViews() {
        hideOtherOperations();
        iv_back.setVisibility(GONE);
        if (definitionMenu != null) {
            definitionMenu.dismiss();
        }
        if (speedMenu != null) {
            speedMenu.dismiss();
            if (!isPortrait()) { // 横屏时重新设置全屏
                ScreenUtils.showFullScreen(activity, true);
            }
        }
    }

    /**
     * Cancels any previous timer first; it is restarted on every prepare.
     */
    private void startVideoTimer() {
        cancelVideoTimer();
        timer = new Timer();
        videoTask = new VideoTask();
        timer.schedule(videoTask, 0, 1000);
    }

    private void cancelVideoTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (videoTask != null) {
            videoTask.cancel();
        }
    }

    /**
     * Samples the player once a second on the UI thread and updates the time label and the seek
     * bar in milliseconds.
     */
    class VideoTask extends TimerTask {
        @Override
        public void run() {
            if (MultiUtils.isActivityAlive(activity)) {
                activity.runOnUiThread(() -> {
                    //每一秒执行一次
                    currentPosition = player.getCurrentPosition();
                    tv_current_time.setText(MultiUtils.millsecondsToMinuteSecondStr(currentPosition));
                    sb_progress.setProgress((int) currentPosition,(int)videoDuration);
                    completionByProgress();
                });
            }
        }
        /**
         * Reports completion when within 1000 ms of the end; for example, duration 60000 and
         * position 59200 leave 800, which fires. It reports again on each tick that stays inside
         * that window.
         */
        private void completionByProgress(){
            if (isPageSelected&&videoDuration - currentPosition < 1000) {
                if (ccVideoListener != null)
                    ccVideoListener.onCompletion();
            }
        }
    }

    /**
     * Shows the loading panel while hiding the error, since each caller goes on to retry playback.
     */
    private void hidePlayErrorView() {
        ll_load_video.setVisibility(VISIBLE);
        ll_play_error.setVisibility(GONE);
    }

    private void showPlayErrorView() {
        ll_load_video.setVisibility(GONE);
        ll_play_error.setVisibility(VISIBLE);
    }

    /**
     * Decrypts the video id with the key from resources to check for a finished download. A local
     * file is not started here; setPageSelected(true) prepares it through playOffline.
     */
    public void playVideo() {
        isLocalPlay = localPlay(AESUtils.decrypt(getContext().getString(R.string.aes_key), playEntity.getCc_id()));
        if (!isLocalPlay) {
            playOnlineVideo();
        }

    }

    /**
     * 播放本地视频
     */
    public void playOffline() {
        // Resets the DRM server for local play before preparing; an IOException is only printed,
        // and the view stays as it was.
        try {
            player.setOfflineVideoPath(localDownloadInfo.getPath(), activity);
            player.setSurface(playSurface);
            hideOnlineOperation();
            ApplicationEx.getDRMServer().resetLocalPlay();
            player.setSpeed(currentSpeed);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏在线播放的相关操作，如清晰度按钮等
     */
    private void hideOnlineOperation() {
        tv_play_definition.setVisibility(View.GONE);
    }

    /**
     * 当前的视频是否是本地视频
     *
     * @param vid vid
     * @return boolean
     */
    private boolean localPlay(String vid) {
        // The download record is fetched before its existence is checked; the && stops the status
        // read when no record exists.
        localDownloadInfo = DataSet.getDownloadInfo(vid);
        // 400 为下载完成状态
        return DataSet.hasDownloadInfo(vid) && localDownloadInfo.getStatus() == Downloader.FINISH;
    }

    /**
     * 播放在线视频
     */
    public void playOnlineVideo() {
        // Clears isPrepared and shows the loading panel, then stops and resets the player before
        // giving it new play info. The three ids are decrypted, and the check code is passed as
        // stored.
        iv_back.setVisibility(VISIBLE);
        isPrepared = false;
        ll_load_video.setVisibility(View.VISIBLE);
        player.pause();
        player.stop();
        player.reset();
        String videoId = AESUtils.decrypt(getContext().getString(R.string.aes_key), playEntity.getCc_id());
        String userId = AESUtils.decrypt(getContext().getString(R.string.aes_key), playEntity.getCc_uid());
        String key = AESUtils.decrypt(getContext().getString(R.string.aes_key), playEntity.getCc_key());
        String checkCode = playEntity.getCheck_code();
        player.setVideoPlayInfo(videoId, userId, key, checkCode, getContext().getApplicationContext());
        player.setSurface(playSurface);
        // The DRM server is reset before each online prepare, as in the definition switch.
        ApplicationEx.getDRMServer().reset();
        player.setSpeed(currentSpeed);
        player.prepareAsync();
    }

    /**
     * 初始化清晰度菜单
     */
    private void initDefinitionMenu() {
        // A null map becomes an empty one, so the menu is built with no items and the index keeps
        // its last value.
        Map<String, Integer> definitions = player.getDefinitions();
        if (definitions == null) {
            definitions = new LinkedHashMap<>();
        }
        if (definitions.size() > 0) {
            int index = 0;
            for (String key : definitions.keySet()) {
                Integer value = definitions.get(key);
                if (value == currentDefinition) {
                    currentDefinitionIndex = index;
                    if (key.equals("清晰")) {
                        tv_play_definition.setText("标清");
                    } else {
                        tv_play_definition.setText(key);
                    }
                }
                index++;
            }
        }
        // The menu width is 60 dp converted to pixels, and it opens with the current definition's
        // index selected.
        definitionMenu = new PopMenu(activity,R.drawable.popdown, currentDefinitionIndex, DensityUtil.dip2px(getContext(), 60), false, tv_play_definition);
        definitionArray = new String[0];
        // 必须是String[] ,不能Object
        definitionArray = definitions.keySet().toArray(definitionArray);
        definitionMenu.addItems(definitionArray);
        // The click handler looks the code up in the field map from onPrepared, not in this
        // method's local map.
        definitionMenu.setOnItemClickListener(position -> {
            try {
                currentDefinitionIndex = position;
                String definitionEntry = definitionArray[position];
                tv_play_definition.setText(definitionEntry);
                currentDefinition = this.definitions.get(definitionArray[position]);
                // 切换清晰度时保存视频当前播放位置
                switchDefPos = player.getCurrentPosition();
                ll_load_video.setVisibility(View.VISIBLE);
                hideOtherOperations();
                player.pause();
                player.stop();
                player.reset();
                player.setSurface(playSurface);
                // 重置DRMServer
                ApplicationEx.getDRMServer().reset();
                // switchDefPos, saved above, is where onPrepared seeks once the player is prepared
                // again.
                player.setDefinition(activity, currentDefinition);
                player.setSpeed(currentSpeed);
            } catch (IOException e) {
                Log.e("player error", e.getMessage());
            }
        });
    }

    /**
     * The speed applies at once and labels the button; for example, 1.5 shows "1.5X".
     */
    public void initSpeedMenu() {
        speedMenu = new PopSpeed(activity,tv_play_speed);
        speedMenu.setSpeedsClickListener(speed -> {
            currentSpeed = speed;
            player.setSpeed(currentSpeed);
            tv_play_speed.setText(speed + "X");
            speedMenu.dismiss();
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * At buffering start during online play with no network, the error panel offers a retry
     * through playVideo; otherwise the loading panel shows. The method returns false in every
     * case.
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        switch (i) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                netWorkStatus = MultiUtils.getNetWorkStatus(activity);

                if (netWorkStatus == 0 && !isLocalPlay) {
                    isNoNetPause = true;
                    showPlayErrorView();
                    hideOtherOperations();
                    tv_error_info.setText("请检查你的网络连接");
                    tv_operation.setText("重试");
                    tv_operation.setOnClickListener(v -> {
                        hidePlayErrorView();
                        playVideo();
                    });
                } else {
                    ll_load_video.setVisibility(View.VISIBLE);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (!isLocalPlay) {
                    isNoNetPause = false;
                }
                ll_load_video.setVisibility(View.GONE);
                break;
        }

        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int progress) {
        // The buffered percentage goes straight to the seek bar's secondary progress.
        sb_progress.setSecondaryProgress(progress);
    }

    /**
     * Posts to the UI thread because it changes views; codes other than 103 and 104 are only
     * logged.
     */
    @Override
    public void onPlayError(HuodeException e) {
        Log.e(TAG, "onPlayError: " + e.getIntErrorCode());
        activity.runOnUiThread(() -> {
            switch (e.getIntErrorCode()) {
                case 103: // 音频无播放节点
                    tv_error_info.setText("音频无播放节点（" + e.getIntErrorCode() + "）");
                    showPlayErrorView();
                    hideOtherOperations();
                    tv_operation.setText("切换到视频");
                    tv_operation.setOnClickListener(v -> {
                        hidePlayErrorView();
                        playVideo();
                    });
                    break;
                case 104: // 授权验证失败
                    tv_error_info.setText("授权验证失败（" + e.getIntErrorCode() + "）");
                    showPlayErrorView();
                    hideOtherOperations();
                    tv_operation.setVisibility(View.GONE);
                    break;
            }
        });
    }

    /**
     * Error -15 is swallowed. The first other error retries silently through playVideo, and later
     * ones show the error panel, whose retry first checks the network. It returns true in every
     * case.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int i1) {
        Log.e(TAG, "IMediaPlayer onError: " + what);
        if (what == -15) { // 不处理此报错
            return true;
        }
        activity.runOnUiThread(() -> {
            if (hadRetryPlayVideo) { // 已重试过，提示错误
                netWorkStatus = MultiUtils.getNetWorkStatus(activity);
                if (netWorkStatus == 0) {
                    isNoNetPause = true;
                }
                tv_error_info.setText("播放出现异常（" + what + "）");
                showPlayErrorView();
                hideOtherOperations();
                // Local playback hides the retry button, since a network retry cannot help it.
                if (isLocalPlay) {
                    tv_operation.setVisibility(View.GONE);
                } else {
                    tv_operation.setVisibility(View.VISIBLE);
                }
                tv_operation.setText("重试");
                tv_operation.setOnClickListener(v -> {
                    netWorkStatus = MultiUtils.getNetWorkStatus(activity);
                    if (netWorkStatus == 0) {
                        MultiUtils.showToast(activity, "请检查你的网络连接");
                        return;
                    }
                    hidePlayErrorView();
                    playVideo();
                });
            } else {
                playVideo();
                hadRetryPlayVideo = true;
            }
        });
        return true;
    }

    /**
     * Shows the big play button; completion is reported to the listener by the progress timer, not
     * here.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        iv_play_pause_big.setVisibility(VISIBLE);
        updateLastPlayPosition();
    }

    private void updateLastPlayPosition() {
    }

    /**
     * Pauses without touching isPlayVideo, so onResume can restore the user's choice.
     */
    public void onPause() {
        if (player != null) {
            player.pause();
        }
    }

    public void onResume() {
        if (player != null && isPrepared && isPlayVideo) {
            player.start();
        }
    }

    /**
     * Unlike release, this always pauses, stops and releases the player and also releases the
     * surface.
     */
    public void onDestroy() {
        ApplicationEx.getDRMServer().disconnectCurrentStream();
        updateLastPlayPosition();
        cancelVideoTimer();
        cancelControlHideView();
        if (player != null) {
            player.pause();
            player.stop();
            player.release();
        }
        if (playSurface != null) {
            playSurface.release();
        }
    }

    /**
     * onPrepared fires after each preparation, and onCompletion fires from the progress timer near
     * the end.
     */
    public interface CCVideoListener {
        void onPrepared();

        void onCompletion();
    }
}
