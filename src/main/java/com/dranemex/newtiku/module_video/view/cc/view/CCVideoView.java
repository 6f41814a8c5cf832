/*
 * Plays lessons through a DWIjkMediaPlayer inside a RelativeLayout, with an inflated control
 * overlay, gesture controls and progress reporting for online, local and audio-only playback.
 * Builder.onCreate sets the fields and then calls init(), which inflates the overlay, creates the
 * main-looper playerHandler, starts a 15-second report timer and builds the player. Online
 * playback starts in startPayVideo and local playback in onSurfaceTextureAvailable. onPrepared
 * then restores the saved position, builds the speed and definition menus and starts a one-second
 * timer whose messages refresh the seek bar. playerHandler also runs hidePlayRunnable, which hides
 * the controls three seconds after each reset, and onDestroy stops both timers and releases the
 * player.
 */
package com.dranemex.newtiku.module_video.view.cc.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.MediaMode;
import com.bokecc.sdk.mobile.play.OnDreamWinErrorListener;
import com.bokecc.sdk.mobile.play.OnPlayModeListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.roundview.RoundTextView;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.CacheUtil;
import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.common.utils.VideoCacheUtil;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mine.view.login.LoginActivity;
import com.dranemex.newtiku.module_video.view.cc.video.CCVideoActivity;
import com.dranemex.newtiku.module_video.view.cc.view.adapter.ItemBean;
import com.dranemex.newtiku.module_video.view.cc.view.adapter.VolumeAdapter;
import com.dranemex.newtiku.module_video.view.cc.view.bean.VideoParams;
import com.dranemex.newtiku.module_video.view.cc.view.call_back.IMediaPlayActionListener;
import com.dranemex.newtiku.module_video.view.cc.view.ccdownload.ParamsUtil;
import com.dranemex.newtiku.module_video.view.cc.view.pop.voice.GestureBrightnessPopWindow;
import com.dranemex.newtiku.module_video.view.cc.view.pop.voice.GestureVolumePopWindow;
import com.dranemex.newtiku.module_video.view.cc.view.util.ScreenBrightnessManager;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.bean.OpenBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;
import com.dranemex.newtiku.network.bean.video.PlayVideoInfo;
import com.dranemex.newtiku.network.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as its own TextureView surface listener, accelerometer listener and touch listener for the
 * video area. The constructors only call super, so nothing works until the setters and init() have
 * run, which Builder.onCreate does in that order.
 */
public class CCVideoView extends RelativeLayout implements TextureView.SurfaceTextureListener, SensorEventListener, View.OnTouchListener {
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Receives seek, pause, resume and speed reports built from player positions; every use checks
     * it for null, so leaving it unset only skips the reports.
     */
    public IMediaPlayActionListener playActionListener;
    /**
     * Read by onPrepared, to decide whether to request audio focus, and by onResume; no code in
     * this class assigns it. Unlike the isPlaying() method, it does not query the player.
     */
    public boolean isPlaying;

    public void setMediaPlayActionListener(IMediaPlayActionListener listener) {
        this.playActionListener = listener;
    }

    /**
     * Used by Builder.onCreate; passes null attributes, so no XML attributes apply.
     */
    public CCVideoView(Application context) {
        this(context, null);
    }

    public CCVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only calls super: the overlay, player and timers are created later by init().
     */
    public CCVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Delay in milliseconds before hidePlayRunnable hides the controls; every post of that
     * runnable in this class uses it.
     */
    private static final int HIDE_DELAY_TIME = 3000;

    /**
     * Set by onLongPress and cleared on ACTION_UP; while true, hidePlayRunnable keeps the controls
     * and the speed badge visible instead of hiding them.
     */
    private boolean mIsLongPress = false;
    ImageView mIvVideoStartPlay;
    private ProgressBar mVideoLoading;

    public ImageView mIvSpeedV;
    public ImageView mIvSpeedH;
    public LinearLayout mVideCenterControl;
    public RoundTextView mTvClickTry;
    public RelativeLayout mSurface_container;
    public SeekBar mSkbVideoProgress;

    /**
     * Taken from CacheUtil when it holds a DRMServer; its port is handed to the player and it is
     * reset before playback is prepared.
     */
    private DRMServer mDrmServer;
    /**
     * Player positions in milliseconds, as text, taken at ACTION_DOWN and after the swipe seek on
     * ACTION_UP, then passed together to startServiceReportSeek.
     */
    private String startTime;
    private String endTime;
    private GestureBrightnessPopWindow mBrightnessPopWindow;

    private Surface surface;
    private ImageView mIvThumbImage;
    public LinearLayout playerBottomLayout;
    /**
     * 视频标题
     */
    private TextView mTvVideoTitle;
    private TextView mTvVideoTitleLand;

    /**
     * Created in initView with the Application context and added to the overlay's surface
     * container; its texture becomes the player's Surface.
     */
    public TextureView surfaceView;

    public CCVideoActivity mActivity;
    public Application mContext;

    public SensorManager sensorManager;
    View view;
    /**
     * 开始及暂停按钮
     */
    public ImageView ivPlay;
    /**
     * 全屏按钮
     */
    public ImageView ivFullscreen;
    /**
     * 切换清晰度
     */

    private TextView tvDefinition;
    private TextView tvSpeed;

    /**
     * 当前播放进度
     */
    private TextView playDuration;
    /**
     * 视频总时长
     */
    private TextView videoDuration;
    /**
     * 上一次加速度传感器的读数
     */
    private int mX;
    private int mY;
    private int mZ;
    /**
     * 音量弹窗
     */
    private GestureVolumePopWindow mVolumePopWindow;
    private int maxVolume;
    private int currentVolume;
    private WindowManager wm;
    private GestureDetector detector;
    /**
     * Sum of GestureDetector scroll distances since the last onDown; shared by seek and volume
     * swipes, and set back to 0 in onDown.
     */
    private float scrollTotalDistance;
    /**
     * Saved position restored in onPrepared; the next button and completion set it to 1.
     */
    private long currentPosition;
    /**
     * Latest known position in milliseconds, written by playerHandler every second and by
     * getVideoPlayTime.
     */
    private long currentPlayPosition;
    /**
     * Target position from a horizontal swipe; applied with seekTo only on ACTION_UP.
     */
    private int mSeekCurrentPosition;
    /**
     * True after the last changePlayStatus started playback, false after it paused; the focus
     * listener resumes on AUDIOFOCUS_GAIN only when it is true.
     */
    public boolean isStatus;
    /**
     * Texture kept by onSurfaceTextureDestroyed so onSurfaceTextureAvailable can put it back
     * instead of building a new Surface.
     */
    private SurfaceTexture surfaceTexture;
    private boolean isHide;
    /**
     * When set, a shake asks for landscape instead of free sensor rotation, and initView forces
     * landscape if isHide is also set.
     */
    private boolean isForceHorizontalScreen;
    private static final String DEFAULT_DEFINITION = "default_definition";

    private ComBination.ResultEntity mUserInfo;
    private Calendar mCalendar;

    public boolean isPrepared;
    private boolean networkConnected = true;
    /**
     * beforeSpeed is the speed parsed from the speed label in setPlayerSpeed and restored when a
     * long press ends; nowSpeed is the speed last requested from the player.
     */
    private float beforeSpeed = 1.0f;
    public float nowSpeed = 1.0f;
    private boolean isLocalPlay = false;
    private boolean isSinglePlay = false;
    /**
     * Drives the one-second progress refresh; initTimerTask shuts it down and replaces it on every
     * call.
     */
    private ScheduledExecutorService mTimerPool = Executors.newSingleThreadScheduledExecutor();
    /**
     * Runs getUserLessonTime every 15 seconds; created in initWatchListener and shut down in
     * onDestroy.
     */
    private ScheduledExecutorService mTimerPool1;
    private int currentScreenSizeFlag = 0;
    /**
     * Picks which sorted definition name tvDefinition shows; setDefinition and sortDefinitions
     * keep it in step with the chosen definition.
     */
    private int currentDefinitionIndex = 0;
    private boolean isFreeze = false;
    /**
     * isUserSeekBar is set by a horizontal swipe so ACTION_UP knows to seek;
     * isDisableUpdateSeekBar stops playerHandler from moving the seek bar thumb while a finger
     * drags it.
     */
    private boolean isUserSeekBar = false;
    private boolean isDisableUpdateSeekBar = false;
    /**
     * When true, hidePlayRunnable does nothing, so the controls stay as they are.
     */
    public boolean isNoNextVideo = false;
    /**
     * Chooses what a row tap in the shared menu does: true applies a speed, false a definition.
     */
    private boolean isSpeed;
    private VolumeAdapter volumeOrSpeedAdapter;
    private ArrayList<ItemBean> mDefinitionList = new ArrayList<>();
    private ArrayList<ItemBean> mSpeedList = new ArrayList<>();

    /**
     * Marks the checked row in each menu; the speed default 1 is the 1.0X row built by
     * initDefinitionPopMenu.
     */
    private int speedCheckedIndex = 1;  //速度选中项
    private int definitionCheckedIndex = 0;  //清晰度选中项

    private View mRelaVolumeMuen;
    ImageView lockView;

    /**
     * Queue of mDefinitionList indexes still to try after online playback errors; the error
     * listener fills it when it is empty and takes from its front.
     */
    List<Integer> resetDefine = new ArrayList<>();

    /**
     * Highest buffering percent seen so far; the buffering listener only raises it.
     */
    private int mBufferingPercent = 0;
    /**
     * Playback mode requested from the SDK; the play-mode callback overwrites it with the mode the
     * SDK reports.
     */
    private MediaMode mCurrentPlayMode = MediaMode.VIDEO;
    /**
     * True when the current lesson plays audio only: the player gets no Surface and the GIF
     * thumbnail stands in for the picture.
     */
    private boolean isAudioPlayer = false;
    private ImageView mAudioPlayThumb;
    /**
     * 音频动画 GIF（Glide）
     */
    private GifDrawable mAudioGifDrawable;
    /**
     * Glide target that receives the audio GIF; cleared and nulled by clearAudioGifGlideSafe.
     */
    private CustomTarget<GifDrawable> mAudioGifTarget;

    /**
     * Posted on playerHandler with HIDE_DELAY_TIME. During a long press it shows the speed badge
     * for the current orientation and calls setLayoutVisibility with isDis false, so the controls
     * stay shown and no new hide is scheduled; otherwise it hides both badges and the controls.
     * Either way the host is told the buttons are hidden.
     */
    private Runnable hidePlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isNoNextVideo) {
                //正在长按快进时不隐藏
                if (mIsLongPress) {
                    if (ScreenUtils.isPortrait()) {
                        mIvSpeedV.setVisibility(VISIBLE);
                        mIvSpeedH.setVisibility(GONE);
                    } else {
                        mIvSpeedH.setVisibility(VISIBLE);
                        mIvSpeedV.setVisibility(GONE);
                    }
                    setLayoutVisibility(VISIBLE, false);
                } else {
                    mIvSpeedH.setVisibility(GONE);
                    mIvSpeedV.setVisibility(GONE);
                    setLayoutVisibility(GONE, false);
                }
                if (mOnCCViewListener != null) {
                    mOnCCViewListener.onButtonsVisibility(false);
                }
            }
        }
    };

    /**
     * 底部进度条
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Only turns the thumb position into a target time, kept in rate, without seeking. For a
        // 600000 ms lesson and a max of 100, progress 25 gives 600000 * 25 / 100 = 150000 ms.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if ((networkConnected || isLocalPlay) && player != null) {
                rate = player.getDuration() * progress / seekBar.getMax();
            }
        }

        // Cancels the pending auto-hide and freezes the per-second thumb updates so they do not
        // pull the thumb away while it is dragged.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (playerHandler != null) {
                playerHandler.removeCallbacks(hidePlayRunnable);//去除定时器
            }
            isDisableUpdateSeekBar = true;
        }

        // Applies the seek only on release, then restarts the hide timer and stores the new
        // position. Exceptions are posted to CrashReport and printed instead of propagating.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                if ((networkConnected || isLocalPlay) && player != null) {
                    player.seekTo(rate);
                    playerHandler.postDelayed(hidePlayRunnable, HIDE_DELAY_TIME);//重新开始隐藏计时
                    saveVideoPlayTime(player.getCurrentPosition(), false);
                    isDisableUpdateSeekBar = false;
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                e.printStackTrace();
            }
        }

        // Target time in milliseconds shared by onProgressChanged and onStopTrackingTouch.
        long rate = 0;
    };


    /**
     * 单击事件
     */
    View.OnClickListener onClickListener = new OnClickListener() {
        // Dispatches on view id. resetHideDelayed runs first, so any tap on the controls restarts
        // the three-second hide timer.
        @Override
        public void onClick(View v) {
            resetHideDelayed();
            int i = v.getId();

            if (i == R.id.iv_video_back) {
                // In portrait, or when playing a single local file, back leaves the screen; in
                // landscape an online lesson first returns to portrait and a local one leaves.
                if (isPortrait() || isSinglePlay) {
                    mActivity.onBackPressed();
                } else {
                    //横屏时在线视频先退出全屏
                    if (currentPlayPart != null && !currentPlayPart.isLocal()) {
                        ScreenUtils.setPortrait(mActivity);
                    } else {
                        mActivity.onBackPressed();
                    }
                }

            } else if (i == R.id.iv_fullscreen) {
                if (isPortrait()) {
                    ScreenUtils.setLandscape(mActivity);
                } else {
                    ScreenUtils.setPortrait(mActivity);
                }

            } else if (i == R.id.tv_definition) {
                // Opens the shared menu for definitions: the controls are hidden, isSpeed is
                // cleared so a row tap calls setDefinition, and the checked row comes from
                // definitionCheckedIndex.
                setLayoutVisibility(View.GONE, false);
                isSpeed = false;
                setVolumeMenuData(mDefinitionList);
                mRelaVolumeMuen.setVisibility(View.VISIBLE);

            } else if (i == R.id.tv_speed) {
                // Same shared menu filled with the speed list; isSpeed is set so a row tap calls
                // setSpeed.
                isSpeed = true;
                Logger.v("------tv_speed-----");
                setLayoutVisibility(View.GONE, false);
                setVolumeMenuData(mSpeedList);
                mRelaVolumeMuen.setVisibility(View.VISIBLE);

            } else if (i == R.id.lock_screen) {
                // Unlocking shows the controls with auto-hide. Locking pins the current landscape
                // side, hides the controls while leaving isDisplay true, and keeps the lock button
                // reachable unless isHide is set. While locked, scrolls, double taps and sensor
                // rotation are ignored.
                if (lockView.isSelected()) {
                    lockView.setSelected(false);
                    setLayoutVisibility(View.VISIBLE, true);
                    Toast.makeText(mActivity, "已解开屏幕", Toast.LENGTH_SHORT).show();
                } else {
                    lockView.setSelected(true);
                    setLandScapeRequestOrientation();
                    setLayoutVisibility(View.GONE, true);
                    if (isHide) {
                        lockView.setVisibility(View.GONE);
                    } else {
                        lockView.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(mActivity, "已锁定屏幕", Toast.LENGTH_SHORT).show();
                }

            } else if (i == R.id.iv_video_start_play) {
                // Ignored while the loading spinner shows or before a player exists. Both calls
                // take the state before the toggle: a playing player reports a pause and is
                // paused.
                if (mVideoLoading.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (player == null) {
                    return;
                }
                reportChangePlayStatus(player.isPlaying());
                changePlayStatus(player.isPlaying());
            } else if (i == R.id.iv_play) {
                if (mVideoLoading.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (player == null) {
                    return;
                }
                reportChangePlayStatus(player.isPlaying());
                changePlayStatus(player.isPlaying());
            } else if (i == R.id.iv_next) {
                // Accepted only after onPrepared and while no spinner shows. On the UI thread it
                // stores position 1 ms for the current lesson, then, if a host listener is set,
                // sends the watch-time report and asks the host for the next lesson.
                if (mVideoLoading.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (isPrepared) {
                    ThreadUtils.runOnUiThread(() -> {
                        currentPlayPosition = 1;
                        currentPosition = 1;
                        saveVideoPlayTime(1, false);
                        if (mOnCCViewListener != null) {
                            getUserLessonTime();//下一个视频之前上报一下看视频的进度
                            mOnCCViewListener.onNext();
                        }
                    });

                }
            } else if (i == R.id.share) {
                mOnCCViewListener.doShare();

            } else if (i == R.id.collect) {
                // Without a logged-in user, opens the login screen and leaves this one; the
                // collect callback still runs afterwards.
                if (mUserInfo == null) {
                    LoginActivity.open(mActivity);
                    mActivity.onBackPressed();
                }
                mOnCCViewListener.doCollect();

            } else if (i == R.id.tv_video_click_try) {
                mOnCCViewListener.tryPlay();

            }
        }
    };

    /**
     * Turns the current display rotation into a fixed landscape request so locking keeps the
     * sensor from flipping the screen. ROTATION_90 maps to landscape and ROTATION_270 to reverse
     * landscape; ROTATION_0 and ROTATION_180 leave the request unchanged.
     */
    private void setLandScapeRequestOrientation() {

        int rotation = wm.getDefaultDisplay().getRotation();
        if (mActivity != null) {
            if (rotation == Surface.ROTATION_90) {//横屏 顺时针旋转90度
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (rotation == Surface.ROTATION_270) {//横屏 逆时针旋转90度
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }

    }


    /**
     * True when the controls are shown with auto-hide scheduled; single taps toggle on it, and
     * swipes show the controls when it is false.
     */
    private boolean isDisplay = false;

    /**
     * 标题栏布局
     */
    LinearLayout mVideoLinPlayerTitle;
    private long lastTimeStamp = 0;//上一次手机晃动的时间戳
    private OnCCViewListener mOnCCViewListener;

    private String path;
    /**
     * Secondary progress only grows, since smaller percents are ignored; the seek bar max is 100,
     * so the percent maps straight onto it. Local files skip this because init fills the secondary
     * bar to 100.
     */
    private IMediaPlayer.OnBufferingUpdateListener OnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            if (mBufferingPercent < 0) {
                return;
            }
            if (percent > mBufferingPercent) {
                mBufferingPercent = percent;
                if (!isLocalPlay) {
                    mSkbVideoProgress.setSecondaryProgress(percent);
                }
            }
        }
    };
    /**
     * Set when playback completes and cleared only in init(); while true getUserLessonTime sends
     * nothing, which also silences the 15-second reports.
     */
    private boolean isComplete;

    /**
     * Sends a final watch-time report first. A single local play toasts and leaves the screen.
     * Otherwise, only when prepared, it clears isPrepared, stores position 1 ms for the lesson and
     * calls onCompletion on the UI thread; clearing isPrepared makes a repeated completion before
     * the next preparation skip this block. Exceptions are reported, not thrown.
     */
    private IMediaPlayer.OnCompletionListener mOnIJKPlayerCompletionListener = iMediaPlayer -> {
        isComplete = true;
        try {
            getUserLessonTime();
            if (isSinglePlay) {
                toastInfo("播放完成！");
                mActivity.onBackPressed();
            } else {

                if (isPrepared) {
                    ThreadUtils.runOnUiThread(() -> {
                        currentPlayPosition = 1;
                        currentPosition = 1;
                        isPrepared = false;
                        saveVideoPlayTime(1, false);
                        if (mOnCCViewListener != null) {
                            mOnCCViewListener.onCompletion();
                        }
                    });

                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            Logger.v("onCompletion错误：" + e.getMessage());
        }

    };

    /**
     * Any change in video size re-runs the layout so the TextureView keeps the video's shape.
     */
    private IMediaPlayer.OnVideoSizeChangedListener mOnIJKPlayerVideoSizeChangedListener = (mp, width, height, sar_num, sar_den) -> setSurfaceViewLayout();
    /**
     * Logs each error field, then on the UI thread clears isPrepared, hides the spinner and hides
     * the controls. Only error codes 111 and 106 produce the error toast and playError on the
     * host.
     */
    private OnDreamWinErrorListener mOnIJKPlayerDreamErrorListener = new OnDreamWinErrorListener() {

        @Override
        public void onPlayError(final HuodeException error) {
            printTestMsg("onPlayError？ = " + error.getIntErrorCode());
            printTestMsg("onPlayError？ = " + error.getMessage());
            printTestMsg("onPlayError？ = " + error.getErrorCode());
            printTestMsg("onPlayError？ = " + error.getDetailMessage());
            ThreadUtils.runOnUiThread(() -> {
                isPrepared = false;
                if (player != null) {
                    switchPlayState(false);
                    mVideoLoading.setVisibility(View.GONE);
                }

                setLayoutVisibility(GONE, false);
                if (error.getIntErrorCode() == 111 || error.getIntErrorCode() == 106) {
                    ToastUtil.showToastByType(getContext(), ToastUtil.TYPE_ERROR, "播放信息获取失败");
                    if (mOnCCViewListener != null) {
                        mOnCCViewListener.playError("播放信息获取失败 " + error.getIntErrorCode());
                    }
                }
            });

        }
    };

    /**
     * Online: stops the player on the UI thread and, when the network is up, retries with another
     * definition. The queue is built only when empty, from indexes whose id differs from the
     * stored default, and each error takes and removes its first entry. With ids [3, 2, 1] and
     * stored default 2 the queue is [0, 2]: the first error switches to index 0, the second to
     * index 2. Local files only toast and notify the host. Returning true marks the error as
     * handled.
     */
    private IMediaPlayer.OnErrorListener mOnIJKPlayerErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            if (!isLocalPlay) {
                ThreadUtils.runOnUiThread(() -> {
                    if (player != null) {
                        player.stop();
                        mVideoLoading.setVisibility(View.GONE);
                    }
                });
                if (NetworkUtils.isConnected()) {
                    // 网络可用时，依次切换到其他清晰度重试
                    int definition = MMKV.defaultMMKV().getInt(DEFAULT_DEFINITION, 0);

                    if (resetDefine.size() == 0) {
                        for (int i2 = 0; i2 < mDefinitionList.size(); i2++) {
                            String id1 = mDefinitionList.get(i2).getId();
                            if (!String.valueOf(definition).equals(id1)) {
                                resetDefine.add(i2);
                            }
                        }
                    }

                    if (resetDefine.size() > 0) {
                        setDefinition(resetDefine.get(0));
                        resetDefine.remove(0);
                    }
                }

            } else {
                ToastUtil.showToastByType(getContext(), ToastUtil.TYPE_ERROR, "播放异常");
                if (mOnCCViewListener != null) {
                    mOnCCViewListener.playError("播放异常");
                }
            }

            return true;
        }
    };

    /**
     * Drives the spinner from buffering events: BUFFERING_START shows it for online play only,
     * BUFFERING_END hides it and the cover, switches the small button to its pause icon and
     * reports payStatus(1), and any other code hides it. It then sets the audio thumbnail for the
     * current mode and returns false.
     */
    private IMediaPlayer.OnInfoListener mOnIJKPlayerInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            printTestMsg("开始播放1：-----onInfo--------" + i + " ------- extra = " + i1);
            // Never changed below, so each playOrStopGift(isPlay) call stops the GIF.
            Boolean isPlay = false;
            if (i == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (!isLocalPlay) {
                    mVideoLoading.setVisibility(View.VISIBLE);
                }

            } else if (i == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mVideoLoading.setVisibility(View.GONE);
                printTestMsg("转圈消失位置 4");
                printTestMsg("转圈消失位置 4" + mOnCCViewListener);
                mIvThumbImage.setVisibility(View.GONE);
                if (mOnCCViewListener != null) {
                    mOnCCViewListener.payStatus(1);
                }
                ivPlay.setImageResource(R.drawable.video_small_stop);
            } else {
                mVideoLoading.setVisibility(View.GONE);
            }

            // ========================
            // ✅ 根据音频/视频播放状态控制音频动画
            // - 音频播放时：显示gif动画并播放（显示真正的音频动画）
            // - 视频播放时：隐藏gif动画（ImageView保留但不显示，不调用Glide.clear）
            // ========================
            try {
                if (mAudioPlayThumb != null) {
                    // 检查 GIF 是否有效
                    boolean isGifValid = isGifDrawableValid(mAudioGifDrawable);

                    if (!isAudioPlayer) {
                        // 视频播放：隐藏音频缩略图（但保留ImageView和GIF，不调用Glide.clear）
                        playOrStopGift(isPlay);
                        mAudioPlayThumb.setVisibility(GONE);
                    } else {
                        // 音频播放：显示真正的音频动画（而不是背景图）
                        if (isGifValid) {
                            // GIF有效，启动播放并显示
                            playOrStopGift(true);
                            mAudioPlayThumb.setVisibility(VISIBLE);
                        } else {
                            // GIF无效，尝试显示静态图标作为回退
                            playOrStopGift(isPlay);
                            try {
                                mAudioPlayThumb.setImageResource(R.drawable.play_audio_static);
                                mAudioPlayThumb.setVisibility(VISIBLE);
                            } catch (Exception e) {
                                LogUtil.e("设置静态音频图标失败: " + e.getMessage());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                LogUtil.e("处理音频动画异常: " + e.getMessage());
            }

            return false;
        }
    };

    /**
     * Adds a fixed prefix to every diagnostic log line of this class.
     */
    private void printTestMsg(String msg) {
        LogUtil.v("定位问题： " + msg);
    }

    /**
     * Restarts the one-second timer, marks the player prepared and restores the stored position
     * only when its integer percent of the duration is strictly between 1 and 99. For 600000 ms:
     * 30000 gives 5 and seeks 500 ms later, 6000 gives 1 and 594000 gives 99, both starting from
     * the beginning. A zero duration throws ArithmeticException, which the outer catch reports,
     * skipping the steps after it. Last it rebuilds the menus, sets the duration label and
     * re-applies the speed label.
     */
    private IMediaPlayer.OnPreparedListener mOnIJKPlayerPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            printTestMsg("开始播放1：-----onPrepared-------- isPrepared = " + isPrepared);
            try {
                if (mOnCCViewListener != null) {
                    mOnCCViewListener.playPrepared();
                }
                initTimerTask();
                isPrepared = true;
                if (player != null) {
                    mIvThumbImage.setVisibility(View.GONE);
                    mVideoLoading.setVisibility(View.GONE);
                    currentPosition = getVideoPlayTime();//恢复上次的播放进度

                    long progess = currentPosition * 100 / player.getDuration();
                    if (progess > 1 && progess < 99) {
                        ThreadUtils.runOnUiThreadDelayed(() -> player.seekTo(currentPosition), 500);
                        LogUtils.v("快进到播放进度：" + currentPosition, player.getDuration(), progess);
                    }
                    /**
                     * 清晰度设置
                     */
                    initDefinitionPopMenu();

                    videoDuration.setText(ParamsUtil.millisToStrMS(player.getDuration()));

                }

                // Here audio focus is requested without a listener, only when the isPlaying field
                // is set and the view is not frozen.
                if (!isFreeze) {
                	if (isPlaying) {
                        audioManager.abandonAudioFocus(null);
                        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    }
                }
                setPlayerSpeed();


            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                Logger.e("CCVideoView错误：" + e.getMessage());
            }
        }
    };

    /**
     * Builds one RecyclerView menu shared by speeds and definitions, starting with the definition
     * list. Tapping the backdrop closes it and restores the controls; a row tap applies the speed
     * or definition according to isSpeed, logs any failure and closes the menu the same way.
     */
    private void initVolumMenu() {
        mRelaVolumeMuen = view.findViewById(R.id.rela_volume_menu);
        RecyclerView mRecyclerVolumeMenu = view.findViewById(R.id.recycler_volume_menu);
        mRecyclerVolumeMenu.setLayoutManager(new LinearLayoutManager(getContext()));

        volumeOrSpeedAdapter = new VolumeAdapter();
        volumeOrSpeedAdapter.setNewData(mDefinitionList);
        mRecyclerVolumeMenu.setAdapter(volumeOrSpeedAdapter);
        mRelaVolumeMuen.setOnClickListener(v -> {
            mRelaVolumeMuen.setVisibility(GONE);
            setLayoutVisibility(VISIBLE, false);
        });

        volumeOrSpeedAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                if (isSpeed) {
                    setSpeed(position);

                } else {
                    setDefinition(position);
                }
            } catch (Exception e) {
                LogUtil.e("player error" + e.getMessage());
            }
            mRelaVolumeMuen.setVisibility(View.GONE);
            setLayoutVisibility(VISIBLE, false);
        });
    }

    /**
     * Landscape goes full screen with the landscape title; portrait leaves full screen with the
     * portrait title. Both title views hold the same text from setTitle.
     */
    public void chooseTitle() {
        if (!isPortrait()) {
			ScreenUtils.setFullScreen(mActivity);
            mTvVideoTitleLand.setVisibility(VISIBLE);
            mTvVideoTitle.setVisibility(GONE);
        } else {
			ScreenUtils.setNonFullScreen(mActivity);
            mTvVideoTitleLand.setVisibility(GONE);
            mTvVideoTitle.setVisibility(VISIBLE);
        }
    }

    /**
     * Callbacks to the hosting screen: payStatus(1) when buffering ends, onProgressUpdate every
     * second with position and duration in milliseconds, and playError with a message after
     * failures.
     */
    public interface OnCCViewListener {
        void onNext();

        void payStatus(int status);

        void doShare();

        void doCollect();

        void tryPlay();

        void onSingleTap();

        void onProgressUpdate(long position, long total);

        void onButtonsVisibility(boolean isVisible);

        void onCompletion();

        void playError(String msg);

        void playPrepared();
    }

    /**
     * 初始化方法
     */
    public void init() {
        // Order matters: the gesture detector and popups must exist before initView, which sets
        // the volume popup, and playerHandler must exist before the first hide is posted. Calls
        // inside initView that need the player return early because initPlayInfo creates it
        // afterwards. The user info read here is dereferenced in initPlayInfo, so a logged-in user
        // is required.
        isComplete = false;
        mUserInfo = AppOpenUtil.selectUserInfo();
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        detector = new GestureDetector(getContext(), new MyGesture());
        mVolumePopWindow = new GestureVolumePopWindow(getContext());
        mBrightnessPopWindow = new GestureBrightnessPopWindow(getContext());

        HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
        // Stored definition id; 0 lets sortDefinitions choose the highest one.
        defaultDefinition = MMKV.defaultMMKV().getInt(DEFAULT_DEFINITION, 0);

        initView();
        initPlayHander();
        initWatchListener();
        initPlayInfo();
        playerHandler.postDelayed(hidePlayRunnable, HIDE_DELAY_TIME);

        // Local files opened from the cache screen swap the top control strip for the bottom one
        // and drop the definition button.
        if (isLocalPlay && mActivity.isMyCacheVideoIn()) {
            View localHide = view.findViewById(R.id.local_hide_top);
            View localHideBt = view.findViewById(R.id.local_hide_bottom);
            localHide.setVisibility(GONE);
            localHideBt.setVisibility(View.VISIBLE);
            tvDefinition.setVisibility(GONE);

        }

        if (isLocalPlay) {
            mSkbVideoProgress.setSecondaryProgress(100);
        }


    }

    /**
     * Creates a fresh player on every call and registers all its listeners again. The client id
     * comes from the logged-in user. It then registers the accelerometer; a single local play
     * unregisters it and locks sensor landscape. Local play stops here when storage is mounted and
     * the file is missing; otherwise the DRM server's port goes to the player, with resetLocalPlay
     * for local files and reset for online ones.
     */
    private void initPlayInfo() {
        isPrepared = false;
        player = new DWIjkMediaPlayer();
        player.setAutoPlay(true);
        player.setClientId(mUserInfo.getUser().getUid());
        player.reset();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnBufferingUpdateListener(OnBufferingUpdateListener);
        player.setOnPreparedListener(mOnIJKPlayerPreparedListener);
        player.setOnDreamWinErrorListener(mOnIJKPlayerDreamErrorListener);
        player.setOnErrorListener(mOnIJKPlayerErrorListener);
        player.setOnCompletionListener(mOnIJKPlayerCompletionListener);
        player.setOnVideoSizeChangedListener(mOnIJKPlayerVideoSizeChangedListener);
        player.setOnInfoListener(mOnIJKPlayerInfoListener);

        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        if (mActivity != null) {
            if (isLocalPlay) {
                if (isSinglePlay) {
                    sensorManager.unregisterListener(this);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }

                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && !new File(path).exists()) {
                    return;
                }
                if (CacheUtil.getInstance().getDRMServer() != null) {
                    Object drmObject = CacheUtil.getInstance().getDRMServer();
                    if (drmObject instanceof DRMServer) {
                        mDrmServer = (DRMServer) drmObject;
                    }
                    player.setDRMServerPort(mDrmServer.getPort());
                    mDrmServer.resetLocalPlay();
                }
            } else {
                if (CacheUtil.getInstance().getDRMServer() != null) {
                    Object drmObject = CacheUtil.getInstance().getDRMServer();
                    if (drmObject instanceof DRMServer) {
                        mDrmServer = (DRMServer) drmObject;
                    }
                    player.setDRMServerPort(mDrmServer.getPort());
                    mDrmServer.reset();
                }
            }
        }
    }


    public void setTitle(String title) {
        mTvVideoTitle.setText(title);
        mTvVideoTitleLand.setText(title);
    }

    /**
     * 安全清理音频GIF相关资源
     * 优化：使用 try-catch 防止 Glide.clear 抛出异常导致应用直接退出
     */
    private void clearAudioGifGlideSafe() {
        // Stops the GIF only when it still has frames, empties the thumbnail, clears the Glide
        // target and nulls both references. Each step has its own catch so one failure does not
        // stop the rest, and the outer catch still nulls the references.
        try {
            if (mAudioGifDrawable != null) {
                try {
                    if (isGifDrawableValid(mAudioGifDrawable)) {
                        mAudioGifDrawable.stop();
                    }
                } catch (Exception e) {
                    LogUtil.e("停止音频GIF失败: " + e.getMessage());
                }
            }
            if (mAudioPlayThumb != null) {
                try {
                    // 清空 ImageView 的图片资源
                    mAudioPlayThumb.setImageDrawable(null);
                } catch (Exception e) {
                    LogUtil.e("清空音频GIF ImageView失败: " + e.getMessage());
                }
            }
            if (mAudioGifTarget != null) {
                try {
                    // 清除 Glide 的目标引用
                    Glide.with(this).clear(mAudioGifTarget);
                } catch (Exception e) {
                    LogUtil.e("Glide.clear(audioGifTarget)失败: " + e.getMessage());
                }
                mAudioGifTarget = null;
            }
            mAudioGifDrawable = null;
        } catch (Exception e) {
            LogUtil.e("clearAudioGifGlideSafe 异常: " + e.getMessage());
            mAudioGifTarget = null;
            mAudioGifDrawable = null;
        }
    }

    /**
     * 初始化音频播放动画
     */
    private void initPlayAudioGift() {
        // Loads the audio GIF into a new CustomTarget after clearing the old one. If the overlay
        // is not inflated yet it inflates its own copy to find the thumbnail views. The thumbnail
        // starts hidden; the target only puts the drawable in place in audio mode, using the
        // static icon when the GIF has no frames, and visibility is set later by the info listener
        // and playOrStopGift.
        try {
            // 确保 view 和必要的UI组件都已初始化
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.video_layout_cover, null);
            }

            // 先初始化UI组件
            if (mIvThumbImage == null) {
                mIvThumbImage = view.findViewById(R.id.thumbImage);
            }
            if (mAudioPlayThumb == null) {
                mAudioPlayThumb = view.findViewById(R.id.audio_play_thumb);
            }
            // 检查关键视图是否找到
            if (mAudioPlayThumb == null) {
                printTestMsg("initPlayAudioGift: mAudioPlayThumb is null");
                return;
            }

            // 默认先隐藏，下面根据条件再显示
            mAudioPlayThumb.setVisibility(View.GONE);

            // 先清理旧的 target 与 drawable（防止 crash）
            clearAudioGifGlideSafe();

            mAudioGifTarget = new CustomTarget<GifDrawable>() {
                @Override
                public void onResourceReady(@NonNull GifDrawable resource, Transition<? super GifDrawable> transition) {
                    // 在每处使用前做本地引用校验（资源被外部清理后，成员可能变 null）
                    ImageView localThumb = mAudioPlayThumb;
                    try {
                        // 只在音频模式显示
                        if (!isAudioPlayer) return;
                        if (localThumb == null) {
                            printTestMsg("onResourceReady: mAudioPlayThumb is null");
                            return; // 资源已被清理
                        }
                        if (resource == null) {
                            localThumb.setImageResource(R.drawable.play_audio_static);
                            return;
                        }

                        // 验证资源有效性
                        if (!isGifDrawableValid(resource)) {
                            printTestMsg("onResourceReady: GIF 解析失败");
                            localThumb.setImageResource(R.drawable.play_audio_static);
                            return;
                        }

                        mAudioGifDrawable = resource;
                        localThumb.setImageDrawable(resource);
                    } catch (Exception e) {
                        CrashReport.postCatchedException(e);
                        LogUtil.e("设置音频GIF失败: " + e.getMessage());
                        if (localThumb != null) {
                            try {
                                localThumb.setImageResource(R.drawable.play_audio_static);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }

                // Drops the drawable reference when Glide clears the load, so a released resource
                // is not started again.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // 清理 drawable 引用，避免保留已清理资源
                    mAudioGifDrawable = null;
                }

                // In audio mode the static icon replaces the failed GIF; the drawable reference is
                // dropped either way.
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    try {
                        // 只在音频模式显示
                        if (!isAudioPlayer) return;

                        ImageView localThumb = mAudioPlayThumb;
                        if (localThumb != null) {
                            localThumb.setImageResource(R.drawable.play_audio_static);
                        }
                    } catch (Exception e) {
                        LogUtil.e("设置默认音频图标失败: " + e.getMessage());
                    }
                    mAudioGifDrawable = null;
                }
            };

            // 加载 GIF
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.play_audio2)
                    .into(mAudioGifTarget);

        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            LogUtil.e("initPlayAudioGift 异常: " + e.getMessage());
            // 防止异常后的残留
            mAudioGifTarget = null;
            // 尝试显示默认静态图标，保证 UI 不出 NPE
            ImageView localThumb = mAudioPlayThumb;
            if (localThumb != null) {
                try {
                    localThumb.setImageResource(R.drawable.play_audio_static);
                } catch (Exception e1) {
                    LogUtil.e("设置默认图标失败: " + e1.getMessage());
                }
            }
        }
    }


    /**
     * 彻底销毁音频动画资源
     * 优化：安全清理 Glide 资源
     */
    private void destroyAudioGift() {
        // Also clears Glide's request on the ImageView and nulls the thumbnail field; after this,
        // playOrStopGift and the info listener skip all thumbnail work because they check it for
        // null.
        try {
            // 安全清理 Glide 资源
            clearAudioGifGlideSafe();

            // 清理 ImageView 引用（只在 onDestroy 中才调用）
            if (mAudioPlayThumb != null) {
                try {
                    Glide.with(this).clear(mAudioPlayThumb);
                } catch (Exception e) {
                    LogUtil.e("清除Glide(ImageView)失败: " + e.getMessage());
                }
                mAudioPlayThumb = null;
                printTestMsg("清理 mAudioPlayThumb");
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            LogUtil.e("destroyAudioGift 异常: " + e.getMessage());
        }
    }

    /**
     * 隐藏音频缩略图并释放 GIF 资源，保留 ImageView
     * 优化：安全清理 GIF 资源
     */
    private void hideAudioPlayThumbKeepView() {
        // Releases the GIF but keeps the ImageView, so a later audio lesson can reuse it through
        // initPlayAudioGift.
        try {
            // 释放 GIF 资源但不调用 Glide.clear() 清理 ImageView
            clearAudioGifGlideSafe();

            // 隐藏 ImageView
            if (mAudioPlayThumb != null) {
                mAudioPlayThumb.setVisibility(GONE);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            LogUtil.e("hideAudioPlayThumbKeepView 异常: " + e.getMessage());
        }
    }

    /**
     * Starts an online lesson. It drops the old handler with its queue, builds a new handler, a
     * new player and the progress timer, resets positions and shows the spinner. After requesting
     * audio focus it resets the player, picks audio or video mode (null counts as video), sets up
     * or hides the GIF, sends the mode before the play info, attaches a Surface only for video,
     * resets DRM and calls prepareAsync; onPrepared continues from there. Failures reach the host
     * through playError.
     */
    public void startPayVideo(String playAuth, String playID, String mUserId, String mToken, Boolean isPlayAudio) {
        try {
            // ========================
            // 释放播放器和 Handler 残留状态
            // ========================
            if (playerHandler != null) {
                // Clearing the old queue also cancels a pending hidePlayRunnable and progress
                // messages left from the previous lesson.
                playerHandler.removeCallbacksAndMessages(null);
                playerHandler = null;
            }

            initPlayHander(); // 重新初始化 Handler
            initPlayInfo();   // 重新创建播放器 DWIjkMediaPlayer

            initTimerTask();

            currentPlayPosition = 0;
            isPrepared = false;
            setLayoutVisibility(GONE, false);
            if (mVideoLoading != null) {
                mVideoLoading.setVisibility(VISIBLE);
            }
            if (mIvVideoStartPlay != null) {
                mIvVideoStartPlay.setVisibility(GONE);
            }

            currentPosition = 0;
            currentPlayPosition = 0;

            try {
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(null);
                    audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                }
            } catch (Exception e) {
                LogUtil.e("请求音频焦点失败: " + e.getMessage());
            }

            if (player != null) {
                try {
                    player.pause();
                    player.stop();
                    player.reset();

                    if (isPlayAudio != null && isPlayAudio) {
                        isAudioPlayer = true;
                        mCurrentPlayMode = MediaMode.AUDIO;
                    } else {
                        mCurrentPlayMode = MediaMode.VIDEO;
                        isAudioPlayer = false;
                    }

                    if (isAudioPlayer) {
                        // ⚠️ 初始化 GIF（内部控制显示）
                        try {
                            initPlayAudioGift();
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                            LogUtil.e("初始化音频动画失败: " + e.getMessage());
                        }
                    } else {
                        // 不是音频播放 → 安全隐藏并清理动画（保留ImageView）
                        hideAudioPlayThumbKeepView();
                    }

                    setPlayAudioModel();
                    player.setVideoPlayInfo(mUserId, playID, playAuth, mToken, mContext);
                    if (!isAudioPlayer) {
                        // Audio mode passes a null Surface, so nothing renders into the
                        // TextureView.
                        player.setSurface(surface);
                    } else {
                        player.setSurface(null);
                    }

                    if (mDrmServer != null) {
                        mDrmServer.reset();
                    }

                    player.prepareAsync();

                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    LogUtil.e("播放器设置失败: " + e.getMessage());
                    if (mOnCCViewListener != null) {
                        mOnCCViewListener.playError("播放器初始化失败: " + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            LogUtil.e("startPayVideo 异常: " + e.getMessage());
            if (mOnCCViewListener != null) {
                mOnCCViewListener.playError("播放失败: " + e.getMessage());
            }
        }
    }


    /**
     * Tells the SDK whether this is audio playback and which mode to use. The callback's work is
     * posted to the UI thread: a null mode shows an error toast, otherwise the reported mode is
     * stored and the TextureView is hidden for AUDIO and shown for VIDEO.
     */
    private void setPlayAudioModel() {
        if (player != null) {

            player.setAudioPlay(isAudioPlayer);// 音频模式必须显式指定
            player.setDefaultPlayMode(mCurrentPlayMode, new OnPlayModeListener() {
                @Override
                public void onPlayMode(MediaMode mediaMode) {
                    printTestMsg("\n\n恭喜设置播放模式成功，这是回调\n\n");
                    ThreadUtils.runOnUiThread(() -> {
                        if (mediaMode == null) {
                            ToastUtil.showToastByType(getContext(), ToastUtil.TYPE_ERROR, "播放模式异常");
                        } else {
                            mCurrentPlayMode = mediaMode;
                            if (surfaceView != null) {
                                if (mediaMode == MediaMode.AUDIO) {
                                    surfaceView.setVisibility(GONE);
                                } else {
                                    surfaceView.setVisibility(VISIBLE);
                                }
                            }

                        }
                    });

                }
            });
        }
    }

    /**
     * Stores the position in milliseconds, cast to int, keyed by the current part's wkId, with a
     * flag for whether it is playing; needs currentPlayPart to be set.
     */
    private void saveVideoPlayTime(long time, boolean isPlaying) {
        VideoCacheUtil.insertOrUpdatePlayTimeByWkId(currentPlayPart.getWkId(), (int) time, isPlaying);
    }

    /**
     * Reads the stored position for the current wkId and also updates currentPlayPosition.
     */
    private long getVideoPlayTime() {
        currentPlayPosition = VideoCacheUtil.selectPlayTimeByWkId(currentPlayPart.getWkId());
        return currentPlayPosition;
    }

    /**
     * Applies server lesson info for online play only: is_collect equal to "1" shows the filled
     * collect icon, anything else the outline one. A non-empty thumb URL is loaded into the cover;
     * without one the cover and spinner are hidden. Null input does nothing.
     */
    public void setVideoInfo(PlayVideoInfo.ResultBean result) {
        if (result == null) {
            return;
        }

        try {
            if (!isLocalPlay) {
                String is_collect = result.getIs_collect();
                if ("1".equals(is_collect)) {
                    ivCollect.setImageResource(R.drawable.base_red_shou_cang);
                } else {
                    ivCollect.setImageResource(R.drawable.base_video_lesson_collect);
                }
                String thumb = null;
                if (result.getInfo() != null) {
                    thumb = result.getInfo().getThumb();
                }

                if (!TextUtils.isEmpty(thumb)) {
                    Glide.with(mIvThumbImage.getContext()).load(thumb).into(mIvThumbImage);
                } else {
                    mIvThumbImage.setVisibility(GONE);
                    mVideoLoading.setVisibility(GONE);
                }

            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            Logger.e("CCVideoView错误：" + e.getMessage());
        }

    }


    private void initWatchListener() {
        // The report runs on the executor's own thread, not the UI thread, first 15 seconds after
        // init and then every 15 seconds.
        mTimerPool1 = Executors.newSingleThreadScheduledExecutor();
        // 参数：1、任务体 2、首次执行的延时时间
        // 3、任务执行间隔 4、间隔时间单位
        mTimerPool1.scheduleAtFixedRate(this::getUserLessonTime, 15, 15, TimeUnit.SECONDS);
    }

    /**
     * Returns at once after completion. watch_time is the player position in whole seconds, so
     * 125400 ms becomes "125". While playing it also stores the position locally. The report needs
     * a non-empty uid from the cached user and a non-empty wkId, and sends terminal "1". Success
     * only logs the result; failure logs and reports the code through AppInfoUtil.
     */
    public void getUserLessonTime() {
        if (isComplete) return;

        long nowTime = player.getCurrentPosition();
        long watch_time = nowTime / 1000;
        if (player != null && player.isPlaying()) {
            saveVideoPlayTime(player.getCurrentPosition(), true);
        }
        String watchTime = watch_time + "";
        String uid = null;
        if (AppOpenUtil.selectUserInfo() != null) {
            uid = mUserInfo.getUser().getUid();
        }
        if (!TextUtils.isEmpty(uid) && currentPlayPart != null) {
            if (!TextUtils.isEmpty(currentPlayPart.getWkId())) {
                Map<String, String> map = new HashMap<>();
                String lesson_id = currentPlayPart.getLesson_id();
                String wkId = currentPlayPart.getWkId();

                map.put("lesson_id", lesson_id + "");
                map.put("wk_id", wkId + "");
                map.put("watch_time", watchTime);
                //android 端用数字1来标识
                map.put("terminal", "1");
                map.put("uid", uid);
                map.put("username", mUserInfo.getUser().getUsername());
                RetrofitUtil.getInstance().getApiService().updatePlayTime(map)
                        .compose(RxTransformer.transformer())
                        .subscribe(new ApiCallBack<OpenBean>() {
                            @Override
                            public void onSuccess(OpenBean model) {
                                if (model != null) {
                                    LogUtil.v("视频上报：" + model.getResult());
                                }
                            }

                            @Override
                            public void onFail(int code_, String msg, String data) {
                                LogUtil.v("视频上报失败：" + msg);
                                AppInfoUtil.getInstance().doUpError(code_, "updatePlayTime", msg);
                            }
                        });

            }
        }
    }

    /**
     * 初始化播放进度消息池
     */
    private void initPlayHander() {
        // Any message makes the handler refresh from the player on the main thread; initTimerTask
        // sends one each second. It skips when the duration is not positive. With max 100, 90000
        // ms of 600000 ms puts the thumb at 100 * 90000 / 600000 = 15. The time label updates even
        // while the thumb is frozen, and the host receives position and duration.
        playerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (player != null) {
                    currentPlayPosition = player.getCurrentPosition();
                    long totalDuration = player.getDuration();
                    if (totalDuration > 0) {
                        long currentPositionRate = (mSkbVideoProgress.getMax() * currentPlayPosition) / totalDuration;
                        playDuration.setText(ParamsUtil.millisToStrMS(player.getCurrentPosition()));
                        if (!isDisableUpdateSeekBar) { // touch 时 seekbar 不自动更新
                            mSkbVideoProgress.setProgress((int) currentPositionRate);
                        }
                        if (mOnCCViewListener != null) {
                            mOnCCViewListener.onProgressUpdate(currentPlayPosition, totalDuration);
                        }

                    }
                }
            }
        };
    }

    /**
     * Inflates the overlay, adds a TextureView to its surface container, finds and wires the
     * controls, reads the music stream volume, and sets up the shared menu and the audio focus
     * listener. changePlayStatus and setLayoutVisibility return at once here because the player
     * does not exist yet. With isHide the play button, title, lock and control row start hidden,
     * and with isForceHorizontalScreen as well the activity is forced to landscape.
     */
    private void initView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.video_layout_cover, null);
        mIvSpeedH = view.findViewById(R.id.iv_speed_h);
        mIvSpeedV = view.findViewById(R.id.iv_speed_v);
        mVideCenterControl = view.findViewById(R.id.vide_center_control);
        mTvClickTry = view.findViewById(R.id.tv_video_click_try);

        surfaceView = new TextureView(mContext);
        mSurface_container = view.findViewById(R.id.surface_container);
        mSurface_container.addView(surfaceView);
        mVideoLoading = view.findViewById(R.id.video_loading);
        mIvVideoStartPlay = view.findViewById(R.id.iv_video_start_play);
        // Runs while the overlay is freshly inflated, so the thumbnail views it needs are found in
        // this view.
        initPlayAudioGift();
        mVideoLinPlayerTitle = view.findViewById(R.id.video_lin_player_title);

        mIvVideoStartPlay.setOnClickListener(onClickListener);
        mTvClickTry.setOnClickListener(onClickListener);

        ImageView ivVideoBack = view.findViewById(R.id.iv_video_back);
        mTvVideoTitle = view.findViewById(R.id.tv_video_title);
        mTvVideoTitleLand = view.findViewById(R.id.tv_video_title_land);

        mSkbVideoProgress = view.findViewById(R.id.skb_video_progress);
        playDuration = view.findViewById(R.id.tv_video_time_current);
        videoDuration = view.findViewById(R.id.tv_video_time_total);

        playDuration.setText(ParamsUtil.millisToStrMS(0));
        videoDuration.setText(ParamsUtil.millisToStrMS(0));
        ivPlay = view.findViewById(R.id.iv_play);
        ivPlay.setOnClickListener(onClickListener);
        ivNext = view.findViewById(R.id.iv_next);
        ivNext.setOnClickListener(onClickListener);
        tvDefinition = view.findViewById(R.id.tv_definition);
        tvSpeed = view.findViewById(R.id.tv_speed);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Initial popup level as an integer percent, for example volume 7 of 15 gives 100 * 7 / 15
        // = 46.
        mVolumePopWindow.setProgress(100 * currentVolume / maxVolume);
        // The progress math in this class assumes this max of 100.
        mSkbVideoProgress.setMax(100);
        mSkbVideoProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);
        playerBottomLayout = view.findViewById(R.id.layout_bottom_control);

        ivFullscreen = view.findViewById(R.id.iv_fullscreen);
        ImageView ivShare = view.findViewById(R.id.share);
        ivCollect = view.findViewById(R.id.collect);
        LinearLayout controlLay = view.findViewById(R.id.lesson_player_control);

        ivShare.setOnClickListener(onClickListener);
        ivCollect.setOnClickListener(onClickListener);

        ivPlay.setOnClickListener(onClickListener);
        ivVideoBack.setOnClickListener(onClickListener);
        tvDefinition.setOnClickListener(onClickListener);
        tvSpeed.setOnClickListener(onClickListener);

        surfaceView.setSurfaceTextureListener(this);

        lockView = view.findViewById(R.id.lock_screen);
        lockView.setSelected(false);
        lockView.setOnClickListener(onClickListener);

        ivFullscreen.setOnClickListener(onClickListener);
        RelativeLayout surfaceRela = view.findViewById(R.id.vide_play_layout);
        surfaceRela.setClickable(true);
        surfaceRela.setLongClickable(true);
        surfaceRela.setFocusable(true);

        if (isLocalPlay) {
            tvDefinition.setVisibility(GONE);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        this.addView(view);
        // Only the video area feeds onTouch and, through it, the gesture detector.
        surfaceRela.setOnTouchListener(this);
        changePlayStatus(false);

        if (isHide) {
            if (ivPlay != null) {
                ivPlay.setVisibility(INVISIBLE);
                mVideoLinPlayerTitle.setVisibility(GONE);
                lockView.setVisibility(GONE);
                controlLay.setVisibility(GONE);

                if (isForceHorizontalScreen) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setLayoutVisibility(VISIBLE, true);
                }
            }
        }
        initVolumMenu();

        // Only changePlayStatus registers this listener, when it starts playback. Full or
        // transient loss pauses a playing player; regaining focus resumes only if the last change
        // was to play, as tracked by isStatus.
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                printTestMsg("音频 焦点监听 111");
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                        if (player != null && player.isPlaying()) {
                            changePlayStatus(true);
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if (player != null && player.isPlaying()) {
                            changePlayStatus(true);
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // 重新获得焦点时恢复播放
                        if (player != null && !player.isPlaying() && isStatus == true) {
                            changePlayStatus(false);
                        }
                        break;

                }
            }
        };

    }

    public ImageView ivNext;
    /**
     * Recreated by each initPlayInfo call; onDestroy releases and nulls it.
     */
    public DWIjkMediaPlayer player;
    private Handler playerHandler;

    /**
     * Supplies wkId and lesson_id for saved positions and reports, and decides the landscape back
     * behaviour.
     */
    private VideoParams currentPlayPart;

    /**
     * ACTION_DOWN falls through into the ACTION_UP code. On DOWN it records the start time unless
     * a swipe seek is pending, then runs the UP code too, which clears the seek-bar freeze again
     * within the same event; during a swipe parseVideoScroll sets it again. UP closes the popups,
     * applies and reports a pending swipe seek, and ends a long press by restoring beforeSpeed.
     * Every event then restarts the hide timer and reaches the detector; returning true keeps the
     * rest of the gesture coming here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDisableUpdateSeekBar = true;
                    Logger.v("isDisableUpdateSeekBar1:" + isDisableUpdateSeekBar);

                    if (!isUserSeekBar) { // for action _down  to action _up  => start  to  end
                        if (player != null) {
                            startTime = String.valueOf(player.getCurrentPosition());
                        }
                    }
                    // 按下后继续执行与抬起相同的处理
                case MotionEvent.ACTION_UP:
                    if (mVolumePopWindow != null) {
                        mVolumePopWindow.dismiss();
                    }
                    if (mBrightnessPopWindow != null) {
                        mBrightnessPopWindow.dismiss();
                    }
                    if (isUserSeekBar) {
                        isUserSeekBar = false;
                        player.seekTo(mSeekCurrentPosition);
                        if (player != null) {
                            endTime = String.valueOf(player.getCurrentPosition());
                        }
                        if (playActionListener != null) {
                            playActionListener.startServiceReportSeek(startTime, endTime);
                        }
                    }
                    // The speed is restored only when the player is playing and the API level is
                    // at least 23; nowSpeed is set back either way.
                    if (mIsLongPress) {
                        mIvSpeedH.setVisibility(GONE);
                        mIvSpeedV.setVisibility(GONE);
                        LogUtils.v("倍速：恢复正常播放");
                        mIsLongPress = false;

                        try {
                            if (player != null) {
                                if (player.isPlaying()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        player.setSpeed(beforeSpeed);
                                    }
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            ToastUtils.showShort("设置的倍速:" + beforeSpeed + "---倍速报错：IllegalArgumentException:" + e.getMessage());

                            AppInfoUtil.getInstance().doUpError(0, "ccvideoView倍速1：", e.getMessage());
                        } catch (Exception e) {
                            ToastUtils.showShort("设置的倍速:" + beforeSpeed + "---倍速报错：Exception:" + e.toString());
                            AppInfoUtil.getInstance().doUpError(0, "ccvideoView倍速2：", e.toString());
                        }
                        nowSpeed = beforeSpeed;
                    }
                    Logger.v("isDisableUpdateSeekBar2:" + isDisableUpdateSeekBar);
                    isDisableUpdateSeekBar = false;
                    break;
            }
            resetHideDelayed();
            detector.onTouchEvent(event);
        } catch (NullPointerException v1) {
            Logger.e("滑动崩溃");
        }
        return true;
    }

    /**
     * Takes the state before a toggle: true reports a pause, false a resume, both with the current
     * position in milliseconds as text. Nothing is sent without a player or a listener.
     */
    public void reportChangePlayStatus(boolean isPlaying) {
        String startTime;
        if (player == null) {
            return;
        }
        startTime = String.valueOf(player.getCurrentPosition());
        if (playActionListener != null) {
            if (isPlaying) {
                playActionListener.startServiceReportPause(startTime);
            } else {
                playActionListener.startServiceReportResume(startTime);
            }

        }
    }

    /**
     * The argument is the player's current state, so true pauses and false starts. Starting first
     * takes transient audio focus with audioFocusListener, then starts the GIF in audio mode;
     * pausing shows the big start button. isStatus records which was done, for the focus listener.
     */
    public void changePlayStatus(boolean isPlaying) {
        printTestMsg("changePlayStatus changePlayStatus 1111");
        if (player == null) {
            return;
        }
        if (isPlaying) {
            isStatus = false;
            player.pause();
            mIvVideoStartPlay.setVisibility(VISIBLE);
            mVideoLoading.setVisibility(GONE);

            ivPlay.setImageResource(R.drawable.video_small_begin);
            playOrStopGift(false);

        } else {
            isStatus = true;
            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            if (player != null) {
                player.start();
                playOrStopGift(true);
            }

            ivPlay.setImageResource(R.drawable.video_small_stop);
            mIvVideoStartPlay.setVisibility(GONE);
        }

    }

    /**
     * 切换播放和暂停的状态
     *
     * @param isStop 是否停止
     */
    public void switchPlayState(Boolean isStop) {
        // Unlike changePlayStatus, the argument means stop: true pauses and false starts. It
        // neither requests audio focus nor changes isStatus.
        if (player != null) {
            if (isStop) {
                player.pause();
                mIvVideoStartPlay.setVisibility(VISIBLE);
                mVideoLoading.setVisibility(GONE);

                //播放暂停
                ivPlay.setImageResource(R.drawable.video_small_begin);
                playOrStopGift(false);
            } else {
                player.start();
                mIvVideoStartPlay.setVisibility(GONE);
                ivPlay.setImageResource(R.drawable.video_small_stop);
                playOrStopGift(true);
            }
        }
    }

    /**
     * 验证 GIF 是否有效：
     * - 非空
     * - frameCount > 0
     * 优化：增加更严格的验证以防止 NPE 和异常导致崩溃
     */
    private boolean isGifDrawableValid(GifDrawable drawable) {
        // A GIF counts as valid only when it reports at least one frame; null or any exception
        // while reading the count gives false.
        if (drawable == null) {
            return false;
        }
        try {
            // 检查 frameCount 是否有效
            int frameCount = drawable.getFrameCount();
            return frameCount > 0;
        } catch (NullPointerException e) {
            // NullPointer 异常单独捕获
            LogUtil.e("GIF 解析失败（NullPointer）: " + e.getMessage());
            return false;
        } catch (Exception e) {
            // 任何验证失败的情况都返回 false
            LogUtil.e("GIF 校验异常: " + e.getMessage());
            return false;
        }
    }


    /**
     * 播放或停止音频 GIF
     * play == true -> 启动 GIF 并显示 ImageView
     * play == false -> 停止 GIF 并隐藏 ImageView
     */
    private void playOrStopGift(Boolean play) {
        // Outside audio mode it stops a valid GIF and hides the thumbnail. In audio mode without a
        // valid GIF it shows the static icon to play and hides the thumbnail to stop. With a valid
        // GIF it starts or stops the animation without touching visibility, showing the static
        // icon if starting fails.
        try {
            // 如果 ImageView 不存在，直接返回（不记录日志）
            if (mAudioPlayThumb == null) {
                return;
            }

            // 如果当前不是音频模式：停止 drawable 并隐藏视图（但保留ImageView和GIF资源）
            if (!isAudioPlayer) {
                if (mAudioGifDrawable != null && isGifDrawableValid(mAudioGifDrawable)) {
                    try {
                        mAudioGifDrawable.stop();
                    } catch (Exception e) {
                        LogUtil.e("非音频模式停止GIF失败: " + e.getMessage());
                    }
                }
                mAudioPlayThumb.setVisibility(GONE);
                return;
            }

            // 音频模式：尝试改变 GIF 动画状态
            if (!isGifDrawableValid(mAudioGifDrawable)) {
                // 没有有效的GIF，尝试显示或隐藏静态图标作为回退
                if (play) {
                    if (mAudioPlayThumb != null) {
                        try {
                            mAudioPlayThumb.setImageResource(R.drawable.play_audio_static);
                            mAudioPlayThumb.setVisibility(VISIBLE);
                        } catch (Exception e) {
                            LogUtil.e("设置静态图标失败: " + e.getMessage());
                        }
                    }
                } else {
                    if (mAudioPlayThumb != null) {
                        mAudioPlayThumb.setVisibility(GONE);
                    }
                }
                return;
            }

            // GIF 有效，控制播放状态
            if (mAudioGifDrawable != null) {
                if (play) {
                    // 启动 GIF 动画
                    try {
                        mAudioGifDrawable.start();
                    } catch (Exception e) {
                        LogUtil.e("启动GIF失败: " + e.getMessage());
                        // GIF 启动失败时，切换到静态图标
                        if (mAudioPlayThumb != null) {
                            mAudioPlayThumb.setImageResource(R.drawable.play_audio_static);
                        }
                    }
                } else {
                    // 停止 GIF 动画
                    try {
                        mAudioGifDrawable.stop();
                    } catch (Exception e) {
                        LogUtil.e("停止GIF失败: " + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            LogUtil.e("playOrStopGift 异常: " + e.getMessage());
        }
    }

    public ImageView ivCollect;

    /**
     * Keeps the state of one touch sequence: onDown stores the starting position and volume, and
     * the scroll handlers work from those baselines plus the accumulated scroll distance.
     */
    private class MyGesture extends GestureDetector.SimpleOnGestureListener {

        private boolean isVideo;
        private long scrollCurrentPosition;
        private float scrollCurrentVolume;
        private float mYDown, mYMove;
        private int level = 0;
        private int mCurrentBrightness = -1; // 缓存当前亮度值

        // 滑动
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Ignored while locked. Direction is judged on each event from its own deltas, while
            // the zone comes from where the finger went down. On a 1080 x 1920 screen, vertical
            // moves starting right of x 810 and above y 1536 set the volume, those starting left
            // of x 270 and above y 1536 set brightness, and horizontal moves starting between 270
            // and 810 seek.
            if (lockView.isSelected()) {
                return true;
            }
            this.isVideo = Math.abs(distanceX) > Math.abs(distanceY);
            float mOldX = e1.getX();
            float mOldY = e1.getY();
            int windowHeight = ScreenUtils.getScreenHeight();
            int windowWidth = ScreenUtils.getScreenWidth();

            if (mOldX > windowWidth * 3 / 4 && mOldY < windowHeight * 4 / 5 && !isVideo) {
                //调节音量
                Logger.v("distanceY:" + distanceY);
                parseAudioScroll(distanceY);
            } else if (mOldX < windowWidth / 4 && mOldY < windowHeight * 4 / 5 && !isVideo) {
                //调节亮度
                mYMove = e2.getY();
                // Total vertical travel since the press as a percent of screen height, upward
                // positive: down at y 1000, now at 808, height 1920 gives 192 * 100 / 1920 = 10.
                int addtion = (int) (mYDown - mYMove) * 100 / ScreenUtils.getScreenHeight();
                parseBrighScroll(addtion);
                Logger.v("addtion:" + addtion);
            } else if (mOldX > windowWidth / 4 && mOldX < windowWidth * 3 / 4 && isVideo) {
                //调节进度
                parseVideoScroll(distanceX);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * distanceX is the previous x minus the current x, so dragging right makes the total
         * negative and moves forward. Three quarters of the screen width spans the whole duration:
         * width 1080 gives 810 px, and a 600000 ms lesson started at 100000 ms and dragged 81 px
         * right gives 100000 + 81 * 600000 / 810 = 160000 ms. The target is clamped to the lesson,
         * previewed in the label and bar, and applied with seekTo on ACTION_UP.
         */
        private void parseVideoScroll(float distanceX) {
            isDisableUpdateSeekBar = true;
            isUserSeekBar = true;
            if (!isDisplay) {
                setLayoutVisibility(VISIBLE, true);
            }
            scrollTotalDistance += distanceX;
            if (player != null) {
                long totalDuration = player.getDuration();
                float totalWidth = ScreenUtils.getScreenWidth() * 0.75f;
                float targetPosition = scrollCurrentPosition - (scrollTotalDistance * totalDuration / totalWidth);
                if (targetPosition < 0) {
                    targetPosition = 0;
                } else if (targetPosition > totalDuration) {
                    targetPosition = totalDuration;
                }
                mSeekCurrentPosition = (int) targetPosition;
                playDuration.setText(ParamsUtil.millisToStrMS(mSeekCurrentPosition));
                Logger.v(targetPosition + "<-------->" + ParamsUtil.millisToStrMS(mSeekCurrentPosition));
                int mVideoProgressRate = (int) (mSkbVideoProgress.getMax() * targetPosition / totalDuration);
                mSkbVideoProgress.setProgress(mVideoProgressRate);

            }
        }

        /**
         * 解析亮度改变百分比，改变实际亮度
         *
         * @param addtion 增加的百分比
         */
        private void parseBrighScroll(int addtion) {
            // Landscape only. When the popup is not showing yet it is shown and a starting level
            // is read and turned from 0-255 into a percent, so 128 becomes 50. Because addtion is
            // the total travel since the press, each event sets level plus addtion, clamped to
            // 0-100, then back to 0-255: 50 + 10 = 60 becomes 60 * 255 / 100 = 153.
            if (isPortrait()) return;
            if (!isDisplay) {
                setLayoutVisibility(VISIBLE, true);
            }

            if (mActivity != null) {
                //首次弹窗时，获取亮度
                if (!mBrightnessPopWindow.isShowing()) {
                    mBrightnessPopWindow.showPopWindow(CCVideoView.this);
                    int screenBrightness = getScreenBrightness(mActivity);//亮度 0-255 转化为 0-100
                    level = screenBrightness * 100 / 255;
                    mBrightnessPopWindow.setProgress(level);
                    setScreenBrightness(mActivity, level);
                }

                addtion += level;
                addtion = (addtion > 100) ? 100 : addtion;
                addtion = Math.max(addtion, 0);
                //更新实际亮度值
                setScreenBrightness(mActivity, addtion * 255 / 100);
                mBrightnessPopWindow.setProgress(addtion);

            }
        }


        /**
         * Caches the value it sets, so getScreenBrightness returns it instead of reading the
         * system again.
         */
        public void setScreenBrightness(Activity activity, int value) {
            // 更新缓存值
            mCurrentBrightness = value;
            ScreenBrightnessManager.setScreenBrightness(activity, value);
        }


        /**
         * -1 means nothing is cached yet, so the system value is read.
         */
        public int getScreenBrightness(Activity activity) {
            // 优先返回缓存值
            if (mCurrentBrightness != -1) return mCurrentBrightness;
            // 否则从系统读取
            return ScreenBrightnessManager.getScreenBrightness(activity);
        }

        /**
         * Landscape only. distanceY is the previous y minus the current y, so moving up raises the
         * volume; three quarters of the display height spans the whole range. Height 1920 gives
         * 1440 px; from 7 of 15 and 288 px up, 7 + 15 * 288 / 1440 = 10. The result is clamped,
         * turned into a percent, 100 * 10 / 15 = 66, and handed to setVolume, which maps it back
         * with integer division: 15 * 66 / 100 = 9.
         */
        private void parseAudioScroll(float distanceY) {
            if (isPortrait()) return;
            if (!isDisplay) {
                setLayoutVisibility(VISIBLE, true);
            }
            scrollTotalDistance += distanceY;
            int height = wm.getDefaultDisplay().getHeight();
            float totalHeight = height * 0.75f;
            currentVolume = (int) (scrollCurrentVolume + maxVolume * scrollTotalDistance / totalHeight);
            if (currentVolume < 0) {
                currentVolume = 0;
            } else if (currentVolume > maxVolume) {
                currentVolume = maxVolume;
            }
            int rate = 100 * currentVolume / maxVolume;
            mVolumePopWindow.setProgress(rate);
            setVolume(rate);
            if (!mVolumePopWindow.isShowing() && !isPortrait()) {
                mVolumePopWindow.showPopWindow(CCVideoView.this);
            }
        }

        // 在屏幕上迅速移动，手指离开屏幕时会触发
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }


        // 长按
        @Override
        public void onLongPress(MotionEvent e) {
            // Switches to 2x only while playing and on API level 23 or later, but sets nowSpeed to
            // 2 either way, and shows the badge for the current orientation. ACTION_UP in onTouch
            // undoes it. Clearing the seek-bar freeze lets the bar keep moving during the press.
            super.onLongPress(e);
            try {
                mIsLongPress = true;
                isDisableUpdateSeekBar = false;
                LogUtils.v("倍速：2倍速播放");

                try {
                    if (player != null) {
                        if (player.isPlaying()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                player.setSpeed(2.0f);
                            }
                        }
                    }
                } catch (IllegalArgumentException e1) {
                    ToastUtils.showShort("设置的倍速:2.0---倍速报错：IllegalArgumentException:" + e1.getMessage());
                    AppInfoUtil.getInstance().doUpError(0, "ccvideoView倍速1：", e1.getMessage());
                } catch (Exception e1) {
                    ToastUtils.showShort("设置的倍速:2.0---倍速报错：Exception:" + e1.toString());
                    AppInfoUtil.getInstance().doUpError(0, "ccvideoView倍速2：", e1.toString());
                }
                nowSpeed = 2.0f;

                if (ScreenUtils.isPortrait()) {
                    mIvSpeedV.setVisibility(VISIBLE);
                    mIvSpeedH.setVisibility(GONE);
                } else {
                    mIvSpeedH.setVisibility(VISIBLE);
                    mIvSpeedV.setVisibility(GONE);
                }
            } catch (Exception e1) {
                LogUtil.v("---------", e1.getMessage());
                AppInfoUtil.getInstance().doUpError(0, "ccvideoView倍速：", e1.getMessage());
            }
            super.onLongPress(e);
        }

        // 双击
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Ignored while locked. Shows the controls if hidden, then reports and toggles play
            // using the state before the toggle.
            if (lockView.isSelected()) {
                return true;
            }
            if (!isDisplay) {
                setLayoutVisibility(VISIBLE, true);
            }
            if (player != null) {
                reportChangePlayStatus(player.isPlaying());
                changePlayStatus(player.isPlaying());
            }

            return super.onDoubleTap(e);
        }

        // 双击间隔中发生的动作。指触发onDoubleTap以后，在双击之间发生的其它动作。
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        // 手指按下时触发，记录滑动的起始状态
        @Override
        public boolean onDown(MotionEvent e) {
            // Records the baselines for this gesture: scroll sum back to 0, current position and
            // volume, and the press height for brightness. Without a player nothing is reset.
            if (player != null) {
                scrollTotalDistance = 0;
                isVideo = false;
                scrollCurrentPosition = player.getCurrentPosition();
                scrollCurrentVolume = currentVolume;
                mYDown = e.getY();
            }

            return super.onDown(e);
        }

        // 触摸屏幕时刚刚触发，尚未松开或拖动
        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        // 轻触后抬起时触发
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        // 单击
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Toggles the controls, closes the shared menu and tells the host. GestureDetector
            // confirms a single tap only after the double-tap window passes, so a double tap does
            // not toggle the controls.
            if (isDisplay) {
                setLayoutVisibility(GONE, false);
            } else {
                setLayoutVisibility(VISIBLE, true);
            }
            mRelaVolumeMuen.setVisibility(GONE);
            if (mOnCCViewListener != null) {
                mOnCCViewListener.onSingleTap();
            }

            return super.onSingleTapConfirmed(e);
        }


    }

    /**
     * Central visibility switch that does nothing before a player exists. It cancels any pending
     * hide and stores isDis in isDisplay; with isDis true the controls hide again after
     * HIDE_DELAY_TIME. In landscape the lock button follows visibility unless isHide, which keeps
     * it hidden and schedules a hide; a locked screen then forces visibility to GONE, which also
     * applies to the bottom bar and title below. The bottom bar is only shown once prepared but
     * can always be hidden.
     */
    public void setLayoutVisibility(int visibility, boolean isDis) {
        try {
            if (player == null) return;
            if (playerHandler != null) {
                playerHandler.removeCallbacks(hidePlayRunnable);
            }

            isDisplay = isDis;
            if (isDis) {
                playerHandler.postDelayed(hidePlayRunnable, HIDE_DELAY_TIME);
            }

            if (isPortrait()) {
                //竖屏
                lockView.setVisibility(GONE);
            } else {
                if (isHide) {
                    lockView.setVisibility(GONE);
                    playerHandler.postDelayed(hidePlayRunnable, HIDE_DELAY_TIME);
                } else {
                    lockView.setVisibility(visibility);
                }
                if (lockView.isSelected()) {
                    visibility = GONE;
                }

                tvDefinition.setVisibility(visibility);
                tvSpeed.setVisibility(visibility);
            }

            LogUtil.i("CCVideoView", "isLocalPlay-------" + isLocalPlay);
            if (isLocalPlay) {
                //离线方式播放禁用清晰度
                tvDefinition.setVisibility(GONE);
            }
            if (isSinglePlay) {
                ivPlay.setVisibility(INVISIBLE);
            }
            if (isPrepared) {
                playerBottomLayout.setVisibility(visibility);

            } else {
                if (visibility == GONE) {
                    playerBottomLayout.setVisibility(visibility);
                }
            }
            mVideoLinPlayerTitle.setVisibility(visibility);
            statusCallBack(visibility);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 重置控制栏自动隐藏的计时
     */
    private synchronized void resetHideDelayed() {
        // Restarts the three-second countdown; skipped while the handler is null, as after
        // onDestroy or briefly inside startPayVideo.
        if (playerHandler == null || hidePlayRunnable == null) {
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

    /**
     * Hook that only logs; setLayoutVisibility calls it with the final visibility.
     */
    public void statusCallBack(int visibility) {
        LogUtil.v("statusCallBack: " + visibility);
    }


    /**
     * Ignored while locked. Readings are cut to whole numbers and compared with the previous one,
     * and the largest axis change must exceed 2. Changes are rate-limited in whole seconds: with
     * the last change at second 100, a reading at 101 is ignored and one at 102 may act. A
     * qualifying shake lets the sensor choose orientation, or forces landscape when
     * isForceHorizontalScreen is set. Every reading becomes the new baseline.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) {
            return;
        }
        if (lockView.isSelected()) {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int x = (int) event.values[0];

            int y = (int) event.values[1];

            int z = (int) event.values[2];

            mCalendar = Calendar.getInstance();

            long stamp = mCalendar.getTimeInMillis();

            long second = stamp / 1000;

            int px = Math.abs(mX - x);

            int py = Math.abs(mY - y);

            int pz = Math.abs(mZ - z);

            long value = getMaxValue(px, py, pz);

            if (value > 2) {

                // 用户旋转屏幕
                if (second - lastTimeStamp > 1) { // 横竖屏切换最快1秒切换一次
                    lastTimeStamp = second;
                    if (mActivity != null) {
                        if (!isForceHorizontalScreen) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);  // 自动横竖屏
                        } else if (isForceHorizontalScreen) {
                            ScreenUtils.setLandscape(mActivity);
                        }
                    }
                }


            }
            mX = x;
            mY = y;
            mZ = z;
        }



    }


    /**
     * Definition id currently in use; 0 means none chosen yet, and sortDefinitions then picks the
     * highest.
     */
    private int defaultDefinition;

    /**
     * Saves the position, then takes the id at position in mDefinitionList as the new definition.
     * It resets the player, reattaches the Surface for video, resets the DRM server and, for video
     * only, asks the SDK for that definition and stores it in MMKV; in audio mode only the index
     * and id change. Exceptions are reported and toasted.
     */
    private void setDefinition(int position) {
        saveVideoPlayTime((int) player.getCurrentPosition(), false);//切换清晰度前保存时间点
        try {
            currentDefinitionIndex = position;
            String id = mDefinitionList.get(position).getId();
            defaultDefinition = Integer.parseInt(id);

            if (player != null) {

                definitionCheckedIndex = position;

                isPrepared = false;
                setLayoutVisibility(GONE, false);
                mVideoLoading.setVisibility(View.VISIBLE);
                player.reset();
                if (!isAudioPlayer) {
                    player.setSurface(surface);
                } else {
                    player.setSurface(null);
                }
                if (CacheUtil.getInstance().getDRMServer() != null) {
                    Object drmObject = CacheUtil.getInstance().getDRMServer();
                    if (drmObject instanceof DRMServer) {
                        mDrmServer = (DRMServer) drmObject;

                    }
                    player.setDRMServerPort(mDrmServer.getPort());
                    mDrmServer.reset();

                }

                if (!isAudioPlayer) {
                    player.setDefaultDefinition(defaultDefinition);
                    player.setDefinition(mContext, defaultDefinition);  //清晰度切换
                    MMKV.defaultMMKV().putInt(DEFAULT_DEFINITION, defaultDefinition);
                }
            }
        } catch (Exception e) {
            AppInfoUtil.getInstance().doUpError(0, "切换清晰度：", e.getMessage());
            ToastUtils.showShort("切换清晰度" + e.toString());
        }
    }

    /**
     * Replaces any running timer with a new single-thread executor that sends message 0 to
     * playerHandler at once and then every second; the handler does the UI work on the main
     * thread. The shutdown check keeps a stopped timer from posting.
     */
    private void initTimerTask() {
        stopTimerTask();
        mTimerPool = Executors.newSingleThreadScheduledExecutor();
        mTimerPool.scheduleAtFixedRate(() -> {
            if (playerHandler != null && !mTimerPool.isShutdown()) {
                playerHandler.sendEmptyMessage(0);
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * shutdownNow interrupts the running task, and the field is nulled so the next initTimerTask
     * starts anew.
     */
    private void stopTimerTask() {
        if (mTimerPool != null && !mTimerPool.isShutdown()) {
            mTimerPool.shutdownNow();
            mTimerPool = null;
        }
    }

    /**
     * Makes this view fill its parent, then sizes the TextureView from the video and screen,
     * centres it and lets the activity lay out again; needs mActivity to be set.
     */
    public void setSurfaceViewLayout() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(lp);
        lp = getScreenSizeParams(currentScreenSizeFlag);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.setPadding(0, 0, 0, 0);
        surfaceView.setLayoutParams(lp);
        mActivity.initPlayViewGroup();
    }


    /**
     * Portrait starts from a 16:9 box across the screen width, landscape from the full screen, and
     * a zero video size counts as 600 x 400. A video taller than wide takes the whole screen, is
     * enlarged when smaller than it, and puts the activity in full screen without navigation bar
     * or fullscreen button. Otherwise the video is fitted: 1280 x 720 on a 2340 x 1080 landscape
     * screen scales by min(1.83, 1.5) = 1.5 to 1920 x 1080, and a larger video is shrunk by its
     * largest ratio.
     */
    private RelativeLayout.LayoutParams getScreenSizeParams(int screenSizeFlag) {
        currentScreenSizeFlag = screenSizeFlag;
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width, height;

        if (isPortrait()) {
            width = dm.widthPixels;
            height = width * 9 / 16;
        } else {
            width = dm.widthPixels;
            height = dm.heightPixels;
            System.out.println("getScreenSizeParams1----width:" + width + "---height：" + height);
        }

        int vheight = 0, vwidth = 0;
        if (player != null) {
            vheight = player.getVideoHeight();
            vwidth = player.getVideoWidth();
            System.out.println("getScreenSizeParams1----vwidth:" + vwidth + "---vheight：" + vheight);
        }
        // 防止崩溃
        if (vwidth == 0) vwidth = 600;
        if (vheight == 0) vheight = 400;

        System.out.println("getScreenSizeParams2----vwidth:" + vwidth + "---vheight：" + vheight);

        if (vheight > vwidth) {
            width = dm.widthPixels;
            height = dm.heightPixels;

            float max;
            float ratioWidth = player.getVideoWidth() / (float) width;
            float ratioHeight = player.getVideoHeight() / (float) height;
            max = Math.max(ratioWidth, ratioHeight);
            LogUtil.v(ratioWidth + "-------ratio" + ratioHeight);
            if (max < 1) {
                width = (int) Math.ceil(player.getVideoWidth() / max);
                height = (int) Math.ceil(player.getVideoHeight() / max);
            }
            LogUtil.v("getScreenSizeParams-xxx---width:" + width + "-vWidth---" + vwidth + "Height" + height + "-vheight---" + vheight +
                    "-------ratio" + max);

			ScreenUtils.setFullScreen(mActivity);
            mIvThumbImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            BarUtils.setNavBarVisibility(mActivity, false);
            ivFullscreen.setVisibility(GONE);

        } else {

            /*按比例缩放视频以适应屏幕*/
            float max;
            if (vwidth <= width && vheight <= height) {
                float ratioWidth = (float) width / (float) vwidth;
                float ratioHeight = (float) height / (float) vheight;
                float min = Math.min(ratioWidth, ratioHeight);

                width = (int) Math.ceil((float) vwidth * min);
                height = (int) Math.ceil((float) vheight * min);
            } else {
                float ratioWidth = (float) vwidth / (float) width;
                float ratioHeight = (float) vheight / (float) height;
                max = Math.max(ratioWidth, ratioHeight);
                width = (int) Math.ceil((float) vwidth / max);
                height = (int) Math.ceil((float) vheight / max);
            }
        }

        System.out.println("getScreenSizeParams2----width:" + width + "---width：" + height);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        return lp;
    }

    /**
     * 初始化清晰度布局界面
     */
    private void initDefinitionPopMenu() {
        // Rebuilds the six speed rows from 0.75X to 2.0X, so index 1 is 1.0X, then reads the
        // player's definitions and, when there are any, sorts them and updates the definition
        // label.
        mSpeedList.clear();
        for (int i = 0; i < 6; i++) {
            ItemBean bean = new ItemBean();
            switch (i) {
                case 0:
                    bean.setName("0.75X");
                    bean.setId("0.75");
                    bean.setSpeedValue(0.75f);
                    break;
                case 1:
                    bean.setName("1.0X");
                    bean.setId("1.0");
                    bean.setSpeedValue(1.0f);
                    break;
                case 2:
                    bean.setName("1.25X");
                    bean.setId("1.25");
                    bean.setSpeedValue(1.25f);
                    break;
                case 3:
                    bean.setName("1.5X");
                    bean.setId("1.5");
                    bean.setSpeedValue(1.5f);
                    break;
                case 4:
                    bean.setName("1.75X");
                    bean.setId("1.75");
                    bean.setSpeedValue(1.75f);
                    break;
                case 5:
                    bean.setName("2.0X");
                    bean.setId("2.0");
                    bean.setSpeedValue(2.0f);
                    break;
            }
            mSpeedList.add(bean);
        }

        try {
            Map<String, Integer> definitionMap = player.getDefinitions();
            if (definitionMap != null) {
                definitionArray = sortDefinitions(definitionMap);
                showTvDefinition();
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            Logger.e("initDefinitionPopMenu错误：" + e.getMessage());
        }

    }


    /**
     * Shows the name at currentDefinitionIndex only when that index is inside the array.
     */
    private void showTvDefinition() {
        if (definitionArray.length > currentDefinitionIndex) {
            setTvDefinition(definitionArray[currentDefinitionIndex]);
        }
    }

    private String[] definitionArray;

    /**
     * Orders entries by id, highest first. If no default is set or the stored one is not offered,
     * the highest id becomes the default. The default's position becomes both the current and
     * checked index, and mDefinitionList is rebuilt with the id as text and the key as name. For
     * {A=1, B=3, C=2} with default 0 the order is B, C, A and the default 3 sits at index 0. A
     * null or empty map leaves the list as it was and keeps the old names, or an empty array.
     */
    private String[] sortDefinitions(Map<String, Integer> definitionMap) {
        if (definitionMap != null && !definitionMap.isEmpty()) {
            List<Map.Entry<String, Integer>> infoIds = new ArrayList<Map.Entry<String, Integer>>(definitionMap.entrySet());
            Collections.sort(infoIds, new Comparator<Map.Entry<String, Integer>>() {
                public int compare(Map.Entry<String, Integer> source1, Map.Entry<String, Integer> source2) {
                    return (source2.getValue()).compareTo(source1.getValue());
                }
            });

            int size = infoIds.size();

            // Default definition is not set, or not present in the list.
            if (defaultDefinition == 0 || !definitionMap.containsValue(defaultDefinition)) {
                defaultDefinition = infoIds.get(0).getValue();
            }
            definitionArray = new String[size];

            mDefinitionList.clear();

            for (int i = 0; i < size; i++) {
                Map.Entry<String, Integer> entry = infoIds.get(i);
                definitionArray[i] = entry.getKey();
                if (defaultDefinition == entry.getValue()) {
                    currentDefinitionIndex = i;
                    definitionCheckedIndex = i;
                }
                ItemBean bean = new ItemBean();
                bean.setId(entry.getValue() + "");
                bean.setName(entry.getKey());
                mDefinitionList.add(bean);
            }

        } else {
            if (definitionArray == null) {
                definitionArray = new String[0];
            }
        }
        return definitionArray;
    }

    /**
     * A name equal to 清晰 is shown as 标清; other names are shown unchanged.
     */
    private void setTvDefinition(String definition) {
        if ("清晰".equals(definition)) {
            definition = "标清";
        }
        tvDefinition.setText(definition);
    }


    /**
     * A texture kept from an earlier destroy is put back on the TextureView, so the existing
     * Surface carries on. The first time, it keeps the texture, wraps it in a Surface, attaches it
     * for video only and keeps the screen on. Local play sets the offline path, resets the DRM
     * server and starts preparing here; online play only resets the DRM server and waits for
     * startPayVideo. Without a DRM server the call throws and the catch only logs.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        printTestMsg("onSurfaceTextureAvailable 0");
        try {
            if (surfaceTexture != null) {
                surfaceView.setSurfaceTexture(surfaceTexture);
            } else {
                if (player != null) {
                    surfaceTexture = texture;
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setOnPreparedListener(mOnIJKPlayerPreparedListener);
                    player.setOnBufferingUpdateListener(OnBufferingUpdateListener);
                    surface = new Surface(texture);
                    printTestMsg("onSurfaceTextureAvailable 1");
                    printTestMsg("onSurfaceTextureAvailable 1 isAudioPlayer = " + isAudioPlayer);
                    if (!isAudioPlayer) {
                        player.setSurface(surface);
                    } else {
                        player.setSurface(null);
                    }
                    player.setScreenOnWhilePlaying(true);
                    if (isLocalPlay) {
                        player.setOfflineVideoPath(path, mActivity);
                        mDrmServer.resetLocalPlay();
                        player.prepareAsync();
                    } else {
                        mDrmServer.reset();
                    }
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            LogUtil.e("videoPlayererror" + e.getMessage());
        }
        LogUtil.v("videoPlayer", "surface created");
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returning false tells TextureView not to release the texture, which is kept for reattaching
     * when the view becomes available again.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.surfaceTexture = surface;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Marks exactly the row at the current speed or definition index as checked, depending on
     * isSpeed, and hands the list to the adapter.
     */
    private void setVolumeMenuData(List<ItemBean> list) {

        for (int i = 0; i < list.size(); i++) {
            if (isSpeed) {
                if (i == speedCheckedIndex) {
                    list.get(i).setChecked(true);

                } else {
                    list.get(i).setChecked(false);
                }

            } else {
                if (i == definitionCheckedIndex) {
                    list.get(i).setChecked(true);

                } else {
                    list.get(i).setChecked(false);
                }
            }
        }
        volumeOrSpeedAdapter.setNewData(list);
        volumeOrSpeedAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only while playing. On API level 23 or later it marks the row, asks the player for the
     * speed, then shows the row name and reports the speed even if the request threw; below 23 it
     * only toasts the API level. When paused nothing changes.
     */
    private void setSpeed(int position) {

        if (player != null && player.isPlaying()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                speedCheckedIndex = position;
                float speedValue = mSpeedList.get(position).getSpeedValue();

                try {
                    player.setSpeed(speedValue);
                } catch (IllegalArgumentException e) {
                    ToastUtils.showShort("设置的倍速:" + speedValue + "---倍速报错：IllegalArgumentException:" + e.toString());
                    AppInfoUtil.getInstance().doUpError(0, "ccvideoView倍速1-setSpeed：", e.toString());
                } catch (Exception e) {
                    ToastUtils.showShort("设置的倍速:" + speedValue + "---倍速报错：Exception:" + e.toString());
                    AppInfoUtil.getInstance().doUpError(0, "ccvideoView倍速2-setSpeed：", e.toString());
                }
                tvSpeed.setText(mSpeedList.get(position).getName());

                if (playActionListener != null) {
                    playActionListener.startServiceReportSpeed(speedValue);
                }

            } else {
                ToastUtils.showShort("Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
            }

        }
    }

    /**
     * 设置播放器倍速
     */
    private void setPlayerSpeed() {
        // Parses the speed label by dropping its last character, so "1.25X" gives 1.25, and stores
        // it as beforeSpeed and nowSpeed. The player only receives it on API level 23 or later. A
        // label that does not parse throws, and the outer catch reports it without changing either
        // field.
        try {
            if (player != null) {
                CharSequence speed = tvSpeed.getText();
                float beforeSpeed1 = Float.parseFloat(speed.subSequence(0, speed.length() - 1).toString().trim());
                beforeSpeed = beforeSpeed1;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        player.setSpeed(beforeSpeed1);
                    }
                } catch (IllegalArgumentException e) {
                    ToastUtils.showShort("设置的倍速:" + beforeSpeed1 + "---倍速报错：IllegalArgumentException:" + e.getMessage());
                    AppInfoUtil.getInstance().doUpError(0, "ccvideoView倍速1：", e.getMessage());
                } catch (Exception e) {
                    ToastUtils.showShort("设置的倍速:" + beforeSpeed1 + "---倍速报错：Exception:" + e.toString());
                    AppInfoUtil.getInstance().doUpError(0, "ccvideoView倍速2：", e.toString());
                }
                nowSpeed = beforeSpeed1;
            }
        } catch (Exception e) {
            LogUtil.v("---------", e.getMessage());
            AppInfoUtil.getInstance().doUpError(0, "ccvideoView倍速：", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Takes a percent and ignores values outside 0-100. For a maximum of 15, 40 gives 15 * 40 /
     * 100 = 6. Flags 0 means no system volume UI is shown.
     */
    public void setVolume(int rate) {
        if (audioManager == null) {
            return;
        } else {
            if (rate >= 0 && rate <= 100) {
                int endVoice = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVolume = endVoice * rate / 100;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
                        0);// 设置音量
            }
        }
    }


    /**
     * Returns the strictly largest of three differences; when two tie for largest no branch
     * matches and 0 is returned, so (3, 1, 0) gives 3 and (3, 3, 0) gives 0.
     */
    private int getMaxValue(int px, int py, int pz) {
        int value = 0;
        if (px > py && px > pz) {
            value = px;
        } else if (py > px && py > pz) {
            value = py;
        } else if (pz > py && pz > px) {
            value = pz;
        }

        return value;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Tears down in order: drops the audio manager, disconnects the DRM stream, stops the player,
     * clears the handler queue, stops both timers, releases and nulls the player, destroys the GIF
     * resources, drops the kept texture, unregisters the accelerometer and drops the activity. An
     * exception at any step skips the rest and is reported.
     */
    public void onDestroy() {
        Logger.v("定位 销毁CCView");
        try {
            if (audioManager != null) {
                audioManager = null;
            }
            if (mDrmServer != null) {
                mDrmServer.disconnectCurrentStream();
            }
            if (player != null) {
                player.pause();
                player.stop();
                player.release();
            }
            if (playerHandler != null) {
                playerHandler.removeCallbacksAndMessages(null);
                playerHandler = null;
            }

            stopTimerTask();//停止进度刷新定时器

            if (mTimerPool1 != null) {

                mTimerPool1.shutdown();
                mTimerPool1 = null;
            }
            if (player != null) {
                player.pause();
                player.stop();
                player.release();
                player = null;
            }
            destroyAudioGift();

            if (surfaceView != null) {
                surfaceTexture = null;
            }
            if (playerHandler != null) {
                playerHandler.removeCallbacksAndMessages(null);
                playerHandler = null;
            }
            sensorManager.unregisterListener(this);

            mActivity = null;
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            Logger.v("定位 销毁CC错误");
        }
    }

    /**
     * isFreeze is cleared before use, so the frozen branch runs at most once per freeze.
     * changePlayStatus takes the current playing state, so passing true pauses and false starts.
     */
    public void onResume() {
        LogUtil.v("定位 ccvideo view onResume");
        boolean isFreezeTemp = isFreeze;
        if (isFreezeTemp) {
            isFreeze = false;
        }

        if (isFreezeTemp) {
            if (isPrepared) {
                changePlayStatus(true);
            } else {
                changePlayStatus(false);
            }
        } else if (isPlaying && isPrepared) {
            if (!isPlaying()) {
                changePlayStatus(true);
            }
        } else {
            if (isPlaying()) {
                changePlayStatus(false);
            }
        }
    }

    /**
     * After rotation a prepared player hides and then reshows the controls so the
     * orientation-dependent buttons are set again. The lock button and fullscreen icon follow the
     * orientation; when not locked, the title and TextureView size are recomputed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPrepared) {
            setLayoutVisibility(View.GONE, false);
            setLayoutVisibility(View.VISIBLE, true);
        }
        if (ScreenUtils.isPortrait()) {
            lockView.setVisibility(GONE);
            ivFullscreen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.full_fangda));
        } else {
            lockView.setVisibility(VISIBLE);

            ivFullscreen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.full_suoxiao));
        }
        if (!lockView.isSelected()) {
            if (mActivity != null) {
                chooseTitle();
            }

            setSurfaceViewLayout();
        }
    }

    /**
     * Queries the player directly, unlike the isPlaying field.
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Collects settings and hands them to a new view in onCreate. setActivity keeps only a
     * CCVideoActivity and stores null for anything else.
     */
    public static class Builder {

        Application context;
        String path;
        OnCCViewListener mOnCCViewListener;
        CCVideoActivity activity;
        CCVideoView ccVideoView;
        boolean isLocalPlay = false;
        boolean isSinglePlay = false;
        boolean isHideFullScreenBtn;
        boolean isForceHorizontalScreen;
        private VideoParams currentPlayPart;

        public Builder with(Application context) {
            this.context = context;
            return this;
        }

        public Builder setActivity(Context activity) {
            if (activity instanceof CCVideoActivity) {
                this.activity = (CCVideoActivity) activity;
            } else {
                this.activity = null;
            }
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

        public Builder setForceHorizontalScreen(boolean isForceHorizontalScreen) {
            this.isForceHorizontalScreen = isForceHorizontalScreen;
            return this;
        }

        public Builder setCurrentPlayPart(VideoParams currentPlayPart) {
            this.currentPlayPart = currentPlayPart;
            return this;
        }

        /**
         * Applies every setting before init(), since init and the methods it calls read the path,
         * play flags, isHide and the current part.
         */
        public CCVideoView onCreate() {
            ccVideoView = new CCVideoView(context);
            ccVideoView.setActivity(activity);
            ccVideoView.setContext(context);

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

    public void setCCViewListen(OnCCViewListener l) {
        mOnCCViewListener = l;
    }

    public void setContext(Application context) {
        this.mContext = context;
    }

    public void setActivity(CCVideoActivity activity) {
        this.mActivity = activity;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLocalPlay(boolean flag) {
        this.isLocalPlay = flag;
    }

    public void setSinglePlay(boolean flag) {
        this.isSinglePlay = flag;
    }

    public void setCurrentPlayPart(VideoParams params) {
        this.currentPlayPart = params;
    }

    //隐藏全屏
    public void hideFullScreenBtn(boolean hide) {
        // Read by initView to hide the play button, title bar, lock and control row, and by
        // setLayoutVisibility to keep the lock hidden; must be set before init().
        isHide = hide;
    }

    public void setForceHorizontalScreen(boolean flag) {
        this.isForceHorizontalScreen = flag;
    }


    private void toastInfo(String info) {
        Toast.makeText(mActivity, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * Anything other than landscape, including an undefined orientation, counts as portrait.
     */
    private boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

}
