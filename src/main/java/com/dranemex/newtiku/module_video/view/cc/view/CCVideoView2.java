/*
 * Plays one lesson video in a custom player view: it inflates a control overlay on top of a
 * TextureView and drives a DRM-capable ijk media player through a local DRM server.
 * Builder.onCreate sets the activity and flags, then calls init, which builds the views, the
 * player and a main-thread Handler. When the texture becomes available the player receives its
 * Surface and prepared listener, and startPayVideo then prepares a stream. Each prepare starts a
 * one-second timer whose messages refresh the time label and seek bar, and it rebuilds the
 * definition and speed menus. Touch gestures, control clicks, accelerometer readings and player
 * info or error callbacks all share the same fields: the player, isPrepared, the resume positions,
 * the lock state and the backup flag. onDestroy releases the player and stops the timer.
 */
package com.dranemex.newtiku.module_video.view.cc.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.CacheUtil;
import com.dranemex.newtiku.common.utils.VideoCacheUtil;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.network.util.GsonUtils;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mine.view.login.LoginActivity;
import com.dranemex.newtiku.module_video.view.cc.view.bean.LessonPartEntity;
import com.dranemex.newtiku.module_video.view.cc.view.bean.VideoParams;
import com.dranemex.newtiku.module_video.view.cc.view.call_back.IMediaPlayActionListener;
import com.dranemex.newtiku.module_video.view.cc.view.ccdownload.ParamsUtil;
import com.dranemex.newtiku.module_video.view.cc.view.pop.PopMenu;
import com.dranemex.newtiku.ccvideo.PopSpeed;
import com.dranemex.newtiku.module_video.view.cc.view.util.ScreenBrightnessManager;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;
import com.dranemex.newtiku.network.bean.video.PlayVideoInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as its own surface listener (set in initView), its own buffering listener (set in
 * onSurfaceTextureAvailable) and the touch listener of the play area. The accelerometer callback
 * runs only once something registers this object with a SensorManager.
 */
public class CCVideoView2 extends RelativeLayout implements IMediaPlayer.OnBufferingUpdateListener,
        TextureView.SurfaceTextureListener, SensorEventListener, View.OnTouchListener {
    /**
     * Callbacks to the host screen. onNext comes from the next button, onCompletion from the end
     * of playback, playError from a local-play error, tryPlay from the trial button, and
     * payStatus(1) when buffering ends.
     */
    public interface OnCCViewListener {
        void onButtonsVisibility(boolean ishow);

        void onSingleTap();

        void onNext();

        void doShare();

        void doCollect();

        void playError();

        void tryPlay();

        void payStatus(int status);

        void onCompletion();
    }
    /**
     * Delay in milliseconds before hidePlayRunnable hides the controls; every touch or click
     * restarts the countdown through resetHideDelayed.
     */
    private static final int HIDE_DELAY_TIME = 3 * 1000;
    /**
     * MMKV key holding the numeric definition value last chosen in the menu; init reads it and the
     * menu's item listener writes it.
     */
    private static final String DEFAULT_DEFINITION = "default_definition";
    private Context context;
    /**
     * 上次退出播放器保存的播放时间
     */
    private  int lastPlayPosition;
    /**
     * Position in milliseconds, refreshed by the timer handler each second and persisted per part
     * by saveVideoPlayTime; getVideoPlayTime overwrites it with the stored value.
     */
    private int currentPlayPosition;
    public IMediaPlayActionListener playActionListener;
    public boolean isPrepared;
    public boolean isPlaying;
    private boolean networkConnected = true;
    private int up_time = 0;
    private boolean isLocalPlay = false;
    private boolean isSinglePlay = false;
    /**
     * Single-thread scheduler used only by initTimerTask; onDestroy shuts it down.
     */
    private ScheduledExecutorService mTimerPool = Executors.newSingleThreadScheduledExecutor();
    private PopMenu definitionMenu;
    private PopSpeed speedMenu;
    private int currentScreenSizeFlag = 0;
    /**
     * Definition labels in descending order of their numeric value, as built by sortDefinitions;
     * currentDefinitionIndex points into this array and defaultDefinition holds the matching
     * numeric value.
     */
    private String[] definitionArray;
    private int currentDefinitionIndex = 0;
    private int defaultDefinition;
    private OnCCViewListener mOnCCViewListener;
    private Activity activity;
    /**
     * When set, onResume clears it and chooses the play state from isPrepared; onPrepared skips
     * the stop icon while it is true.
     */
    private boolean isFreeze = false;
    private GestureDetector detector;
    /**
     * True while a horizontal scroll gesture is choosing a seek target; the timer then leaves the
     * seek bar alone, and ACTION_UP in onTouch clears it and performs the seek.
     */
    private boolean isUserSeekBar = false;
    /**
     * While true, hidePlayRunnable keeps the controls on screen.
     */
    public  boolean isNoNextVideo = false;
    private TextView videoDuration;
    private TextView playDuration;
    private SeekBarUpdateCallBack seekBarUpdateCallBack;
    public ImageView ivPlay;
    public ImageView ivNext;
    private ImageView ivFullscreen;

    /**
     * Posted on playerHandler with HIDE_DELAY_TIME; it hides the overlay without rescheduling
     * (isDisplay false) and tells the host that the buttons are gone.
     */
    private Runnable hidePlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isNoNextVideo) {
                setLayoutVisibility(View.GONE, false);
                if (mOnCCViewListener != null) {
                    mOnCCViewListener.onButtonsVisibility(false);
                }
            }
        }
    };
    public RoundTextView mTvClickTry;
    public SeekBar mSkbVideoProgress;
    LinearLayout mVideoLinPlayerTitle;
    public LinearLayout mVideCenterControl;
    public LinearLayout playerBottomLayout;
    public TextureView surfaceView;
    ImageView mIvVideoStartPlay;
    public RelativeLayout mSurface_container;
    private ImageView mIvVideoBack;
    private TextView tvDefinition;
    private TextView mTvVideoTitleLand;
    private TextView tvSpeed;
    private String path;
    private VideoParams currentPlayPart;
    public DWIjkMediaPlayer player;
    private DRMServer mDrmServer;
    private RelativeLayout rlPlay;
    private Surface surface;
    /**
     * Seek target in milliseconds computed by parseVideoScroll and applied by onTouch when the
     * finger lifts.
     */
    private int mSeekCurrentPosition;
    private PlayVideoInfo.ResultBean mVideoInfo;
    private TextView mTvVideoTitle;
    private ProgressBar mVideoLoading;
    private ImageView mIvThumbImage;
    private SurfaceTexture surfaceTexture;
    /**
     * True after changePlayStatus(false) starts playback, false after changePlayStatus(true)
     * pauses it.
     */
    public boolean isStatus;
    private boolean isHide;
    private boolean isForceHorizontalScreen;
    ImageView lockView;
    private ImageView ivShare;
    public ImageView ivCollect;
    private LinearLayout lessonPlayerControll;
    /**
     * Sum of the horizontal scroll distances since the last onDown, which resets it to 0;
     * parseVideoScroll turns it into a time offset.
     */
    private float scrollTotalDistance;
    private ComBination.ResultEntity mUserInfo;
    private List<LessonPartEntity> mPart;
    /**
     * 开始时间和结束时间，用于记录快进、快退的日志
     */
    private String startTime;
    private String endTime;
    private String mNeedUpVideoTime;
    /**
     * Set by the definition menu just before the player switches streams, so onPrepared resumes at
     * the captured currentPosition instead of the stored time; onPrepared clears it.
     */
    private boolean isDefinitionSwitch;

    /**
     * Only keeps the context; no child view, player or handler exists until init is called.
     */
    public CCVideoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setMediaPlayActionListener(IMediaPlayActionListener playActionListener) {
        this.playActionListener = playActionListener;
    }

    public void setActivity(Activity activity) {

        this.activity = activity;
    }

    public CCVideoView2(Context context) {
        this(context, null);
    }

    public CCVideoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    View view;

    /**
     * The order matters: the DRM server must be taken from the cache before initPlayInfo reads its
     * port, and initView runs while player is still null, so the changePlayStatus(false) inside it
     * only switches icons. The Handler is created on the calling thread, so init has to run on a
     * thread with a Looper, normally the UI thread.
     */
    public void init() {

        wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Reuses the process-wide DRM server held by CacheUtil and resets it before a new player
        // attaches to its port.
        if (CacheUtil.getInstance().getDRMServer() != null) {
            Object object = CacheUtil.getInstance().getDRMServer();
            if (object instanceof DRMServer) {
                mDrmServer = (DRMServer) object;
            }
            mDrmServer.reset();
        }
        String configJson = MMKV.defaultMMKV().getString(BaseConfig.KeyConfig.KEY_USER_INFO, null);
        if (configJson!=null) {
            mUserInfo = GsonUtils.fromLocalJson(configJson,ComBination.ResultEntity.class);
        }

        // Switches the HTTP utility of the player library to detailed logging for every later
        // request.
        HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
        // Zero means nothing was stored; sortDefinitions then falls back to the highest definition
        // the stream offers.
        defaultDefinition = MMKV.defaultMMKV().getInt(DEFAULT_DEFINITION, 0);
        initView();
        initPlayHander();
        initPlayInfo();
        playerHandler.postDelayed(hidePlayRunnable, HIDE_DELAY_TIME);
        // These visibilities are set once here whatever the flags; setLayoutVisibility later hides
        // tvDefinition again in local play.
        View localHideTop = view.findViewById(R.id.local_hide_top);
        View localHideBottom = view.findViewById(R.id.local_hide_bottom);
        localHideTop.setVisibility(View.GONE);
        localHideBottom.setVisibility(View.VISIBLE);
        tvDefinition.setVisibility(View.VISIBLE);
        ivFullscreen.setVisibility(View.GONE);
    }

    /**
     * Creates the player with auto-play on and registers the error, completion, size and info
     * listeners. The prepared listener is attached later, in onSurfaceTextureAvailable, together
     * with the Surface.
     */
    private void initPlayInfo() {

        isPrepared = false;

        player = new DWIjkMediaPlayer();
        player.setAutoPlay(true);

        player.reset();
        player.setOnErrorListener(mOnIJKPlayerErrorListener);
        player.setOnCompletionListener(mOnIJKPlayerCompletionListener);
        player.setOnVideoSizeChangedListener(mOnIJKPlayerVideoSizeChangedListener);
        player.setOnInfoListener(mOnIJKPlayerInfoListener);
        // The player reaches the decrypting proxy through this local port, so mDrmServer must be
        // non-null by now.
        player.setDRMServerPort(mDrmServer.getPort());
        if (activity != null && isLocalPlay) {
            if (isSinglePlay) {
                // A single local video is forced into sensor-driven landscape before anything
                // plays.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File file = new File(path);
                if (!file.exists()) {
                    return;
                }
            }
        }
    }

    public void setTitle(String title) {
        mTvVideoTitle.setText(title);
        mTvVideoTitleLand.setText(title);
    }

    /**
     * Zeroes both positions so that onPrepared, with isDefinitionSwitch false, resumes from the
     * stored time of the current part. Pause, stop and reset clear the previous stream before new
     * play info is set. It needs activity for getApplication, reuses the Surface built in
     * onSurfaceTextureAvailable, and the result arrives asynchronously in
     * mOnIJKPlayerPreparedListener.
     */
    public void startPayVideo(String userid, String viewKey, String videoId, String salt) {
        this.authCode =salt;
        isPrepared = false;
        setLayoutVisibility(View.GONE, false);
        mVideoLoading.setVisibility(VISIBLE);
        mIvVideoStartPlay.setVisibility(View.GONE);
        currentPosition = 0;
        currentPlayPosition = 0;
        if (player != null) {
            player.pause();
            player.stop();
            player.reset();
            player.setVideoPlayInfo(videoId, viewKey, userid, salt, activity.getApplication());
            player.setSurface(surface);
            mDrmServer.reset();
            player.prepareAsync();
        }
    }

    /**
     * Stores currentPlayPosition under the wkId of currentPlayPart, so currentPlayPart must have
     * been set through the Builder or setCurrentPlayPart; the must flag is passed through
     * unchanged.
     */
    private void saveVideoPlayTime(boolean must) {
        VideoCacheUtil.insertOrUpdatePlayTimeByWkId(currentPlayPart.getWkId(), currentPlayPosition, must);
    }

    /**
     * Reads the stored time of the current part and also assigns it to currentPlayPosition as a
     * side effect.
     */
    private int getVideoPlayTime() {
        return currentPlayPosition = VideoCacheUtil.selectPlayTimeByWkId(currentPlayPart.getWkId());
    }

    /**
     * Ignored during local play. A collect flag of "1" selects the filled icon; a non-empty
     * thumbnail URL is loaded with Glide, otherwise the thumbnail view is removed. Any exception
     * is sent to the crash reporter instead of propagating.
     */
    public void setVideoInfo(PlayVideoInfo.ResultBean videoInfo) {
        if (videoInfo == null){return;}
        try {
            if (!isLocalPlay) {
                mVideoInfo = videoInfo;
                if("1".equals(mVideoInfo.getIs_collect())){
                    ivCollect.setImageResource(R.drawable.base_red_shou_cang);
                }else {
                    ivCollect.setImageResource(R.drawable.base_video_lesson_collect);
                 }
                if (mVideoInfo != null && mVideoInfo.getInfo() != null && !TextUtils.isEmpty(mVideoInfo.getInfo().getThumb())) {
                    Glide.with(mIvThumbImage.getContext()).load(mVideoInfo.getInfo().getThumb()).into(mIvThumbImage);
                } else {
                    mIvThumbImage.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            Logger.e("CCVideoView错误：" + e.getMessage());
        }
    }

    /**
     * Each empty message from the one-second timer reads the player's position and duration and
     * converts them to seek bar units. Example: max 100, position 30000 ms and duration 120000 ms
     * give 100 * 30000 / 120000 = 25.
     */
    private void initPlayHander() {
        playerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (player == null) {
                    return;
                }
                if (player != null) {
                    currentPlayPosition = (int) player.getCurrentPosition();

                    int duration = (int) player.getDuration();
                    // Before the duration is known (0 or less) neither the label nor the bar
                    // changes, which also avoids dividing by zero.
                    if (duration > 0) {
                        // 计算
                        long pos = mSkbVideoProgress.getMax() * currentPlayPosition / duration;
                        playDuration.setText(ParamsUtil.millisToStrMS((int) player.getCurrentPosition()));
                        // While a scroll gesture is choosing a target, the bar shows that target
                        // instead of the live position.
                        if(!isUserSeekBar){
                            mSkbVideoProgress.setProgress((int) pos);
                        }


                    }
                }
            }

        };
    }

    /**
     * Inflates the overlay, puts a TextureView into surface_container and wires every control to
     * onClickListener. The TextureView and the GestureDetector are built with activity as Context,
     * so setActivity must come before init, as it does in Builder.onCreate.
     */
    private void initView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.video_layout_cover, null);
        mVideCenterControl = view.findViewById(R.id.vide_center_control);
        mTvClickTry = view.findViewById(R.id.tv_video_click_try);

        surfaceView = new TextureView(activity);
        mSurface_container = view.findViewById(R.id.surface_container);
        mSurface_container.addView(surfaceView);
        mVideoLoading = view.findViewById(R.id.video_loading);
        mIvVideoStartPlay = view.findViewById(R.id.iv_video_start_play);
        mIvThumbImage = view.findViewById(R.id.thumbImage);
        mVideoLinPlayerTitle = view.findViewById(R.id.video_lin_player_title);
        mIvVideoStartPlay.setOnClickListener(onClickListener);
        mTvClickTry.setOnClickListener(onClickListener);
        mIvVideoBack = view.findViewById(R.id.iv_video_back);
        mTvVideoTitle = view.findViewById(R.id.tv_video_title);
        mTvVideoTitleLand = view.findViewById(R.id.tv_video_title_land);
        playDuration = view.findViewById(R.id.tv_video_time_current);
        videoDuration = view.findViewById(R.id.tv_video_time_total);
        //初始化播放时长
        playDuration.setText(ParamsUtil.millisToStrMS(0));
        videoDuration.setText(ParamsUtil.millisToStrMS(0));
        ivPlay = view.findViewById(R.id.iv_play);
        ivPlay.setOnClickListener(onClickListener);
        ivNext = view.findViewById(R.id.iv_next);
        ivNext.setOnClickListener(onClickListener);
        tvDefinition = view.findViewById(R.id.tv_definition);
        tvSpeed = view.findViewById(R.id.tv_speed);
        mSkbVideoProgress = view.findViewById(R.id.skb_video_progress);
        // The bar works in hundredths of the duration; onProgressChanged converts user changes
        // back to milliseconds.
        mSkbVideoProgress.setMax(100);
        mSkbVideoProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);
        playerBottomLayout = view.findViewById(R.id.layout_bottom_control);
        ivFullscreen = view.findViewById(R.id.iv_fullscreen);
        ivShare = view.findViewById(R.id.share);
        ivCollect = view.findViewById(R.id.collect);
        lessonPlayerControll = view.findViewById(R.id.lesson_player_control);
        ivShare.setOnClickListener(onClickListener);
        ivCollect.setOnClickListener(onClickListener);
        ivPlay.setOnClickListener(onClickListener);
        mIvVideoBack.setOnClickListener(onClickListener);
        tvDefinition.setOnClickListener(onClickListener);
        tvSpeed.setOnClickListener(onClickListener);
        surfaceView.setSurfaceTextureListener(this);
        // lock screen
        lockView = view.findViewById(R.id.lock_screen);
        lockView.setSelected(false);
        lockView.setOnClickListener(onClickListener);
        ivFullscreen.setOnClickListener(onClickListener);
        rlPlay = view.findViewById(R.id.vide_play_layout);
        rlPlay.setClickable(true);
        rlPlay.setLongClickable(true);
        rlPlay.setFocusable(true);
        if (isLocalPlay) {
            tvDefinition.setVisibility(GONE);
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        addView(view);

        // Touches on the play area go to onTouch, which records the seek start and end and feeds
        // the GestureDetector built at the end of this method.
        rlPlay.setOnTouchListener(this);

        changePlayStatus(false);

        // Hidden-fullscreen mode removes the play button, title, lock and lesson controls;
        // combined with forced horizontal mode it also requests landscape and shows the remaining
        // controls.
        if (isHide) {
            if (ivPlay != null) {
                ivPlay.setVisibility(INVISIBLE);
                mVideoLinPlayerTitle.setVisibility(View.GONE);
                lockView.setVisibility(View.GONE);
                lessonPlayerControll.setVisibility(View.GONE);
                if (isForceHorizontalScreen) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setLayoutVisibility(View.VISIBLE, true);
                }
            }
        }
        detector = new GestureDetector(activity, new MyGesture());
    }

    /**
     * Always returns true, so the play area receives the whole gesture stream. Before the player
     * is prepared, events are consumed without gesture handling or a hide-timer reset.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                // ACTION_DOWN falls through to the ACTION_UP branch, but isUserSeekBar is normally
                // false at a fresh down, so only the start time is recorded.
                case MotionEvent.ACTION_DOWN:
                    //滑动前的开始时间
                    if(!isUserSeekBar && player != null){
                        startTime = String.valueOf(player.getCurrentPosition());
                    }
                    // fall through
                case MotionEvent.ACTION_UP:
                    //滑动后的结束时间
                    if (isUserSeekBar){
                        isUserSeekBar = false;
                        player.seekTo(mSeekCurrentPosition);
                        if(player != null){
                            endTime = String.valueOf(player.getCurrentPosition());
                        }
                        if(playActionListener != null){
                            playActionListener.startServiceReportSeek(startTime,endTime);
                        }
                    }
                    break;
            }
            if (!isPrepared) {
                return true;
            }
            resetHideDelayed();
            detector.onTouchEvent(event);
        }catch (NullPointerException e){
            Logger.e("滑动崩溃");
        }
        return true;
    }

    /**
     * The argument is the playing state before the toggle: true reports a pause at the current
     * position and false reports a resume. Callers pass the same value on to changePlayStatus.
     */
    public void reportChangePlayStatus(boolean playing) {
        if (player == null){
            return;
        }
        String position = String.valueOf(player.getCurrentPosition());
        if(playActionListener != null){
            if(!playing){
                playActionListener.startServiceReportResume(position);
            }else{
                playActionListener.startServiceReportPause(position);

            }

        }
    }

    /**
     * Takes the current playing state and flips it: true pauses and shows the big start button,
     * false starts the player (when present) and shows the stop icon.
     */
    public void changePlayStatus(boolean playing) {
        if (playing) {
            isStatus = false;
            player.pause();
            mIvVideoStartPlay.setVisibility(VISIBLE);
            mVideoLoading.setVisibility(View.GONE);
            ivPlay.setImageResource(R.drawable.video_small_begin);
        } else {
            isStatus = true;
            if (player != null) {
                player.start();
            }
            ivPlay.setImageResource(R.drawable.video_small_stop);
            mIvVideoStartPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the overlay but keeps the auto-hide timer running (isDisplay true), then rotates to
     * landscape.
     */
    public void setLandScape() {
        setLayoutVisibility(View.GONE, true);
        ScreenUtils.setLandscape(activity);
        lockView.setVisibility(View.GONE);
    }

    private void toastInfo(String info) {
        Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
    }

    private boolean isDisplay = false;

    /**
     * Any orientation other than landscape, including undefined, counts as portrait.
     */
    private boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Always cancels a pending hide first and reposts it only when isDisplay is true, so (VISIBLE,
     * true) shows the controls for 3 seconds and (GONE, false) hides them with no timer. Portrait
     * shows only the play button among the side controls; landscape also drives the lock,
     * definition and speed views.
     */
    public void setLayoutVisibility(int visibility, boolean isDisplay) {
        playerHandler.removeCallbacks(hidePlayRunnable);
        this.isDisplay = isDisplay;
        // Open popups are closed whenever the controls hide, so a menu never stays floating over
        // hidden controls.
        if (definitionMenu != null && visibility == GONE) {
            definitionMenu.dismiss();
        }
        //解决倍速横屏后，导航栏显示的问题
        if (speedMenu != null && visibility == View.GONE) {
            speedMenu.dismiss();
            if (!isPortrait()) {
                ScreenUtils.setFullScreen(activity);
            }
        }
        if (isDisplay) {
            playerHandler.postDelayed(hidePlayRunnable, HIDE_DELAY_TIME);
        }
        if (isPortrait()) {
            ivPlay.setVisibility(visibility);
            lockView.setVisibility(View.GONE);
        } else {
            // In hidden-fullscreen mode the lock never shows, and the hide is rescheduled even
            // when isDisplay is false.
            if (isHide) {
                lockView.setVisibility(View.GONE);
                playerHandler.postDelayed(hidePlayRunnable, HIDE_DELAY_TIME);
            } else {
                lockView.setVisibility(visibility);
            }
            // 锁屏时其余控件一律隐藏
            if (lockView.isSelected()) {
                visibility = View.GONE;
            }
            tvDefinition.setVisibility(visibility);
            tvSpeed.setVisibility(visibility);
        }
        Log.i("CCVideoView","isLocalPlay-------" + isLocalPlay);
        // These overrides come after the orientation logic, so local play never shows the
        // definition label and single play never shows the play button.
        if (isLocalPlay) {
            tvDefinition.setVisibility(GONE);
        }
        if (isSinglePlay) {
            ivPlay.setVisibility(View.INVISIBLE);
        }
        if(isPortrait()){
            if(visibility == GONE){
                mVideoLinPlayerTitle.setVisibility(visibility);
            }
        }else{
            mVideoLinPlayerTitle.setVisibility(visibility);
        }
        playerBottomLayout.setVisibility(visibility);
        mVideoLinPlayerTitle.setVisibility(visibility);
        statusCallBack(visibility);
    }

    /**
     * 重置定时隐藏控制栏
     */
    private synchronized void resetHideDelayed() {
        // onDestroy sets playerHandler to null, so touches or clicks arriving afterwards are
        // ignored here.
        if (playerHandler == null) {
            return;
        }
        try {
            playerHandler.removeCallbacks(hidePlayRunnable);
            playerHandler.postDelayed(hidePlayRunnable, HIDE_DELAY_TIME);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
    }

    /*
     * 传感器相关
     */
    private int mX, mY, mZ;//重力感器参数
    private WindowManager wm;
    private Calendar mCalendar;
    /**
     * Time of the last orientation request, in whole seconds.
     */
    private long lastTimeStamp = 0;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) {
            return;
        }
        if (lockView.isSelected()) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int xNew = (int) event.values[SensorManager.DATA_X];
            int yNew = (int) event.values[SensorManager.DATA_Y];
            int zNew = (int) event.values[SensorManager.DATA_Z];
            mCalendar = Calendar.getInstance();
            long stamp = mCalendar.getTimeInMillis() / 1000;
            mCalendar.get(Calendar.SECOND);
            int px = Math.abs(mX - xNew);
            int py = Math.abs(mY - yNew);
            int pz = Math.abs(mZ - zNew);
            int maxValue = getMaxValue(px, py, pz);
            if (maxValue > 2) {
                // stamp is in whole seconds, so "> 1" needs a difference of at least 2 between the
                // two truncated values.
                if (stamp - lastTimeStamp > 1) {// 两次更新的时间间隔超过 1秒
                    lastTimeStamp = stamp;
                    if (activity != null) {
                        // Without forced landscape the activity follows the sensor freely; with
                        // it, the sensor event only re-applies landscape.
                        if (!isForceHorizontalScreen) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        } else {
                            if (isForceHorizontalScreen) {
                                ScreenUtils.setLandscape(activity);
                            }
                        }
                    }
                }
            }
            // Every reading is stored, even below the threshold, so a slow tilt spread over many
            // events never triggers rotation.
            mX = xNew;
            mY = yNew;
            mZ = zNew;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Every click first restarts the auto-hide countdown, then dispatches on the view id.
     */
    OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            resetHideDelayed();
            switch (v.getId()) {
                case R.id.iv_video_back:
                    // Portrait or single play closes the screen; landscape returns an online part
                    // to portrait but closes the screen for a local part or when no part is set.
                    if (isPortrait() || isSinglePlay) {
                        activity.finish();
                    }else {
                        if (currentPlayPart != null && !currentPlayPart.isLocal()) {
                            ScreenUtils.setPortrait(activity);
                        } else {
                            activity.finish();
                        }
                    }
                    break;
                case R.id.iv_fullscreen:
                    if (isPortrait()) {
                        ScreenUtils.setLandscape(activity);
                    } else {
                        ScreenUtils.setPortrait(activity);
                    }
                    break;
                case R.id.tv_definition:
                    if (definitionMenu != null) {
                        // The label is highlighted before the menu opens; in landscape during
                        // local play nothing opens.
                        tvDefinition.setBackground(getResources().getDrawable(R.drawable.shape_transparent_red_radius_bg));

                        if (isPortrait()) {//竖屏
                          definitionMenu.showAsDropDown(v,true);
                        } else if (!isLocalPlay) {//横屏，且非本地播放
                          definitionMenu.showAsDropDown(v,false);
                        }
                    }
                    break;
                case R.id.tv_speed:
                    Logger.v("------tv_speed-----");
                    tvSpeed.setBackground(getResources().getDrawable(R.drawable.shape_transparent_red_radius_bg));
                    if(speedMenu != null){
                        if(isPortrait()){
                            speedMenu.showAsDropDown(v,true);
                        }else{
                            speedMenu.showAsDropDown(v,false);

                        }
                    }

                    break;
                case R.id.lock_screen:
                    // Toggles the lock: unlocking shows every control with the timer, locking
                    // hides the rest while keeping the lock icon, except in hidden-fullscreen
                    // mode.
                    if (lockView.isSelected()) {
                        lockView.setSelected(false);
                        setLayoutVisibility(View.VISIBLE, true);
                        toastInfo("已解开屏幕");
                    } else {
                        lockView.setSelected(true);
                        setLayoutVisibility(View.GONE, true);
                        if (isHide) {
                            lockView.setVisibility(View.GONE);
                        } else {
                            lockView.setVisibility(View.VISIBLE);
                        }
                        toastInfo("已锁定屏幕");
                    }
                    break;
                case R.id.iv_video_start_play:
                case R.id.iv_play:
                    // A visible loading indicator means a prepare, a buffering stall or a
                    // definition switch is in progress, so the toggle is ignored.
                    if (mVideoLoading.getVisibility() == View.VISIBLE) {//正在切换，播放状态不可变
                        return;
                    }
                    if (player != null) {
                        reportChangePlayStatus(player.isPlaying());
                        changePlayStatus(player.isPlaying());
                    }
                    break;
                case R.id.iv_next:
                    if (mVideoLoading.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    // Only a prepared player may skip. The stored time of the current part becomes
                    // 1, so a later prepare of it seeks to 1 ms, practically the start, before the
                    // host loads the next part.
                    if (isPrepared) {
                        activity.runOnUiThread(() -> {
                            currentPlayPosition = 1;
                            currentPosition = 1;
                            saveVideoPlayTime(false);
                            if (mOnCCViewListener != null) {
                                mOnCCViewListener.onNext();
                            }
                        });
                    }
                    break;
                case R.id.share:
                    mOnCCViewListener.doShare();
                       break;

                case R.id.collect:
                    //点击收藏需要先判断是否登录
                    if(mUserInfo == null){
                        LoginActivity.open(activity);
                        activity.finish();
                        break;
                    }
                    mOnCCViewListener.doCollect();
                    break;
                case R.id.tv_video_click_try:
                    mOnCCViewListener.tryPlay();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Returns the strict maximum of three deltas, or 0 when the largest value is shared. Example:
     * (3, 1, 1) returns 3, while (3, 3, 1) returns 0, which stays below the rotation threshold.
     */
    private int getMaxValue(int a, int b, int c) {
        if (a > b && a > c) {
            return a;
        }
        if (b > a && b > c) {
            return b;
        }
        if (c > a && c > b) {
            return c;
        }
        return 0;

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Resume target in milliseconds for onPrepared: captured from the player on a definition
     * switch, zeroed by startPayVideo, otherwise loaded from storage.
     */
    int currentPosition;

    /**
     * Once set, isBackupPlay stays true for the life of the view; nothing in this class clears it.
     * So the buffering watchdog and the error fallback each trigger at most one new start of the
     * stream, prepared again as startPayVideo does.
     */
    private void startBackupPlay() {
        if (player != null) {
            isBackupPlay = true;
            player.reset();
            player.setSurface(surface);
            mDrmServer.reset();
            player.prepareAsync();
        }
    }

    /**
     * Fires immediately and then every second from the pool thread, and only posts to
     * playerHandler, so all UI work runs on the handler's thread. Each call adds a new periodic
     * task; none is cancelled before onDestroy shuts the pool down.
     */
    private void initTimerTask() {
        mTimerPool.scheduleAtFixedRate(() -> {
            if (playerHandler != null) {
                playerHandler.sendEmptyMessage(0);
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Makes this view and the TextureView fill the parent, centred, with no padding, so the frame
     * is stretched to the container rather than scaled by getScreenSizeParams.
     */
    public void setSurfaceViewLayout() {
        CCVideoView2.this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.setPadding(0, 0, 0, 0);
        surfaceView.setLayoutParams(param);
    }

    /**
     * 按屏幕尺寸等比缩放视频画面
     */
    private RelativeLayout.LayoutParams getScreenSizeParams(int currentScreenSizeFlag) {
        this.currentScreenSizeFlag = currentScreenSizeFlag;
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width;
        int height;
        if (isPortrait()) {
            width = metrics.widthPixels;
            height = width * 9 / 16;
        } else {
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            System.out.println("getScreenSizeParams1----width:" + width + "---height：" + height);
        }
        int vWidth = 0;
        int vHeight;
        if (player != null) {
            vHeight = player.getVideoHeight();
            vWidth = player.getVideoWidth();
            System.out.println("getScreenSizeParams1----vwidth:" + vWidth + "---vheight：" + vHeight);
        } else {
            vHeight = 0;
        }
        if (vWidth == 0) {
            vWidth = 600;
        }
        if (vHeight == 0) {
            vHeight = 400;
        }
        System.out.println("getScreenSizeParams2----vwidth:" + vWidth + "---vheight：" + vHeight);
        int newWidth;
        int newHeight;
        if (vWidth <= width && vHeight <= height) {
            float scale = Math.min(width / (float) vWidth, height / (float) vHeight);
            newWidth = (int) Math.ceil(vWidth * scale);
            newHeight = (int) Math.ceil(vHeight * scale);
        } else {
            float scale = Math.max(vWidth / (float) width, vHeight / (float) height);
            newWidth = (int) Math.ceil(vWidth / scale);
            newHeight = (int) Math.ceil(vHeight / scale);
        }
        System.out.println("getScreenSizeParams2----width:" + newWidth + "---width：" + newHeight);
        return new RelativeLayout.LayoutParams(newWidth, newHeight);
    }

    /**
     * Runs once per prepare: on the first load, on a definition switch and on startPayVideo.
     * Starts the progress timer, then resumes at the position held before a definition switch, or
     * otherwise at the stored time for this part, when it is > 0.
     */
    private IMediaPlayer.OnPreparedListener mOnIJKPlayerPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Hides the spinner as soon as the stream is ready; exceptions below are reported
            // without crashing the callback.
            mVideoLoading.setVisibility(View.GONE);
            try {
                //初始化进度条
                initTimerTask();
                isPrepared = true;

                // isPlaying is the state captured at a definition switch, so the stop icon returns
                // only when the stream was playing before the switch.
                if (!isFreeze && isPlaying) {
                    ivPlay.setImageResource(R.drawable.video_small_stop);
                }
                if (player != null) {
                    if (!isDefinitionSwitch) {
                        currentPosition = getVideoPlayTime();
                    }
                    isDefinitionSwitch = false;
                    // When no positive resume point exists the stored time is read again; a
                    // positive stored value seeks there, and zero starts from the beginning.
                    if (currentPosition > 0) {
                        player.seekTo(currentPosition);
                    } else {
                        lastPlayPosition = getVideoPlayTime();
                        if (lastPlayPosition>0 && player!= null){
                            player.seekTo(lastPlayPosition);
                        }
                    }

                    // Online streams rebuild the definition menu after every prepare; local files
                    // have a single fixed source and get no menu.
                    if (!isLocalPlay) {
                        initDefinitionPopMenu();
                    }
                    initSpeedMenu();
                    mVideoLoading.setVisibility(View.GONE);
                    videoDuration.setText(ParamsUtil.millisToStrMS((int) player.getDuration()));
                }
                // Applies the rate shown in tvSpeed to the newly prepared stream, so a restart
                // keeps the rate the user picked.
                setPlayerSpeed();
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                Logger.e("CCVideoView错误：" + e.getMessage());
            }
        }
    };

    /**
     * Reads the definitions the prepared stream offers, shows the current label and builds a fresh
     * PopMenu. Choosing an item captures position and play state when prepared, marks a definition
     * switch, shows the spinner and asks the player to change source; onPrepared then resumes at
     * the captured position. The choice is saved in MMKV for the next session.
     */
    private void initDefinitionPopMenu() {
        try {
            Map<String, Integer> definitions = player.getDefinitions();
            if (definitions != null) {
                definitionArray = sortDefinitions(definitions);
                showTvDefinition();
                definitionMenu = new PopMenu(activity, R.drawable.popdown, currentDefinitionIndex,
                        activity.getResources().getDimensionPixelSize(R.dimen.dp_60), tvDefinition);
                definitionMenu.setDisListener(() -> {
                    try {
                        if (ScreenUtils.isLandscape()) {
                            BarUtils.setNavBarVisibility(activity, false);
                        }
                    } catch (Exception e) {
                        CrashReport.postCatchedException(e);
                        e.printStackTrace();
                    }
                });
                definitionMenu.addItems(definitionArray);
                definitionMenu.setOnItemClickListener(currentDefinitionIndex -> {
                    try {
                        this.currentDefinitionIndex = currentDefinitionIndex;
                        defaultDefinition = definitions.get(definitionArray[currentDefinitionIndex]);
                        if (player != null) {
                            if (isPrepared) {
                                currentPosition = (int) player.getCurrentPosition();
                                isPlaying = player.isPlaying();
                                isDefinitionSwitch = true;
                            }
                            isPrepared = false;
                            setLayoutVisibility(View.GONE, false);
                            mVideoLoading.setVisibility(VISIBLE);
                            player.setDefaultDefinition(defaultDefinition);
                            player.setDefinition(activity, defaultDefinition);
                            MMKV.defaultMMKV().putInt(DEFAULT_DEFINITION, defaultDefinition);
                        }
                    } catch (IOException e) {
                        Log.e("player error", e.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            Logger.e("initDefinitionPopMenu错误：" + e.getMessage());
        }
    }

    /**
     * With an empty array the label keeps its previous text.
     */
    private void showTvDefinition() {
        if (definitionArray.length > currentDefinitionIndex) {
            setTvDefinition(definitionArray[currentDefinitionIndex]);
        }
    }

    /**
     * Sorts entries by numeric value in descending order and returns their labels, fixing
     * defaultDefinition and currentDefinitionIndex along the way. Example: {A: 10, B: 20, C: 30}
     * with default 0 gives [C, B, A], default 30, index 0; with default 20 the index is 1. A null
     * or empty map keeps the previous array or returns an empty one.
     */
    private String[] sortDefinitions(Map<String, Integer> definitions) {
        if (definitions != null && !definitions.isEmpty()) {
            List<Map.Entry<String, Integer>> root = new ArrayList<Map.Entry<String, Integer>>(definitions.entrySet());
            Collections.sort(root, (lhs, rhs) -> rhs.getValue().compareTo(lhs.getValue()));
            int size = root.size();
            // An unset default, or one this stream does not offer, falls back to the first entry,
            // which is the highest value.
            if (defaultDefinition == 0 || !definitions.containsValue(defaultDefinition)) {
                defaultDefinition = root.get(0).getValue();
            }
            definitionArray = new String[size];
            for (int i = 0; i < size; i++) {
                Map.Entry<String, Integer> mapping = root.get(i);
                definitionArray[i] = mapping.getKey();
                // Unboxes the Integer; if several labels share a value, the last one wins the
                // index.
                if (defaultDefinition == mapping.getValue()) {
                    currentDefinitionIndex = i;
                }
            }
        } else if (definitionArray == null) {
            definitionArray = new String[0];
        }
        return definitionArray;
    }

    /**
     * Only the displayed text is replaced for that one label; the menu items and definitionArray
     * keep the original labels.
     */
    private void setTvDefinition(String definition) {
        String definitionText = definition;
        if ("清晰".equals(definition)) {
            definitionText = "标清";
        }
        tvDefinition.setText(definitionText);
    }


    /**
     * The first time (no saved texture) it wires the player: music audio stream, buffering and
     * prepared listeners, a Surface wrapped around the texture, and screen-on while playing. Local
     * play also sets the offline path and switches the DRM server to local mode. Later calls only
     * hand the saved texture back to the TextureView. Online playback is not prepared here;
     * startPayVideo does that.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            if (surfaceTexture != null) {
                surfaceView.setSurfaceTexture(surfaceTexture);
            } else if (player != null) {
                //设置surface
                this.surfaceTexture = surface;
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnBufferingUpdateListener(this);
                player.setOnPreparedListener(this.mOnIJKPlayerPreparedListener);
                //设置view
                this.surface = new Surface(surface);
                player.setSurface(this.surface);
                //设置视屏播放支持锁屏
                player.setScreenOnWhilePlaying(true);
                    if (isLocalPlay) {
                        player.setOfflineVideoPath(path, activity);
                        mDrmServer.resetLocalPlay();
                    } else {
                        mDrmServer.reset();
                    }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            Log.e("videoPlayer", "error", e);
        }
        Log.i("videoPlayer", "surface created");
    }

    /**
     * Returning false tells the TextureView not to release the texture; it is kept so
     * onSurfaceTextureAvailable can reattach it and the player's Surface stays valid.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.surfaceTexture = surface;
        return false;
    }

    /**
     * Builds a new speed popup on every prepare. Picking a rate sets it on the player, writes it
     * into tvSpeed as "<rate>X", closes the popup and reports the rate. In landscape, closing the
     * popup hides the navigation bar again.
     */
    public void initSpeedMenu() {
        try {
            speedMenu = new PopSpeed(activity,tvSpeed);
            speedMenu.setDisListener(()-> {
                try {
                    if (ScreenUtils.isLandscape()) {
                        BarUtils.setNavBarVisibility(activity, false);
                    }
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                }
            });
            speedMenu.setSpeedsClickListener(speed->{
                if(player!=null){
                    player.setSpeed(speed);
                    tvSpeed.setText(speed+"X");
                    speedMenu.dismiss();
                    if(playActionListener != null){
                        playActionListener.startServiceReportSpeed(speed);
                    }
                }
            });
            setPlayerSpeed();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            Logger.e("initSpeedMenu错误：" + e.getMessage());
        }
    }

    /**
     * 设置播放器倍率
     */
    private void setPlayerSpeed() {
        try{
            if (player != null ) {
                CharSequence tvSpeedCharSequence = tvSpeed.getText();
                Float speed = Float.parseFloat((tvSpeedCharSequence.subSequence(0,tvSpeedCharSequence.length() - 1)).toString());
                player.setSpeed(speed);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    /**
     * Releases the player and DRM stream first, then drops queued handler messages and nulls the
     * handler so pending timer ticks do nothing, then stops the scheduler and clears references.
     * The view is not reusable afterwards.
     */
    public void onDestroy() {
        Logger.v("销毁CCView");
        try {
            ccvideoRelase();
            if(playerHandler != null){
                playerHandler.removeCallbacksAndMessages(null);
                playerHandler = null;
            }
            mTimerPool.shutdown();
            if (surfaceView != null) {
                surfaceTexture = null;
            }
            player = null;
            activity = null;
            context = null;

        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            Logger.v("销毁CC错误");
        }
    }

    /**
     * Disconnects the DRM stream before stopping and releasing the player; player is nulled only
     * by onDestroy.
     */
    public void ccvideoRelase() {
        mDrmServer.disconnectCurrentStream();
        if (player != null) {
            player.pause();
            player.stop();
            player.release();
        }
    }

    /**
     * changePlayStatus takes the current playing state and flips it, so true pauses and false
     * starts. A frozen view is cleared and its play state is chosen from isPrepared; otherwise the
     * isPlaying snapshot and isPrepared are compared with what the player reports through
     * isPlaying().
     */
    public void onResume() {
        if (isFreeze) {
            isFreeze = false;
            if (isPrepared) {
                changePlayStatus(true);
            } else {
                changePlayStatus(false);
            }
        } else if (!isPlaying || !isPrepared) {
            if (isPlaying()) {
                changePlayStatus(false);
            }
        } else {
            if (!isPlaying()) {
                changePlayStatus(true);
            }
        }
    }

    /**
     * Shows the controls after rotation when prepared. The lock is offered only in landscape and
     * the fullscreen icon tracks the orientation. Unless locked, it switches full-screen mode and
     * picks the matching title view, then refits the surface.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPrepared) {
            setLayoutVisibility(View.VISIBLE, true);
        }

        if (ScreenUtils.isPortrait()) {
            lockView.setVisibility(View.GONE);
            ivFullscreen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.full_fangda));
        } else {
            lockView.setVisibility(View.VISIBLE);
            ivFullscreen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.full_suoxiao));
        }
        if (!lockView.isSelected()) {
            if (activity != null) {
                if (!isPortrait()) {
                    ScreenUtils.setFullScreen(activity);
                    mTvVideoTitleLand.setVisibility(View.VISIBLE);
                    mTvVideoTitle.setVisibility(View.GONE);
                } else {
                    ScreenUtils.setNonFullScreen(activity);
                    mTvVideoTitleLand.setVisibility(View.GONE);
                    mTvVideoTitle.setVisibility(View.VISIBLE);
                }

            }
            setSurfaceViewLayout();
        }
    }

    boolean isBackupPlay = false;

    /**
     * Acts only for a prepared player. Both positions become 1 before the host is told, on the UI
     * thread, but nothing is saved here.
     */
    private IMediaPlayer.OnCompletionListener mOnIJKPlayerCompletionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer mp) {//视频播放完成时调用
            try {
                if (isPrepared) {
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            currentPlayPosition = 1;
                            currentPosition = 1;
                            if (mOnCCViewListener != null) {
                                mOnCCViewListener.onCompletion();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                Logger.e("onCompletion错误：" + e.getMessage());
            }
        }
    };

    /**
     * A size change only refits the TextureView to the parent; the aspect-ratio fit in
     * getScreenSizeParams is not applied.
     */
    private IMediaPlayer.OnVideoSizeChangedListener mOnIJKPlayerVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            setSurfaceViewLayout();
        }
    };
    /**
     * The first online error restarts the stream once through startBackupPlay. An online error
     * after that stops the player and hides the spinner; a local error shows a toast and notifies
     * the host. The listed what code is ignored. Returns true in every branch, reporting the error
     * as handled.
     */
    private IMediaPlayer.OnErrorListener mOnIJKPlayerErrorListener = new IMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            Log.e("CCVideoView", "onError " + what);
            if (-15 == what) {
                return true;
            }
            if (isBackupPlay || isLocalPlay) {
                if (!isLocalPlay) {
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            if (player != null) {
                                player.stop();
                                mVideoLoading.setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    if (activity != null) {
                        ToastUtil.showToastByType(activity, ToastUtil.TYPE_ERROR, "播放异常");
                        if (mOnCCViewListener!=null){mOnCCViewListener.playError();}
                    }
                }
            } else {
                startBackupPlay();
            }
            return true;
        }

    };

    public void setCCViewListen(OnCCViewListener listener) {
        this.mOnCCViewListener = listener;
    }

    /**
     * Receives every visibility applied by setLayoutVisibility and only logs it.
     */
    public void statusCallBack(int status) {
        Log.e("tag", "statusCallBack: "+status );
    }
    private Handler playerHandler;

    /**
     * A buffering start while playing shows the spinner and, before any backup restart, arms a
     * 10-second watchdog; a buffering end hides the spinner, reports payStatus(1) and disarms it.
     * Any info event hides the thumbnail, and false lets the player continue its default handling.
     */
    private IMediaPlayer.OnInfoListener mOnIJKPlayerInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mVideoLoading.setVisibility(View.GONE);
                    if (mOnCCViewListener != null) {
                        mOnCCViewListener.payStatus(1);
                    }
                    playerHandler.removeCallbacks(backupPlayRunnable);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    if (player.isPlaying()) {
                        mVideoLoading.setVisibility(VISIBLE);
                    }

                    if (!isBackupPlay) {
                        playerHandler.postDelayed(backupPlayRunnable, 10 * 1000);
                    }
                    break;
                default:
                    break;
            }
            mIvThumbImage.setVisibility(View.GONE);
            return false;
        }
    };
    /**
     * Fired by the watchdog when buffering lasts 10 seconds without an end event.
     */
    private Runnable backupPlayRunnable = () -> {
        startBackupPlay();
    };

    public void setPath(String path) {
        this.path = path;
    }

    public void setLocalPlay(boolean isLocalPlay) {
        this.isLocalPlay = isLocalPlay;
    }

    public void setSinglePlay(boolean isSinglePlay) {
        this.isSinglePlay = isSinglePlay;
    }

    /**
     * Asks the player directly, unlike the isPlaying field, which holds the state captured at a
     * definition switch.
     */
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Hides are paused while the bar is touched. On release it seeks to the millisecond target
     * saved by onProgressChanged and restarts the hide timer, but only with a network connection
     * or during local play.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        int progress;

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (playerHandler != null) playerHandler.removeCallbacks(hidePlayRunnable);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try{
                if ((networkConnected || isLocalPlay)&& player !=null) {//本地播放或网络连通时跳转
                    player.seekTo(progress);
                    playerHandler.postDelayed(hidePlayRunnable, HIDE_DELAY_TIME);
                }
            }catch (Exception e){
                CrashReport.postCatchedException(e);
                e.printStackTrace();
            }

        }

        // Only user changes are saved, so the timer's programmatic setProgress cannot overwrite a
        // drag target. The field named progress holds milliseconds, not
        // 0–100. Example: progress 25, max 100, duration 120000 gives 30000.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && (networkConnected || isLocalPlay) && player!=null) {
                long newPosition = (int) ((progress * player.getDuration()) / seekBar.getMax());
                this.progress = (int) newPosition;

            }
        }

    };

    public void setCurrentPlayPart(VideoParams currentPlayPart) {
        this.currentPlayPart = currentPlayPart;
    }

    /**
     * Read by initView and setLayoutVisibility, so it takes effect on layout only when set before
     * init, as Builder.onCreate does.
     */
    public void hideFullScreenBtn(boolean isHide) {
        this.isHide = isHide;
    }

    public void setForceHorizontalScreen(boolean forceHorizontalScreen) {
        isForceHorizontalScreen = forceHorizontalScreen;
    }

    /**
     * Translates gestures on the play area: a horizontal scroll in the middle half seeks, a double
     * tap toggles playback and a single tap toggles the controls. Scrolls and double taps are
     * ignored while locked.
     */
    private class MyGesture extends GestureDetector.SimpleOnGestureListener {

        private float scrollCurrentPosition;
        private float mYMove;
        private float mXDown;
        private float mYDown;
        private float scrollCurrentVolume;
        private int level = 0;
        private int mCurrentBrightness = -1;
        private boolean isVideo;

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);

        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        /**
         * The axis is chosen again on every scroll event from the dominant distance. Only gestures
         * that started between a quarter and three quarters of the screen width seek; with width
         * 1080 that is 270 < x < 810.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (lockView.isSelected()) {
                return true;
            }
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                isVideo = true;
            } else {
                isVideo = false;
            }
            float x = e1.getX();
            float y = e1.getY();
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            if (x > screenWidth / 4 && x < screenWidth * 3 / 4 && isVideo) {
                parseVideoScroll(distanceX);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * 快进快退
         */
        private void parseVideoScroll(float dx) {
            // distanceX is the previous x minus the current x, so a finger moving right makes the
            // total negative and moves forward. Dragging across 3/4 of the screen width covers the
            // whole duration. Example: width 1080 gives 810 px; duration 600000 ms and a total of
            // -81 px give f = -60000, so the target is the start position plus 60 s, clamped to
            // 0..duration.
            isUserSeekBar = true;
            if (!isDisplay) {
                setLayoutVisibility(View.VISIBLE, true);
            }
            scrollTotalDistance += dx;
            if (player != null) {
                float duration = player.getDuration();

                float newPosition;
                float f = scrollTotalDistance * duration / (ScreenUtils.getScreenWidth() * 0.75F);
                newPosition = scrollCurrentPosition - f;
                if (newPosition < 0) {
                    newPosition = 0;
                } else if (newPosition > duration) {
                    newPosition = duration;
                }
                mSeekCurrentPosition = (int) newPosition;
                playDuration.setText(ParamsUtil.millisToStrMS(mSeekCurrentPosition));

                Logger.v(newPosition + "<-------->" + ParamsUtil.millisToStrMS(mSeekCurrentPosition));
                // Converts the target to bar units for preview only; the real seek waits for
                // ACTION_UP in onTouch.
                int x = (int) (mSkbVideoProgress.getMax() * newPosition / duration);
                mSkbVideoProgress.setProgress(x);

            }
        }

        /**
         * Remembers the level and applies it to the activity window through
         * ScreenBrightnessManager.
         */
        public void setScreenBrightness(Activity activity, int newBrightness) {
            mCurrentBrightness = newBrightness;
            ScreenBrightnessManager.setScreenBrightness(activity, newBrightness);

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return super.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * Takes a baseline for a new gesture: the position at finger down and a zero scroll total,
         * which parseVideoScroll offsets from.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            if (player != null) {
                isVideo = false;
                scrollCurrentPosition = player.getCurrentPosition();
                scrollTotalDistance = 0;
                mXDown = e.getX();
                mYDown = e.getY();
            }
            return super.onDown(e);
        }

        /**
         * Shows the controls if hidden, then reports and flips the play state, as the play button
         * does.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (lockView.isSelected()) {
                return true;
            }
            if (!isDisplay) {
                setLayoutVisibility(View.VISIBLE, true);
            }
            if (player != null) {
                reportChangePlayStatus(player.isPlaying());
                changePlayStatus(player.isPlaying());
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        /**
         * Toggles the overlay by isDisplay, which setLayoutVisibility sets, then notifies the
         * host.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (isDisplay) {
                setLayoutVisibility(View.GONE, false);
            } else {
                setLayoutVisibility(View.VISIBLE, true);
            }
            if (mOnCCViewListener != null) {
                mOnCCViewListener.onSingleTap();
            }
            return super.onSingleTapConfirmed(e);
        }

    }

    public interface SeekBarUpdateCallBack{
        public void updateSeekBar(int progress);
    }
    private String  authCode;
    /**
     * Collects settings and applies them in onCreate; activity is required, because init uses it
     * to build views, and startPayVideo uses it to set up the player.
     */
    public static class Builder {
        Context context;
        OnCCViewListener mOnCCViewListener;
        Activity activity;
        String path;
        CCVideoView2 ccVideoView;
        boolean isLocalPlay = false;
        boolean isSinglePlay = false;
        private VideoParams currentPlayPart;
        boolean isHideFullScreenBtn;
        boolean isForceHorizontalScreen;
        private Fragment fragment;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }
        public Builder setFragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }
        public Builder setOnCCViewListenr(OnCCViewListener mOnCCViewListener) {
            this.mOnCCViewListener = mOnCCViewListener;
            return this;
        }

        public Builder setLocalPlay(boolean isLocalPlay) {
            this.isLocalPlay = isLocalPlay;
            return this;
        }

        public Builder setSinglePay(boolean isSinglePlay) {
            this.isSinglePlay = isSinglePlay;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder hideFullScreenBtn(boolean isHide) {
            this.isHideFullScreenBtn = isHide;
            return this;
        }

        public Builder setForceHorizontalScreen(boolean flage) {
            this.isForceHorizontalScreen = flage;
            return this;
        }
        public Builder setCurrentPlayPart(VideoParams currentPlayPart) {
            this.currentPlayPart = currentPlayPart;
            return this;
        }
        /**
         * Every setter runs before init because initView reads isHide, isForceHorizontalScreen and
         * isLocalPlay, and initPlayInfo reads isLocalPlay, isSinglePlay and path.
         */
        public CCVideoView2 onCreate() {
            ccVideoView = new CCVideoView2(context);
            ccVideoView.setActivity(activity);
            ccVideoView.setCCViewListen(mOnCCViewListener);
            ccVideoView.setPath(path);
            ccVideoView.hideFullScreenBtn(isHideFullScreenBtn);
            ccVideoView.setForceHorizontalScreen(isForceHorizontalScreen);
            ccVideoView.setLocalPlay(isLocalPlay);
            ccVideoView.setSinglePlay(isSinglePlay);
            ccVideoView.setCurrentPlayPart(currentPlayPart);
            ccVideoView.init();
            return ccVideoView;
        }

    }

}
