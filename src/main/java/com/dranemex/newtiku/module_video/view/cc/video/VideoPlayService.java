/*
 * Shows a silent, ongoing media notification for video playback, built from a custom RemoteViews
 * layout with title, cover, elapsed and total time, a progress bar, and play/pause and next
 * buttons that send broadcasts. Clients bind, get the instance through LocalBinder, call
 * bindCCVideoView to enter the foreground, and then call updateNotification repeatedly.
 * updateNotification throttles calls using the mLast* fields, rebuilds the RemoteViews, fills
 * every field, and posts through safeNotifyNotification. Cover images load asynchronously through
 * Glide and are posted again when ready, and any failure falls back to a default drawable.
 * clearCCVideoView stops the foreground state and the service.
 */
package com.dranemex.newtiku.module_video.view.cc.video;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.module_video.view.cc.view.CCVideoView;
import com.dranemex.newtiku.module_video.view.cc.view.ccdownload.ParamsUtil;
import com.dranemex.newtiku.network.util.LogUtil;

/**
 * 后台播放通知
 */
public class VideoPlayService extends Service {
    private static final String TAG = "VideoPlayService";
    
    /**
     * Glide scales the cover to a 128×128 bitmap, which keeps the image carried inside the
     * notification's RemoteViews small.
     */
    private static final int NOTIFICATION_COVER_SIZE_PX = 128;
    // OSS 图片缩放参数：按 30% 比例缩放
    private static final String OSS_RESIZE_PARAM = "x-oss-process=image/resize,p_30";
    // 标题最大长度（字符数），超过此长度截断
    private static final int NOTIFICATION_TITLE_MAX_LENGTH = 50;
    // 距上次更新达到2秒则刷新
    private static final long UPDATE_INTERVAL_MS = 2000;
    // 进度阈值：进度变化达到2%时更新
    private static final int PROGRESS_THRESHOLD = 2;
    // 上次更新时间
    private long mLastUpdateTime = 0;
    // 上次更新的进度百分比
    private int mLastProgress = -1;
    // 上次更新的标题
    private String mLastTitle = "";
    // 上次更新的播放状态
    private boolean mLastPlayingState = false;
    private CCVideoView mCCVideoView;
    // 当前封面图及其加载目标
    private Bitmap mCoverBitmap;
    /**
     * Holds the most recent Glide target so that the next load can clear it before starting a new
     * request.
     */
    private AppWidgetTarget mCoverTarget;

    /**
     * Assigned in initNotificationChannel on every API level; each use is null-checked because
     * getSystemService may return null.
     */
    private NotificationManager mNotificationManager;
    /**
     * startForeground, notify, cancel and the cover target all use this one ID, so each post
     * replaces the same foreground notification.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "VIDEO_PLAY_CHANNEL_001";
    /**
     * This RemoteViews is rebuilt on each update, and every field is set again before the
     * notification is posted.
     */
    private RemoteViews mNotificationView;
    
    private final IBinder mBinder = new LocalBinder();
    
    /**
     * A local Binder, so getService returns this object directly to clients running in the same
     * process.
     */
    public class LocalBinder extends Binder {
        public VideoPlayService getService() {
            return VideoPlayService.this;
        }
    }

    /**
     * Action strings carried by the button broadcasts; a receiver must match them exactly, and
     * initNotificationView wires only the play/pause and next actions to buttons.
     */
    public static final String ACTION_PLAY_PAUSE_BROADCAST = "com.dranemex.newtiku.ACTION_PLAY_PAUSE_BROADCAST",
            ACTION_PLAY_NEXT = "com.dranemex.newtiku.ACTION_PLAY_NEXT", ACTION_PLAY_PRE = "com.dranemex.newtiku.ACTION_PLAY_PRE";

    /**
     * The channel must exist before anything is posted on Android 8.0+, and the view must exist so
     * that bindCCVideoView can post right away.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initNotificationChannel();
        initNotificationView();
    }

    /**
     * 初始化通知渠道（Android 8.0+）
     */
    private void initNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "视频播放",
                    NotificationManager.IMPORTANCE_LOW  // 使用LOW避免声音
            );
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setSound(null, null);  // 禁用声音
            channel.enableVibration(false);  // 确保振动被禁用
            channel.enableLights(false);  // 禁用灯光
            channel.setShowBadge(false);  // 不显示角标
            mNotificationManager = getSystemService(NotificationManager.class);
            // 先删除已有渠道再重建
            if (mNotificationManager != null) {
                try {
                    // Once a channel exists, Android ignores later changes to its importance and
                    // sound, so deleting it first makes the silent, low-importance settings above
                    // take effect; the catch still attempts a plain create.
                    mNotificationManager.deleteNotificationChannel(CHANNEL_ID);
                    mNotificationManager.createNotificationChannel(channel);
                } catch (Exception e) {
                    LogUtil.e(TAG, "创建通知渠道失败: " + e.getMessage());
                    mNotificationManager.createNotificationChannel(channel);
                }
            }
        } else {
            mNotificationManager = getSystemService(NotificationManager.class);
        }
    }

    /**
     * 初始化通知UI
     */
    private void initNotificationView() {
        // Builds a fresh view with only the button intents set; the title, times, cover and
        // progress stay at their layout defaults until updateNotification fills them.
        mNotificationView = new RemoteViews(getPackageName(), R.layout.notification_video_play);
        Intent mPlayPauseIntent = new Intent(ACTION_PLAY_PAUSE_BROADCAST);
        // Both broadcasts use request code 0, but their different actions make the intents
        // distinct, so FLAG_UPDATE_CURRENT does not let one overwrite the other; FLAG_IMMUTABLE is
        // required on Android 12+.
        PendingIntent mPlayPausePendingIntent = PendingIntent.getBroadcast(this, 0, mPlayPauseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mNotificationView.setOnClickPendingIntent(R.id.iv_noti_play_pause, mPlayPausePendingIntent);
        
        Intent mPlayNextIntent = new Intent(ACTION_PLAY_NEXT);
        PendingIntent mPlayNextPendingIntent = PendingIntent.getBroadcast(this, 0, mPlayNextIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mNotificationView.setOnClickPendingIntent(R.id.iv_noti_next, mPlayNextPendingIntent);
    }

    /**
     * 绑定视频播放器
     */
    public void bindCCVideoView(CCVideoView ccVideoView) {
        try {
            // 直接启动前台服务并显示通知，不持有 CCVideoView 引用
            Notification popup = buildNotification();
            if (popup != null) {
                startForeground(NOTIFICATION_ID, popup);
            } else {
                LogUtil.e(TAG, "bindCCVideoView: buildNotification 返回 null");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "bindCCVideoView 异常: " + e.getMessage());
        }
    }

    /**
     * 清除视频播放显示
     */
    public void clearCCVideoView() {
        try {
            // Passing true removes the notification together with the foreground state; a service
            // that is still bound keeps running until its clients unbind, even after stopSelf.
            stopForeground(true);
            stopSelf();
            LogUtil.v(TAG, "前台服务已停止，通知已移除");
        } catch (Exception e) {
            LogUtil.e(TAG, "clearCCVideoView 异常: " + e.getMessage());
            try {
                stopSelf();
            } catch (Exception e2) {
                LogUtil.e(TAG, "stopSelf 异常: " + e2.getMessage());
            }
        }
    }

    /**
     * 更新通知内容
     * @param title 视频标题
     * @param coverUrl 封面图URL（会自动添加压缩参数）
     * @param current 当前播放时间（毫秒）
     * @param total 总时长（毫秒）
     * @param isPlaying 是否正在播放
     */
    public void updateNotification(String title, String coverUrl, long current, long total, boolean isPlaying) {
        try {
            // 检查通知 View 是否为 null
            if (mNotificationView == null) {
                LogUtil.v(TAG, "updateNotification: mNotificationView is null");
                return;
            }
            
            long now = System.currentTimeMillis();
            String safeTitle = title == null ? "" : title;
            // Example: current 30000 and total 120000 give 30000*100/120000 = 25; a total of zero
            // or less gives 0, and the clamp keeps values such as current > total within 0–100.
            int currentProgress = total > 0 ? (int) (current * 100f / total) : 0;
            currentProgress = Math.max(0, Math.min(100, currentProgress));
            
            boolean titleChanged = !safeTitle.equals(mLastTitle);
            boolean playingChanged = isPlaying != mLastPlayingState;
            boolean progressChanged = Math.abs(currentProgress - mLastProgress) >= PROGRESS_THRESHOLD;
            // mLastUpdateTime starts at 0, so the first call always passes this check, even though
            // its empty title and 0% progress match the initial state.
            boolean timeElapsed = (now - mLastUpdateTime) >= UPDATE_INTERVAL_MS;
            
            // 没有任何变化且未到更新间隔时跳过
            if (!titleChanged && !playingChanged && !progressChanged && !timeElapsed) {
                // Example: progress moving from 25 to 26 within 2 seconds, with the same title and
                // play state, returns here without posting anything.
                return;
            }
            // 每次重建通知 View，避免操作列表累积
            initNotificationView();

            {
                try {
                    String notificationTitle = safeTitle;
                    if (notificationTitle != null && notificationTitle.length() > NOTIFICATION_TITLE_MAX_LENGTH) {
                        // Example: a 60-character title becomes its first 50 characters plus "…",
                        // which is 51 characters.
                        notificationTitle = notificationTitle.substring(0, NOTIFICATION_TITLE_MAX_LENGTH) + "…";
                    }
                    mNotificationView.setTextViewText(R.id.tv_noti_title, 
                            notificationTitle != null ? notificationTitle : "");
                    // The untruncated title is stored, so titleChanged compares full titles.
                    mLastTitle = safeTitle;
                } catch (Exception e) {
                    LogUtil.e(TAG, "更新标题失败: " + e.getMessage());
                }
            }

            try {
                // A cover load starts only when the title changes, not when the URL changes. With
                // the same title, the cached bitmap is reapplied; if the load is still pending or
                // failed, the slot keeps its layout default.
                if (titleChanged && !TextUtils.isEmpty(coverUrl)) {
                    mCoverBitmap = null;
                    loadRemoteImageToNotification(coverUrl);
                } else if (TextUtils.isEmpty(coverUrl)) {
                    mCoverBitmap = null;
                    mNotificationView.setImageViewResource(R.id.iv_video_cover, R.drawable.pic_load_f);
                } else if (mCoverBitmap != null) {
                    mNotificationView.setImageViewBitmap(R.id.iv_video_cover, mCoverBitmap);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "更新封面图失败: " + e.getMessage());
                try {
                    mNotificationView.setImageViewResource(R.id.iv_video_cover, R.drawable.pic_load_f);
                } catch (Exception e2) {
                    LogUtil.e(TAG, "设置默认封面图失败: " + e2.getMessage());
                }
            }

            try {
                String currentText = ParamsUtil.millisToStrMS(current);
                String totalText = ParamsUtil.millisToStrMS(total);
                // Both times are written on every post, whichever change triggered the update.
                mNotificationView.setTextViewText(R.id.tv_noti_current, currentText);
                mNotificationView.setTextViewText(R.id.tv_noti_total, totalText);
            } catch (Exception e) {
                LogUtil.e(TAG, "更新播放时间失败: " + e.getMessage());
            }

            {
                try {
                    mNotificationView.setImageViewResource(R.id.iv_noti_play_pause,
                            isPlaying ? R.drawable.notify_play_pause : R.drawable.notify_play_start);
                    mLastPlayingState = isPlaying;
                } catch (Exception e) {
                    LogUtil.e(TAG, "更新播放按钮失败: " + e.getMessage());
                }
            }

            // Only a progress or time trigger records a new progress value. Otherwise the last
            // posted value is redrawn on the fresh view, and Math.max turns the initial -1 into 0.
            // Example: last 25, now 26 with a title change, so the bar shows 25 and mLastProgress
            // stays 25.
            if (progressChanged || timeElapsed) {
                try {
                    mNotificationView.setProgressBar(R.id.pb_noti_progress, 100, currentProgress, false);
                    mLastProgress = currentProgress;
                } catch (Exception e) {
                    LogUtil.e(TAG, "更新进度条失败: " + e.getMessage());
                }
            } else {
                mNotificationView.setProgressBar(R.id.pb_noti_progress, 100, Math.max(0, mLastProgress), false);
            }

            // 检查 NotificationManager 是否为 null
            if (mNotificationManager != null) {
                // mLastUpdateTime advances only when notify succeeds, so after a failed post the
                // next call passes the interval check.
                safeNotifyNotification(now);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "updateNotification 异常: " + e.getMessage());
        }
    }

    /** 判定是否为系统跨进程调用异常（应用内无法消除，只能降级通知） */
    private static boolean isParcelOrRemoteException(Throwable e) {
        // Matching is by exact class name only, so subclasses do not match by name and count only
        // through their message or cause. Messages are matched by substring, and the check
        // recurses down the cause chain until a null cause.
        if (e == null) return false;
        String name = e.getClass().getName();
        String msg = e.getMessage() != null ? e.getMessage() : "";
        if ("android.os.DeadSystemException".equals(name)
                || "android.os.RemoteException".equals(name)
                || "android.os.BadParcelableException".equals(name)) {
            return true;
        }
        if (msg.contains("Bundle length") || msg.contains("not aligned")
                || msg.contains("Failed to read from Parcel") || msg.contains("error=-22")) {
            return true;
        }
        return isParcelOrRemoteException(e.getCause());
    }

    /**
     * 安全地构建并发布通知。
     * 系统端 Parcel/Remote 异常或通知数据过大时，降级为默认封面再发一次通知。
     */
    private void safeNotifyNotification(long now) {
        try {
            // buildNotification catches its own errors and returns null, so the catches below
            // mainly see failures thrown by notify().
            Notification notification = buildNotification();
            if (notification != null && mNotificationManager != null) {
                mNotificationManager.notify(NOTIFICATION_ID, notification);
                mLastUpdateTime = now;
            }
        } catch (RuntimeException e) {
            // DeadSystemException is tested first because isParcelOrRemoteException also matches
            // it; the system is going away, so no retry is made.
            if ("android.os.DeadSystemException".equals(e.getClass().getName())) {
                LogUtil.v(TAG, "safeNotifyNotification: 系统即将关闭，跳过");
            } else if (isParcelOrRemoteException(e)) {
                LogUtil.e(TAG, "safeNotifyNotification: 系统端 Parcel/Remote 异常，尝试用默认封面再发: " + e.getMessage());
                // Retrying without the bitmap shrinks what crosses the process boundary.
                tryNotifyWithDefaultCover(now);
            } else if ("android.os.TransactionTooLargeException".equals(e.getClass().getName())) {
                LogUtil.e(TAG, "通知数据过大，改用默认封面: " + e.getMessage());
                tryNotifyWithDefaultCover(now);
            } else {
                LogUtil.e(TAG, "刷新通知失败: " + e.getMessage());
            }
        } catch (Exception e) {
            if (isParcelOrRemoteException(e)) {
                LogUtil.e(TAG, "safeNotifyNotification: Parcel/Remote 异常，尝试用默认封面再发: " + e.getMessage());
                tryNotifyWithDefaultCover(now);
            } else {
                LogUtil.e(TAG, "刷新通知失败: " + e.getMessage());
            }
        }
    }

    /** 封面加载失败后调用：设默认封面并发一次通知 */
    private void setDefaultCoverAndNotify() {
        // Posts through safeNotifyNotification, so a failure here can still lead to one
        // tryNotifyWithDefaultCover retry.
        try {
            mCoverBitmap = null;
            if (mNotificationView != null) {
                mNotificationView.setImageViewResource(R.id.iv_video_cover, R.drawable.pic_load_f);
            }
            if (mNotificationManager != null) {
                safeNotifyNotification(System.currentTimeMillis());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "设置默认封面图失败: " + e.getMessage());
        }
    }

    /** 设默认封面后再发通知，成功返回 true，供降级重试用 */
    private boolean tryNotifyWithDefaultCover(long now) {
        // Posts directly instead of going through safeNotifyNotification, so the fallback chain
        // ends after this single attempt.
        try {
            mCoverBitmap = null;
            if (mNotificationView != null) {
                mNotificationView.setImageViewResource(R.id.iv_video_cover, R.drawable.pic_load_f);
            }
            Notification notification = buildNotification();
            if (notification != null && mNotificationManager != null) {
                mNotificationManager.notify(NOTIFICATION_ID, notification);
                mLastUpdateTime = now;
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "默认封面降级通知失败: " + e.getMessage());
        }
        return false;
    }

    /**
     * 加载远程封面图到通知栏。
     */
    private void loadRemoteImageToNotification(String url) {
        try {
            // 检查通知 View 是否为 null
            if (mNotificationView == null) {
                LogUtil.v(TAG, "loadRemoteImageToNotification: mNotificationView is null");
                return;
            }
            
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String processedUrl = url;
            // 添加 OSS 缩放参数
            if (!processedUrl.contains("?")) {
                processedUrl = url + "?" + OSS_RESIZE_PARAM;
            } else if (!processedUrl.contains(OSS_RESIZE_PARAM)) {
                processedUrl = url + "&" + OSS_RESIZE_PARAM;
            }
            
            // The target writes into the current mNotificationView. An earlier load is cleared
            // first, so its late callback cannot replace the cover.
            if (mCoverTarget != null) {
                Glide.with(getApplicationContext()).clear(mCoverTarget);
            }
            // The constructor receives the view that exists now, but the callback writes into the
            // mNotificationView field, which may hold a newer view by the time loading finishes.
            AppWidgetTarget target = new AppWidgetTarget(
                    getApplicationContext(), R.id.iv_video_cover, mNotificationView, NOTIFICATION_ID) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    try {
                        super.onResourceReady(resource, transition);
                        
                        // 再次检查通知 View 是否为 null（可能在异步加载过程中被销毁）
                        if (mNotificationView == null) {
                            return;
                        }
                        
                        if (resource == null) {
                            LogUtil.v(TAG, "封面图为空，使用默认图");
                            setDefaultCoverAndNotify();
                            return;
                        }
                        
                        mNotificationView.setImageViewBitmap(R.id.iv_video_cover, resource);
                        // Caching the bitmap lets later rebuilds in updateNotification reapply it
                        // without loading it again.
                        mCoverBitmap = resource;
                        
                        // 直接使用 notify() 更新通知，因为 View 已经更新
                        if (mNotificationManager != null) {
                            safeNotifyNotification(System.currentTimeMillis());
                        }
                    } catch (RuntimeException e) {
                        if ("android.os.TransactionTooLargeException".equals(e.getClass().getName())) {
                            LogUtil.e(TAG, "通知封面图过大，使用默认图: " + e.getMessage());
                        } else {
                            LogUtil.e(TAG, "设置通知图片失败: " + e.getMessage());
                        }
                        // Any failure while applying the bitmap drops it and posts the default
                        // cover instead.
                        setDefaultCoverAndNotify();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "设置通知图片失败: " + e.getMessage());
                        setDefaultCoverAndNotify();
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    try {
                        super.onLoadFailed(errorDrawable);
                        LogUtil.v(TAG, "封面图下载失败，使用默认图");
                        setDefaultCoverAndNotify();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "处理图片加载失败异常: " + e.getMessage());
                        setDefaultCoverAndNotify();
                    }
                }
            };
            // 使用 Glide 加载通知封面
            mCoverTarget = target;
            // The placeholder and error drawables match the fallback cover used elsewhere, so the
            // slot looks the same whether the image is loading or has failed.
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(processedUrl)
                    .override(NOTIFICATION_COVER_SIZE_PX, NOTIFICATION_COVER_SIZE_PX)
                    .placeholder(R.drawable.pic_load_f)
                    .error(R.drawable.pic_load_f)
                    .into(target);
        } catch (Exception e) {
            LogUtil.e(TAG, "loadRemoteImageToNotification 异常: " + e.getMessage());
            setDefaultCoverAndNotify();
        }
    }

    /**
     * Returns null on any failure; every caller treats null as "post nothing", so errors never
     * leave this method.
     */
    private Notification buildNotification() {
        try {
            // 检查通知 View 是否为 null
            if (mNotificationView == null) {
                LogUtil.v(TAG, "buildNotification: mNotificationView is null");
                return null;
            }
            
            Notification.Builder notificationBuilder;
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder = new Notification.Builder(this, CHANNEL_ID);
            } else {
                notificationBuilder = new Notification.Builder(this);
            }
            
            // Tapping the notification body opens CCVideoActivity; request code 2 keeps this
            // PendingIntent separate from the button broadcasts.
            Intent intent = new Intent(this, CCVideoActivity.class);
            // Android 12+ 需要 PendingIntent 必须是 FLAG_MUTABLE 或 FLAG_IMMUTABLE
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 2, intent, 
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            
            notificationBuilder.setSmallIcon(R.drawable.avatar);
            // 设置自定义布局，而不是使用简单样式
            notificationBuilder.setCustomContentView(mNotificationView);
            notificationBuilder.setCustomBigContentView(mNotificationView);  // 展开时显示
            notificationBuilder.setContentIntent(pendingIntent);
            // Ongoing notifications cannot be swiped away while playback is active.
            notificationBuilder.setOngoing(true);
            notificationBuilder.setShowWhen(false);
            // Priority affects only devices below Android 8.0; from 8.0 on, the channel's LOW
            // importance applies instead.
            notificationBuilder.setPriority(Notification.PRIORITY_LOW);
            // 设置可见性为公开
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Without this, each post made every ~2 seconds could alert again.
                notificationBuilder.setOnlyAlertOnce(true);
            }
            
            notificationBuilder.setDefaults(0);  // 不使用默认声音、振动等
            
            return notificationBuilder.build();
        } catch (RuntimeException e) {
            if ("android.os.DeadSystemException".equals(e.getClass().getName())) {
                LogUtil.v(TAG, "buildNotification: 系统即将关闭，跳过通知");
            } else if (isParcelOrRemoteException(e)) {
                LogUtil.e(TAG, "buildNotification: Parcel/Remote 异常: " + e.getMessage());
            } else {
                LogUtil.e(TAG, "buildNotification RuntimeException: " + e.getMessage());
            }
            return null;
        } catch (Exception e) {
            if (isParcelOrRemoteException(e)) {
                LogUtil.e(TAG, "buildNotification: Parcel/Remote 异常: " + e.getMessage());
            } else {
                LogUtil.e(TAG, "buildNotification 异常: " + e.getMessage());
            }
            return null;
        }
    }

    /**
     * 用于在 Activity 中获取 Service 引用
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Every client receives the same binder, and through it the same service instance.
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the foreground notification, and cancel also clears any notification with the
        // same ID posted through notify after the foreground state ended.
        stopForeground(STOP_FOREGROUND_REMOVE);
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
    }
}
