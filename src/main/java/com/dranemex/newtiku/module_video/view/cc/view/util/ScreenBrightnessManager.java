/*
 * Reads and writes brightness as an int from 0 to 255, scaled to the window's float range of 0 to
 * 1.
 */
package com.dranemex.newtiku.module_video.view.cc.view.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 播放页亮度：只改当前窗口的亮度，不改系统设置。亮度值 0-255。
 */
public class ScreenBrightnessManager {

    /**
     * 当前窗口设置过亮度时返回它，否则返回系统亮度。
     */
    public static int getScreenBrightness(Activity activity) {
        float windowBrightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative window value means this window has no override, so the system setting is read
        // instead, with 125 used if it is missing.
        if (windowBrightness >= 0) {
            return Math.round(windowBrightness * 255);
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    public static void setScreenBrightness(Activity activity, int value) {
        int brightness = Math.max(0, Math.min(255, value));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // For example, 128 becomes about 0.502. The change applies only to this window.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
