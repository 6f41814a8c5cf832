/*
 * Switches an activity between immersive full screen and the normal display by setting both the
 * window flag and the decor view's system UI flags.
 */
package com.dranemex.newtiku.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 全屏切换 (播放器、直播间横竖屏时用).
 */
public class ScreenUtils {

    /**
     * Sticky immersive mode lets the bars appear briefly on a swipe and then hide again. The
     * layout flags keep content laid out underneath the bars.
     */
    private static final int FULL_SCREEN_FLAG = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    /**
     * isFull 为 true 时隐藏状态栏和导航栏 (沉浸式), false 时恢复.
     */
    public static void showFullScreen(Activity activity, boolean isFull) {
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        if (isFull) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(FULL_SCREEN_FLAG);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // SYSTEM_UI_FLAG_VISIBLE clears every flag set above in one call.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
