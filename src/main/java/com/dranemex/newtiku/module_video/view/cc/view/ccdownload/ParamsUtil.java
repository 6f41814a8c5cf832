/*
 * Small static helper that formats a playback position for display.
 */
package com.dranemex.newtiku.module_video.view.cc.view.ccdownload;

import java.util.Locale;

/**
 * 播放参数相关工具
 */
public class ParamsUtil {

    /**
     * 毫秒转为 "分:秒"（不足一小时）或 "时:分:秒"，例如 65000 -> "01:05"，3725000 -> "1:02:05"。
     */
    public static String millisToStrMS(long millis) {
        // Negative input is clamped to zero, and the part below one second is dropped, so 1999 ms
        // shows as "00:01".
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
