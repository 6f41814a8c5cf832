/*
 * Stores a per-lesson playback position and playing flag in the default MMKV store under a prefix
 * plus the lesson id; the read side returns only the position.
 */
package com.dranemex.newtiku.common.utils;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * 按微课 id 保存的视频播放进度（毫秒），退出后再进同一节课从这里续播。
 */
public class VideoCacheUtil {
    private static final String KEY_PLAY_TIME = "video_play_time_";
    private static final String KEY_PLAYING = "video_playing_";

    /**
     * 保存（或覆盖）这一节的播放进度；isPlaying 记下保存时是否正在播放。没有微课 id 时不保存。
     */
    public static void insertOrUpdatePlayTimeByWkId(String wkId, int playTime, boolean isPlaying) {
        if (TextUtils.isEmpty(wkId)) {
            return;
        }
        // Both keys share the id suffix, e.g. id 12 gives video_play_time_12 and video_playing_12,
        // so a later save for the same id overwrites both values.
        MMKV.defaultMMKV().putInt(KEY_PLAY_TIME + wkId, playTime);
        MMKV.defaultMMKV().putBoolean(KEY_PLAYING + wkId, isPlaying);
    }

    /**
     * 这一节上次保存的进度，从没保存过为 0。
     */
    public static int selectPlayTimeByWkId(String wkId) {
        if (TextUtils.isEmpty(wkId)) {
            return 0;
        }
        return MMKV.defaultMMKV().getInt(KEY_PLAY_TIME + wkId, 0);
    }
}
