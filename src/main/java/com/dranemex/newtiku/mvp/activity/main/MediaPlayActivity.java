/*
 * Plays one lesson or exam video with its own controls, streaming it from play info the presenter
 * returns or, for a lesson, from a finished local download. initView builds the view listeners and
 * the player, then plays the local file or asks the presenter; returnVideoPlayInfo decrypts the
 * ids, restores saved progress and starts async preparation through playVideo. onPrepared seeks or
 * starts, sizes the view, labels the definition and starts two one-second timers, one for progress
 * and one for hiding the controls. Info and error callbacks swap the loading and error panels and
 * offer a retry through playVideo. onDestroy saves the position, cancels both timers, releases the
 * player and sends the end log at most once.
 */
package com.dranemex.newtiku.mvp.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import com.dranemex.newtiku.mvp.contract.MediaPlayContract;
import com.dranemex.newtiku.mvp.presenter.impl.MediaPlayPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.service.ZLVideoLogService;
import com.dranemex.newtiku.util.AESUtils;
import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.network.util.LogUtil;
import com.dranemex.newtiku.util.ScreenUtils;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.util.http.ZLImageLoader;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The activity is its own surface, prepare, info, buffering, completion and error listener, so
 * every player event arrives here; initPlayer wires them all to this instance.
 */
public class MediaPlayActivity extends BaseActivity<MediaPlayContract.Presenter> implements MediaPlayContract.View, TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, OnDreamWinErrorListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener {

  private static final int VIEW_AUTO_HIDE_TIME = 8;//8s后自动隐藏
  /**
   * Set by resetVideoSize: true when the video is not wider than tall; handed to the definition
   * PopMenu when it is built.
   */
  boolean isVertical = false;
  @BindView(R.id.tv_video)
  TextureView tv_video;

  @BindView(R.id.cl_bottom_bar)
  ConstraintLayout cl_bottom_bar;

  @BindView(R.id.cl_play_video)
  ConstraintLayout cl_play_video;

  @BindView(R.id.ll_load_video)
  LinearLayout ll_load_video;

  @BindView(R.id.ll_play_error)
  LinearLayout ll_play_error;

  @BindView(R.id.iv_back)
  ImageView iv_back;

  @BindView(R.id.iv_play_pause)
  ImageView iv_play_pause;

  @BindView(R.id.iv_play_pause_big)
  ImageView iv_play_pause_big;

  @BindView(R.id.sb_progress)
  HotspotSeekBar sb_progress;

  @BindView(R.id.tv_current_time)
  TextView tv_current_time;
  @BindView(R.id.tv_video_time)
  TextView tv_video_time;
  @BindView(R.id.tv_play_definition)
  RoundTextView tv_play_definition;
  @BindView(R.id.tv_play_speed)
  RoundTextView tv_play_speed;
  @BindView(R.id.tv_error_info)
  TextView tv_error_info;
  @BindView(R.id.tv_operation)
  TextView tv_operation;
  @BindView(R.id.load_imageview)
  ImageView load_imageview;
  /**
   * Kept for the timer tasks and lambdas, which post to the UI thread through it.
   */
  private Activity activity;
  private PlayInfo playInfo;
  private DWIjkMediaPlayer player;
  /**
   * False until onPrepared and cleared again by playVideo; gates the tap toggle, the resume in
   * onResume and saving progress.
   */
  private boolean isPrepared = false;
  private int videoWidth, videoHeight;
  private int currentVideoSizePos = 1;
  /**
   * Display size read once in onCreate, so later rotation does not change these values.
   */
  private int metaWidth, metaHeight;
  private Timer timer;
  private VideoTask videoTask;
  /**
   * Saved progress in milliseconds, read from preferences in returnVideoPlayInfo; onPrepared seeks
   * to it when it is positive.
   */
  private int lastPlayPosition = 0;
  /**
   * Refreshed each second by VideoTask; the value saved as progress and turned into seconds for
   * the end log.
   */
  private long currentPosition = 0;
  private long videoDuration = 0;
  private float currentSpeed = 1.0f;
  private int currentDefinition = DWIjkMediaPlayer.NORMAL_DEFINITION;
  /**
   * Countdown in timer ticks; controlHideTask decrements it and hides the controls when it hits
   * zero, showViews resets it.
   */
  private int controlHide = VIEW_AUTO_HIDE_TIME;
  private Timer hideTimer;
  private controlHideTask controlHideTask;
  private Surface playSurface;
  /**
   * The user's play or pause choice; onResume restarts playback only when this is true.
   */
  private boolean isPlayVideo = true;
  private PopMenu definitionMenu;
  private PopSpeed speedMenu;
  private int currentDefinitionIndex;
  private Map<String, Integer> definitions;
  private String[] definitionArray;
  /**
   * Position captured when the definition changes; when positive, onPrepared seeks here before
   * considering lastPlayPosition.
   */
  private long switchDefPos;
  private int returnListenTime = 0;

  private String PART_ID;
  private String mGroupId;
  private boolean IS_EXAM;
  private String mVideoId;
  private String mCCUid;
  private String mCCKey;
  private String mCheckCode;
  private String mPayerName;
  private String mVideoReportLogId;
  /**
   * onCompletion and onDestroy both call reportEndVideoLog; this flag lets only the first call
   * send anything.
   */
  private boolean isEndVideoLogReported = false;

  /**
   * Puts only the part id under "part_id"; initData then reads the exam flag as false.
   */
  public static Intent newIntent(Context context, String PART_ID) {
    Intent intent = new Intent(context, MediaPlayActivity.class);
    intent.putExtra("part_id", PART_ID);
    return intent;
  }

  /**
   * The exam flag travels under the "boolean" key, the same key initData reads back.
   */
  public static Intent newIntent(Context context, String PART_ID, boolean IS_EXAM) {
    Intent intent = new Intent(context, MediaPlayActivity.class);
    intent.putExtra("part_id", PART_ID);
    intent.putExtra("boolean", IS_EXAM);
    return intent;
  }

  private int sbDragProgress;
  private int netWorkStatus = 1;//0 无网
  private boolean isNoNetPause = false;

  private int landScapeMarginTop;
  private int landScapeHeight;
  /**
   * Filled by localPlay; playOffline reads its path only after localPlay returned true.
   */
  private DownloadInfo localDownloadInfo;
  private boolean isLocalPlay;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_media_play;
  }

  @Override
  protected void initData() {
    PART_ID = getIntent().getStringExtra("part_id");
    IS_EXAM = getIntent().getBooleanExtra("boolean", false);
    // The group id joins the video id as the key for saved progress.
    mGroupId = SharePreferencesUtils.getGroupId(getContext());
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this;
    // Keeps the screen awake while this activity is visible.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    metaWidth = DensityUtil.getDisplaySize(this).x;
    metaHeight = DensityUtil.getDisplaySize(this).y;
    // Shows the loading animation inside the loading panel.
    ZLImageLoader.getInstance().displayImage(getContext(), ZLImageLoader.getUriFromResource(getContext(), R.drawable.hardloading), load_imageview);
  }

  @Override
  protected void initView() {
    initPlayView();
    // The player must exist before either branch below, since playOffline and the presenter
    // callback both drive it.
    initPlayer();
    // Exam videos always stream; a lesson plays its local copy only when localPlay finds a
    // finished download.
    if (IS_EXAM) {
      mPresenter.getExamVideoPlayInfo(PART_ID);
    } else {
      isLocalPlay=localPlay();
      if(isLocalPlay){//本地播放
        playOffline();
      }else{
        mPresenter.getPartVideoPlayInfo(PART_ID);
      }
    }
  }

  private void initPlayer() {
    player = new DWIjkMediaPlayer();
    player.setOnPreparedListener(this);
    player.setOnInfoListener(this);
    player.setOnBufferingUpdateListener(this);
    player.setOnCompletionListener(this);
    player.setOnDreamWinErrorListener(this);
    player.setOnErrorListener(this);
    // Points the player at the application's local DRM server port.
    player.setDRMServerPort(ApplicationEx.getDrmServerPort());
  }

  private void initPlayView() {
    tv_video.setSurfaceTextureListener(this);
    // Dropping the thumb seeks by fraction of duration: percent 0.25 on a 600000 ms video seeks to
    // 150000 ms.
    sb_progress.setOnSeekBarChangeListener(new HotspotSeekBar.OnSeekBarChangeListener() {
      @Override
      public void onStartTrackingTouch(HotspotSeekBar seekBar) {
        returnListenTime = seekBar.getProgress();
      }

      @Override
      public void onStopTrackingTouch(HotspotSeekBar seekBar, float percent) {
        int secondary = (int) (percent * player.getDuration());
        player.seekTo(secondary);
      }
    });
    // The indicator reports seconds, so it is scaled to milliseconds before seeking.
    sb_progress.setOnIndicatorTouchListener((value) -> {
      player.seekTo(value * 1000);
    });
    // Taps do nothing until prepared; otherwise they toggle the controls, using the back button's
    // visibility as the current state.
    cl_play_video.setOnClickListener(v -> {
      if (!isPrepared) {
        return;
      }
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
  void onClickDefinition(View v) {
    // The menu is built lazily on first use, and only once progress is above zero, because it
    // reads the player's definitions.
    if (sb_progress.getProgress() > 0) {
      if (null == definitionMenu) {
        initDefinitionMenu();
      }
      tv_play_definition.getDelegate().setBackgroundColor(getResources().getColor(R.color.red2e));
      if (isPortrait()) {
        definitionMenu.showAsDropDown(v, true);
      } else {
        definitionMenu.showAsDropDown(v, false);
      }
    } else {
      showToast("视频还未加载完成");
    }
  }

  /**
   * Built lazily on first tap; unlike the definition menu it needs no loaded video.
   */
  @OnClick(R.id.tv_play_speed)
  void onClickSpeed(View v) {
    if (null == speedMenu) {
      initSpeedMenu();
    }
    tv_play_speed.getDelegate().setBackgroundColor(getResources().getColor(R.color.red2e));
    if (isPortrait()) {
      speedMenu.showAsDropDown(v, true);
    } else {
      speedMenu.showAsDropDown(v, false);
    }
  }

  @OnClick(R.id.iv_back)
  void onClickBack() {
    onBackPressed();
  }

  private void setPortrait() {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  @Override
  protected MediaPlayContract.Presenter getPresenter() {
    return new MediaPlayPresenterImpl(this, this);
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    // The same Surface is reattached by playVideo and the definition switch, because reset
    // detaches it from the player.
    playSurface = new Surface(surface);
    player.setSurface(playSurface);
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    return false;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {

  }

  @Override
  public void onPrepared(IMediaPlayer iMediaPlayer) {
    // Exactly one branch below runs: a pending definition-switch position wins over saved
    // progress, and start is called only when neither is positive.
    playInfo = player.getPlayInfo();

    isPrepared = true;
    if (switchDefPos > 0) {
      player.seekTo(switchDefPos);
    } else if (lastPlayPosition > 0) {
      player.seekTo(lastPlayPosition);
    } else {
      player.start();
    }

    // Hides the error panel but shows the loader, which is hidden again right after sizing.
    hidePlayErrorView();
    videoHeight = player.getVideoHeight();
    videoWidth = player.getVideoWidth();
    resetVideoSize();

    ll_load_video.setVisibility(View.GONE);
    // Finds the key whose value equals currentDefinition and shows it, with "清晰" shown as "标清";
    // with no definitions the label is left alone.
    definitions = player.getDefinitions();
    if (null != definitions) {
      Iterator iter = definitions.keySet().iterator();
      while (iter.hasNext()) {
        String key = (String) iter.next();
        Integer val = definitions.get(key);
        if (currentDefinition == val) {
          if (key.equals("清晰")) {
            key = "标清";
          }
          tv_play_definition.setText(key);
        }
      }
    }
    // Duration is read once here; VideoTask scales the seek bar against it.
    videoDuration = player.getDuration();
    tv_video_time.setText(MultiUtils.millsecondsToMinuteSecondStr(videoDuration));
    // Shows the controls, then starts the progress timer and a fresh hide countdown.
    showOtherOperations();
    startVideoTimer();
    controlHideView();
  }

  /**
   * Skipped while no video id is known or the player is not prepared, so a failed load does not
   * overwrite saved progress; the long is stored as int milliseconds.
   */
  private void updateLastPlayPosition() {
    if (!TextUtils.isEmpty(mVideoId) && isPrepared){
      SharePreferencesUtils.putVideoProgress(getContext(),mGroupId,mVideoId,(int) currentPosition);
    }
  }

  /**
   * 重置界面
   */
  private void resetVideoSize() {
    // Wider than tall picks landscape; a square or taller video picks portrait.
    if (videoWidth > videoHeight) {//横屏播放视频
      isVertical = false;
      changeHorizontalPlay();
    } else {//竖屏播放视频
      changeVerticalPlay();
      isVertical = true;
    }
  }


  //竖屏模式播放

  private void changeVerticalPlay() {
    cl_play_video.setBackgroundColor(getResources().getColor(R.color.white));
    ViewGroup.LayoutParams params = tv_video.getLayoutParams();
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    ScreenUtils.showFullScreen(this, false);
    params.width = metaWidth;
    // Integer math that keeps the aspect ratio, e.g. metaWidth 1080, video 720x1280 gives
    // 1080*1280/720 = 1920. A zero videoWidth keeps the current height.
    if (videoWidth > 0) {
      params.height = params.width * videoHeight / videoWidth;
    }
    tv_video.setLayoutParams(params);

  }

  //横屏模式播放
  private void changeHorizontalPlay() {
    // Height is the larger of videoHeight and metaWidth; width is the video width when the video
    // is taller than metaWidth, otherwise 16:9 of the height. Example: metaWidth 1080, video
    // 1280x720 gives height 1080, width 1080*16/9 = 1920; a 3840x2160 video gives 2160 by 3840.
    cl_play_video.setBackgroundColor(getResources().getColor(R.color.black));
    ViewGroup.LayoutParams params = tv_video.getLayoutParams();
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    ScreenUtils.showFullScreen(this, true);
    int height = videoHeight > metaWidth ? videoHeight : metaWidth;
    params.width = videoHeight > metaWidth ? videoWidth : height * 16 / 9;
    params.height = height;
    tv_video.setLayoutParams(params);
  }

  /**
   * Records the choice in isPlayVideo for onResume and shows the big play icon only while paused.
   */
  private void playOrPauseVideo() {
    if (player.isPlaying()) {
      player.pause();
      isPlayVideo = false;
      iv_play_pause.setImageResource(R.drawable.ic_video_play);
      iv_play_pause_big.setVisibility(View.VISIBLE);
    } else {
      player.start();
      isPlayVideo = true;
      iv_play_pause.setImageResource(R.drawable.ic_video_pause);
      iv_play_pause_big.setVisibility(View.INVISIBLE);
    }
  }

  private void showOtherOperations() {
    cl_bottom_bar.setVisibility(View.VISIBLE);
    iv_back.setVisibility(View.VISIBLE);
  }

  /**
   * Hides only the bottom bar; callers decide what happens to the back button.
   */
  private void hideOtherOperations() {
    cl_bottom_bar.setVisibility(View.INVISIBLE);
  }

  /**
   * The old timer is cancelled first so only one countdown runs, and a new Timer is built because
   * a cancelled one cannot be scheduled again.
   */
  private void controlHideView() {
    cancelControlHideView();
    controlHide = VIEW_AUTO_HIDE_TIME;
    hideTimer = new Timer();
    controlHideTask = new controlHideTask();
    // The first tick runs at once, so the count goes 8 to 0 across ticks at 0..7 s and the
    // controls hide after about seven seconds.
    hideTimer.schedule(controlHideTask, 0, 1000);
  }

  private void cancelControlHideView() {
    if (null != hideTimer) {
      hideTimer.cancel();
    }
    if (null != controlHideTask) {
      controlHideTask.cancel();
    }
  }

  /**
   * Runs on the timer thread and posts the decrement to the UI thread, skipping the tick once the
   * activity is no longer alive.
   */
  class controlHideTask extends TimerTask {

    @Override
    public void run() {
      if (MultiUtils.isActivityAlive(activity))
        activity.runOnUiThread(() -> {
          // Past zero the count turns negative, so hideViews is not repeated until showViews
          // resets it.
          controlHide = controlHide - 1;
          if (controlHide == 0) {
            hideViews();
          }
        });
    }
  }

  private void showViews() {
    // Resetting the count restarts the auto-hide delay without restarting the timer.
    controlHide = VIEW_AUTO_HIDE_TIME;
    showOtherOperations();
    iv_back.setVisibility(View.VISIBLE);
  }

  /**
   * Also dismisses any open popup, and reapplies full screen when in landscape, since the popups
   * may have disturbed it.
   */
  private void hideViews() {
    hideOtherOperations();
    iv_back.setVisibility(View.GONE);
    if (null != definitionMenu) {
      definitionMenu.dismiss();
    }
    if (null != speedMenu) {
      speedMenu.dismiss();
      if (!isPortrait()) {
        ScreenUtils.showFullScreen(activity, true);
      }
    }
    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      ScreenUtils.showFullScreen(this, true);
    }
  }

  /**
   * Each second reads the player position on the UI thread and updates the time label and the seek
   * bar.
   */
  class VideoTask extends TimerTask {

    @Override
    public void run() {

      if (MultiUtils.isActivityAlive(activity))
        activity.runOnUiThread(() -> {
          currentPosition = player.getCurrentPosition();
          tv_current_time.setText(MultiUtils.millsecondsToMinuteSecondStr(currentPosition));
          sb_progress.setProgress((int) currentPosition, (int) videoDuration);
        });
    }
  }

  private void startVideoTimer() {
    // Same cancel-then-create pattern as the hide timer, so repeated prepares never stack timers.
    cancelVideoTimer();
    timer = new Timer();
    videoTask = new VideoTask();
    timer.schedule(videoTask, 0, 1000);
  }

  private void cancelVideoTimer() {
    if (null != timer) {
      timer.cancel();
    }
    if (null != videoTask) {
      videoTask.cancel();
    }
  }

  /**
   * The error panel gives way to the loader, since a prepare or retry follows.
   */
  private void hidePlayErrorView() {
    ll_load_video.setVisibility(View.VISIBLE);
    ll_play_error.setVisibility(View.GONE);
  }

  private void showPlayErrorView() {
    ll_load_video.setVisibility(View.GONE);
    ll_play_error.setVisibility(View.VISIBLE);
  }

  @Override
  public void returnVideoPlayInfo(List<MediaPlayEntity> list) {

    // With nothing returned the loader is hidden and nothing plays.
    if (list == null || list.size() == 0) {
      ll_load_video.setVisibility(View.GONE);
      return;
    }
    MediaPlayEntity mediaPlayEntity = list.get(0);
    // Id, user id and key arrive encrypted and are decrypted with the app's AES key; check code
    // and payer name are used as they come.
    mVideoId = AESUtils.decrypt(getString(R.string.aes_key), mediaPlayEntity.getCc_id());
    mCCUid = AESUtils.decrypt(getString(R.string.aes_key), mediaPlayEntity.getCc_uid());
    mCCKey = AESUtils.decrypt(getString(R.string.aes_key), mediaPlayEntity.getCc_key());
    mCheckCode = mediaPlayEntity.getCheck_code();
    mPayerName = mediaPlayEntity.getPayer_name();

    // Progress is restored before playVideo so onPrepared can seek to it.
    lastPlayPosition =SharePreferencesUtils.getVideoProgress(getContext(),mGroupId,mVideoId);
    playVideo();
    reportStartVideoLog();
  }

  private void playOffline() {
    try {
      // Plays the downloaded file; the definition button is hidden as the download is a single
      // file, and an IOException shows the error panel without a retry button.
      player.setOfflineVideoPath(localDownloadInfo.getPath(),this);
      hideOnlineOperation();
      ApplicationEx.getDRMServer().resetLocalPlay();
      player.prepareAsync();
    } catch (IOException e) {
      e.printStackTrace();
      tv_error_info.setText("播放出现异常");
      showPlayErrorView();
      tv_operation.setVisibility(View.GONE);
    }
  }

  private void hideOnlineOperation() {
    tv_play_definition.setVisibility(View.GONE);
  }

  /**
   * 判断是否本地播放
   */
  private boolean localPlay() {
    // Downloads are looked up by part id with "-1" as the second key; local play needs a record
    // whose status is FINISH.
    localDownloadInfo = DataSet.getDownloadInfo(PART_ID,"-1");
    return DataSet.hasDownloadInfo(PART_ID,"-1")&&(localDownloadInfo.getStatus()== Downloader.FINISH);
  }

  private void playVideo() {

    // Clears isPrepared and fully resets the player before loading new info, so this also serves
    // as the retry path.
    isPrepared = false;
    ll_load_video.setVisibility(View.VISIBLE);
    player.pause();
    player.stop();
    player.reset();
    // The verification string joins video id, payer name and check code as query-style pairs.
    player.setVideoPlayInfo(mVideoId, mCCUid, mCCKey, "videoid=" + mVideoId + "&payer_name=" + mPayerName + "&check_code=" + mCheckCode, getApplicationContext());
    LogUtil.v("鉴权码: "+"videoid=" + mVideoId);
    // Reattached because reset detached the surface; the DRM server is reset and the chosen speed
    // reapplied before preparing.
    player.setSurface(playSurface);
    ApplicationEx.getDRMServer().reset();
    player.setSpeed(currentSpeed);
    player.prepareAsync();
  }

  private void initDefinitionMenu() {

    Map<String, Integer> definitions = player.getDefinitions();

    // A null map becomes an empty one, giving an empty menu; the index is the position of
    // currentDefinition in the map's iteration order.
    if (definitions == null) {
      definitions = new LinkedHashMap<String, Integer>();
    }
    this.definitions = definitions;

    if (definitions.size() > 0) {
      Set<Entry<String, Integer>> entrySet = definitions.entrySet();
      int pos = 0;
      for (Entry<String, Integer> entry : entrySet) {
        if (entry.getValue().intValue() == currentDefinition) {
          this.currentDefinitionIndex = pos;
          if (entry.getKey().equals("清晰")) {
            tv_play_definition.setText("标清");
          } else {
            tv_play_definition.setText(entry.getKey());
          }
        }
        pos++;
      }
    }

    definitionMenu = new PopMenu(activity, R.drawable.popdown, currentDefinitionIndex, DensityUtil.dip2px(getContext(), 60), isVertical, tv_play_definition);

    // Items and the index above both come from the map read here, so currentDefinitionIndex
    // matches the item order.
    definitionArray = new String[0];
    definitionArray = this.definitions.keySet().toArray(definitionArray);
    definitionMenu.addItems(definitionArray);
    // Selecting an item saves the current position in switchDefPos, resets the player and loads
    // the chosen definition; onPrepared seeks to switchDefPos once the player is prepared again.
    // An IOException is only logged.
    definitionMenu.setOnItemClickListener(now -> {
      try {
        currentDefinitionIndex = now;
        String s = definitionArray[now];
        tv_play_definition.setText(s);
        currentDefinition = this.definitions.get(definitionArray[now]);
        switchDefPos = player.getCurrentPosition();
        ll_load_video.setVisibility(View.VISIBLE);
        hideOtherOperations();
        player.pause();
        player.stop();
        player.reset();
        player.setSurface(playSurface);
        ApplicationEx.getDRMServer().reset();
        player.setDefinition(activity, currentDefinition);
        player.setSpeed(currentSpeed);
      } catch (IOException e) {
        Log.e("player error", e.getMessage());
      }
    });
  }

  public void initSpeedMenu() {
    speedMenu = new PopSpeed(activity, tv_play_speed);
    // The speed is stored so playVideo and the definition switch reapply it; a pick of 1.5 shows
    // "1.5X".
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

  @Override
  public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
    // When buffering starts with no network during online play, the error panel appears with a
    // retry that reruns playVideo; otherwise only the loader shows.
    switch (i) {
      case MediaPlayer.MEDIA_INFO_BUFFERING_START:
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
      case MediaPlayer.MEDIA_INFO_BUFFERING_END:
        // Clears the no-network flag only for online play, then hides the loader.
        if (!isLocalPlay) isNoNetPause = false;
        ll_load_video.setVisibility(View.GONE);
        break;
      default:
        break;
    }
    return false;
  }

  @Override
  public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
    // Buffered percent from the player becomes the seek bar's secondary progress.
    sb_progress.setSecondaryProgress(i);
  }

  @Override
  public void onPlayError(HuodeException e) {
    // The callback is moved to the UI thread before touching views; code 103 offers a retry
    // through playVideo, 104 removes the action button, other codes change nothing.
    runOnUiThread(() -> {
      switch (e.getIntErrorCode()) {
        case 103:
          tv_error_info.setText("音频无播放节点" + "（" + e.getIntErrorCode() + "）");
          showPlayErrorView();
          hideOtherOperations();
          tv_operation.setText("切换到视频");
          tv_operation.setOnClickListener((v) -> {

            hidePlayErrorView();
            playVideo();
          });
          break;
        case 104:
          tv_error_info.setText("授权验证失败" + "（" + e.getIntErrorCode() + "）");
          showPlayErrorView();
          hideOtherOperations();
          tv_operation.setVisibility(View.GONE);
          break;
        default:
          break;
      }
    });

  }

  @Override
  public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
    Log.e(TAG, "IMediaPlayer onError: " + i);
    // Error -15 is consumed with no UI change.
    if (i == -15) {
      return true;
    }
    runOnUiThread(() -> {
      netWorkStatus = MultiUtils.getNetWorkStatus(activity);
      if (netWorkStatus == 0) {
        isNoNetPause = true;
      }
      tv_error_info.setText("播放出现异常" + "（" + i + "）");
      showPlayErrorView();
      hideOtherOperations();
      // The retry button is hidden for local play; online it rechecks the network first and only
      // toasts when there is none.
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

    });

    return true;
  }

  @Override
  public void onCompletion(IMediaPlayer iMediaPlayer) {
    // Shows the big play icon, saves progress and sends the end log.
    iv_play_pause_big.setVisibility(View.VISIBLE);
    updateLastPlayPosition();
    reportEndVideoLog();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (player!=null){
      // Playback pauses in the background without touching isPlayVideo, so onResume knows whether
      // to restart.
      player.pause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restarts only if the video was prepared and the user had not paused it.
    if (player != null && isPrepared && isPlayVideo) {
      player.start();
    }
  }

  @Override
  public void onDestroy() {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    super.onDestroy();
    ApplicationEx.getDRMServer().disconnectCurrentStream();


    // Progress is saved from the last timer tick, then both timers stop before the player is
    // released so no task reads it afterwards.
    updateLastPlayPosition();
    cancelVideoTimer();
    cancelControlHideView();
    if (null != player) {
      player.pause();
      player.stop();
      player.release();
    }
    // Skipped if onCompletion already sent the end log.
    reportEndVideoLog();

  }

  private void reportStartVideoLog() {
    // An exam sends PART_ID as the test id with an empty part id; a lesson does the reverse.
    String video_part_id = IS_EXAM ? "" : PART_ID;
    String video_test_id = IS_EXAM ? PART_ID : "";
    startService(ZLVideoLogService.newIntentStart(this, video_part_id, video_test_id));
  }

  private void reportEndVideoLog() {
    if (isEndVideoLogReported) {
      return;
    }
    isEndVideoLogReported = true;
    // Watched time in whole seconds: 125400 ms gives 125.
    int during = (int) (currentPosition / 1000);
    String video_part_id = IS_EXAM ? "" : PART_ID;
    String video_test_id = IS_EXAM ? PART_ID : "";
    startService(ZLVideoLogService.newIntentEnd(this, video_part_id, video_test_id, during, mVideoReportLogId));
  }

  @Override
  protected void onEventBus(EventBusMessage event) {
    super.onEventBus(event);
    switch (event.getId()) {
      // Stores the log id carried by VIDEO_LOG_ID so the end log can send it.
      case EventBusCode.VIDEO_LOG_ID:
        mVideoReportLogId = (String) event.getMessage();
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Posts MEDIA_PLAY_FINISH before the normal back handling; the back icon also routes here.
    EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.MEDIA_PLAY_FINISH, null));
    super.onBackPressed();
  }
}
