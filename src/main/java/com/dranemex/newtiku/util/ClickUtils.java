/*
 * Gates clicks with one static timestamp shared by every caller.
 */
package com.dranemex.newtiku.util;

/**
 * 防止连续点击.
 */
public class ClickUtils {

    /**
     * 两次点击间至少相隔的毫秒数
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 距上次放行的点击已过 MIN_CLICK_DELAY_TIME 时返回 true (放行), 否则 false.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // For example, calls at 5000, 5600 and 6000 ms return true, false and true; a rejected
        // call leaves lastClickTime unchanged.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
