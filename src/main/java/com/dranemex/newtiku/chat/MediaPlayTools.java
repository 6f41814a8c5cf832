/*
 * Plays one chat voice file at a time through a single shared instance that is created lazily.
 * playVoice first stops and releases any current player, then prepares a new MediaPlayer
 * synchronously. Natural completion and playback errors both go through finish, which releases the
 * player and then tells the one registered listener. Calling stop directly releases the player
 * without telling the listener.
 */
package com.dranemex.newtiku.chat;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

/**
 * 语音消息播放：同一时间只放一条，播完或出错时通知监听。
 */
public class MediaPlayTools {

    private static final String TAG = "MediaPlayTools";
    private static MediaPlayTools sInstance;

    private MediaPlayer mMediaPlayer;
    private OnVoicePlayCompletionListener mListener;

    public interface OnVoicePlayCompletionListener {
        void onVoicePlayCompletion();
    }

    private MediaPlayTools() {
    }

    public static synchronized MediaPlayTools getInstance() {
        if (sInstance == null) {
            sInstance = new MediaPlayTools();
        }
        return sInstance;
    }

    public void setOnVoicePlayCompletionListener(OnVoicePlayCompletionListener listener) {
        mListener = listener;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * 播放语音文件
     *
     * @param fileName 文件路径
     * @param earpiece 是否用听筒播放（否则用扬声器）
     * @return 是否开始播放
     */
    public boolean playVoice(String fileName, boolean earpiece) {
        // Stopping first means a new request cuts off the current clip, even when the new path
        // then turns out to be empty.
        stop();
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        MediaPlayer player = new MediaPlayer();
        // STREAM_VOICE_CALL routes the sound to the earpiece, while STREAM_MUSIC uses the
        // loudspeaker.
        player.setAudioStreamType(earpiece ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(mp -> finish());
        player.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "play error " + what + "/" + extra + ": " + fileName);
            finish();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener, and finish runs only once.
            return true;
        });
        try {
            player.setDataSource(fileName);
            // prepare blocks the calling thread until the file is ready to play.
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + fileName, e);
            // On failure the new player is released, and mMediaPlayer stays null because it is
            // only assigned after start succeeds.
            player.release();
            return false;
        }
        mMediaPlayer = player;
        return true;
    }

    public void stop() {
        if (mMediaPlayer != null) {
            try {
                // stop can throw IllegalStateException in some player states, such as after an
                // error; it is ignored so that release still runs.
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void finish() {
        stop();
        if (mListener != null) {
            mListener.onVoicePlayCompletion();
        }
    }
}
