/*
 * Small static helpers for the player: network type, whether an Activity can still be updated,
 * duration formatting, and toasts that are dropped once the Activity is gone.
 */
package com.dranemex.newtiku.ccvideo;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.Locale;

/**
 * 播放器用到的小工具: 网络状态、界面是否还在、时间格式化、吐司.
 */
public class MultiUtils {

    /**
     * 网络状态: 0 无网络, 1 WiFi, 2 移动网络 (其他连接也算 2).
     */
    public static int getNetWorkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * 界面还在 (没有关闭中或已销毁) 时为 true; 计时器线程据此决定是否还要更新界面.
     */
    public static boolean isActivityAlive(Activity activity) {
        // Activity.isDestroyed() needs API 17 or later.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 毫秒转 "分:秒", 例如 125400 得 "02:05"; 一小时以上为 "时:分:秒".
     */
    public static String millsecondsToMinuteSecondStr(long ms) {
        // Negative input clamps to 0. For example, 3725000 ms gives 3725 s, which is 1 h 2 min 5 s
        // and formats as "01:02:05".
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    public static void showToast(Activity activity, String msg) {
        // The toast is skipped silently when the Activity is finishing or destroyed.
        if (isActivityAlive(activity)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
