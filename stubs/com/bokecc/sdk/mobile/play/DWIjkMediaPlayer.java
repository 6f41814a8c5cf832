/*
 * Stand-in for the CC video SDK's DWIjkMediaPlayer (com.bokecc.sdk.mobile.play), a vendor SDK no
 * registry here serves. Own code written from the app's callers; plain stand-in: it decodes
 * nothing and fetches nothing. It "plays" its media item (an online video id set by
 * setVideoPlayInfo, or a local file set by setOfflineVideoPath) by advancing a position on the
 * main looper at the set speed, and reports what the app listens to: the play mode, video size
 * and prepared after prepareAsync, the position, completion at the end, and an error (to both
 * error listeners) when there is no item or the local file is missing.
 * Every item lasts getStandInDuration() ms and is 1280x720; a test may change the length with
 * setStandInDuration.
 */
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.bokecc.sdk.mobile.exception.HuodeException;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays nothing: prepareAsync and the ticker only move a position counter on the main looper, by
 * elapsed uptime times speed. Every item lasts standInDuration and reports 1280x720, where a real
 * player decodes the stream and takes the length and size from it. Listeners fire inside one
 * posted task after prepareAsync, and again as ticks reach the end.
 */
public class DWIjkMediaPlayer implements IMediaPlayer {
    public static final int NORMAL_DEFINITION = 10;
    private static final int HIGH_DEFINITION = 20;
    private static final long TICK_MS = 100;
    /** Error codes given to OnDreamWinErrorListener. */
    private static final int ERROR_NO_ITEM = 102;
    private static final int ERROR_FILE_MISSING = 106;

    private static long standInDuration = 10 * 60 * 1000L;

    private enum State { IDLE, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, ERROR, END }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private String videoId;
    private String offlinePath;
    private int definition = NORMAL_DEFINITION;
    private MediaMode playMode = MediaMode.VIDEO;
    private OnPlayModeListener playModeListener;
    private boolean audioPlay;
    private boolean autoPlay;
    private float speed = 1f;
    private long position;
    private long duration;
    private long lastTick;
    private PlayInfo playInfo;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnDreamWinErrorListener onDreamWinErrorListener;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (state != State.STARTED) {
                return;
            }
            advance();
            if (position >= duration) {
                position = duration;
                state = State.COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(DWIjkMediaPlayer.this);
                }
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public static void setStandInDuration(long durationMs) {
        standInDuration = durationMs;
    }

    public static long getStandInDuration() {
        return standInDuration;
    }

    public void setVideoPlayInfo(String videoId, String userId, String apiKey, String verificationCode, Context context) {
        this.videoId = videoId;
        this.offlinePath = null;
    }

    public void setOfflineVideoPath(String path, Context context) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IOException("no local video path");
        }
        this.offlinePath = path;
        this.videoId = null;
    }

    public void setDRMServerPort(int port) {
    }

    public void setClientId(String clientId) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setAudioPlay(boolean audioPlay) {
        this.audioPlay = audioPlay;
    }

    public void setDefaultPlayMode(MediaMode mode, OnPlayModeListener listener) {
        this.playMode = mode;
        this.playModeListener = listener;
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /**
     * The surface is dropped, so nothing is ever drawn; a real IjkMediaPlayer renders decoded
     * frames onto it.
     */
    public void setSurface(Surface surface) {
    }

    public void setDefaultDefinition(int definition) {
        this.definition = definition;
    }

    /** Switches the item to another definition: the player prepares it again. */
    public void setDefinition(Context context, int definition) throws IOException {
        if (TextUtils.isEmpty(videoId) && TextUtils.isEmpty(offlinePath)) {
            throw new IOException("no media item to switch");
        }
        this.definition = definition;
        prepareAsync();
    }

    public Map<String, Integer> getDefinitions() {
        if (playInfo == null) {
            return null;
        }
        Map<String, Integer> map = new LinkedHashMap<>();
        if (offlinePath != null) {
            map.put("清晰", definition);
        } else {
            map.put("清晰", NORMAL_DEFINITION);
            map.put("高清", HIGH_DEFINITION);
        }
        return map;
    }

    public PlayInfo getPlayInfo() {
        return playInfo;
    }

    public void setSpeed(float speed) {
        if (speed <= 0) {
            throw new IllegalArgumentException("speed must be positive: " + speed);
        }
        advance();
        this.speed = speed;
    }

    public void prepareAsync() {
        handler.removeCallbacks(ticker);
        state = State.PREPARING;
        final String id = videoId;
        final String path = offlinePath;
        handler.post(() -> {
            if (state != State.PREPARING) {
                return;
            }
            if (TextUtils.isEmpty(id) && TextUtils.isEmpty(path)) {
                fail(ERROR_NO_ITEM, "no media item set");
                return;
            }
            if (path != null && !new File(path).isFile()) {
                fail(ERROR_FILE_MISSING, "local file not found: " + path);
                return;
            }
            duration = standInDuration;
            position = 0;
            playInfo = new PlayInfo(id != null ? id : path, definition);
            state = State.PREPARED;
            if (playModeListener != null) {
                playModeListener.onPlayMode(audioPlay ? MediaMode.AUDIO : playMode);
            }
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(this, getVideoWidth(), getVideoHeight(), 1, 1);
            }
            if (onBufferingUpdateListener != null) {
                // Buffering jumps straight to 100 percent once, since nothing is fetched, where a
                // real player reports progress as data arrives.
                onBufferingUpdateListener.onBufferingUpdate(this, 100);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
            if (autoPlay && state == State.PREPARED) {
                start();
            }
        });
    }

    private void fail(int code, String message) {
        state = State.ERROR;
        if (onDreamWinErrorListener != null) {
            onDreamWinErrorListener.onPlayError(new HuodeException(code, message, message));
        }
        if (onErrorListener != null) {
            onErrorListener.onError(this, 1, code);
        }
    }

    public void start() {
        if (state == State.PREPARED || state == State.PAUSED || state == State.COMPLETED) {
            if (state == State.COMPLETED) {
                position = 0;
            }
            state = State.STARTED;
            lastTick = SystemClock.uptimeMillis();
            handler.removeCallbacks(ticker);
            handler.postDelayed(ticker, TICK_MS);
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            advance();
            handler.removeCallbacks(ticker);
            state = State.PAUSED;
        }
    }

    public void stop() {
        advance();
        handler.removeCallbacks(ticker);
        if (state != State.IDLE && state != State.END) {
            state = State.STOPPED;
        }
    }

    /** Back to idle; the item set last stays known, so setDefinition can prepare it again. */
    public void reset() {
        handler.removeCallbacks(ticker);
        state = State.IDLE;
        position = 0;
        duration = 0;
        playInfo = null;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = State.END;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onDreamWinErrorListener = null;
        playModeListener = null;
    }

    public void seekTo(long msec) {
        if (state == State.IDLE || state == State.PREPARING || state == State.ERROR || state == State.END) {
            return;
        }
        advance();
        position = Math.max(0, Math.min(msec, duration));
        if (state == State.COMPLETED && position < duration) {
            state = State.PAUSED;
        }
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    public long getCurrentPosition() {
        advance();
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public int getVideoWidth() {
        return playInfo == null ? 0 : 1280;
    }

    public int getVideoHeight() {
        return playInfo == null ? 0 : 720;
    }

    /** Moves the position on by the time played since the last look, at the current speed. */
    private void advance() {
        if (state != State.STARTED) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        position = Math.min(duration, position + (long) ((now - lastTick) * speed));
        lastTick = now;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    /**
     * Kept but never called here, where a real IjkMediaPlayer sends info events such as the start
     * of video rendering through this listener.
     */
    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnDreamWinErrorListener(OnDreamWinErrorListener listener) {
        this.onDreamWinErrorListener = listener;
    }
}
