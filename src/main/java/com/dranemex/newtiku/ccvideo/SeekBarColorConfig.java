/*
 * Colour constants for the playback seek bar, as ARGB ints whose top byte is the alpha.
 */
package com.dranemex.newtiku.ccvideo;

public class SeekBarColorConfig {

    /**已播放部分颜色*/
    public static final int PLAY_PROGRESS_COLOR = 0xFFEE2E2E;
    /**已缓存部分颜色*/
    public static final int SECOND_PROGRESS_COLOR = 0xCCFFFFFF;
    /**进度条总长度颜色*/
    public static final int BACKGROUND_COLOR = 0xFF999999;
    /**拖动点颜色*/
    public static final int THUMB_COLOR = 0xFFEE2E2E;
    /**热点颜色*/
    public static final int HOTSPOT_COLOR = 0xFFFF3030;
}
