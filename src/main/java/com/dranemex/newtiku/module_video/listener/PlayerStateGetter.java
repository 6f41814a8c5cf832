/*
 * Read-only player state: buffer, position, duration, rate, status, video and debug text, and
 * local-play flag.
 */
package com.dranemex.newtiku.module_video.listener;

/**
 * 播放器状态的只读接口
 */
public interface PlayerStateGetter {
    int getBufferPercentage();

    int getCurrentPosition();

    int getDuration();

    String getMediaPlayerDebugInfo();

    float getPlayRate();

    String getPlayerStatus();

    String getVideoInfo();

    boolean isPlayLocalVideo();
}
