/*
 * Formats timestamps for display with China-locale patterns. Most public methods take seconds and
 * multiply by 1000, while isSameDay and timestampToPostTime take milliseconds. The relative
 * formats fall back to absolute dates through isSameDay and a same-year check.
 */
package com.dranemex.newtiku.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化. 参数没有特别说明时为秒级时间戳.
 */
public class TimeUtil {

    private static String format(String pattern, long millis) {
        // A new SimpleDateFormat is made on every call because that class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static long seconds(String time) {
        try {
            // Null, blank or non-numeric text gives 0, which formats as the start of the epoch in
            // the local time zone.
            return Long.parseLong(time.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 当前秒级时间戳 */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** 毫秒时间戳是否是今天 */
    public static boolean isSameDay(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        // Compares the year and the day of the year in the default time zone.
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /** 秒数 -> mm:ss */
    public static String parseMinSeconds(long seconds) {
        if (seconds < 0) seconds = 0;
        // Minutes are not capped at 60: 125 gives "02:05" and 3725 gives "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** yyyy-MM-dd HH:mm */
    public static String parseTime(String time) {
        return format("yyyy-MM-dd HH:mm", seconds(time) * 1000);
    }

    /** yyyy-MM-dd */
    public static String parseTimeYMD(long seconds) {
        return format("yyyy-MM-dd", seconds * 1000);
    }

    /** yyyy.MM.dd */
    public static String parseTimeYMDDot(String time) {
        return format("yyyy.MM.dd", seconds(time) * 1000);
    }

    /**
     * 直播开始时间: 今天/明天 HH:mm, 其他日期 MM月dd日 HH:mm.
     */
    public static String formatLiveTime(long seconds) {
        long millis = seconds * 1000;
        if (isSameDay(millis)) return "今天 " + format("HH:mm", millis);
        // If the time one day earlier falls today, the time itself falls tomorrow.
        if (isSameDay(millis - 24L * 3600 * 1000)) return "明天 " + format("HH:mm", millis);
        return format("MM月dd日 HH:mm", millis);
    }

    /**
     * 发帖时间 (毫秒): 今天 HH:mm, 今年 MM-dd HH:mm, 更早 yyyy-MM-dd.
     */
    public static String timestampToPostTime(long millis) {
        if (isSameDay(millis)) return "今天 " + format("HH:mm", millis);
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) == other.get(Calendar.YEAR)) return format("MM-dd HH:mm", millis);
        return format("yyyy-MM-dd", millis);
    }

    /**
     * 微博式时间 (秒): 刚刚 / n分钟前 / n小时前 / 日期.
     */
    public static String weiboTimeFormat(long seconds) {
        // A future time gives a negative diff and shows "刚刚". For example, a diff of 150 gives
        // "2分钟前" and 7200 gives "2小时前".
        long diff = getCurrentTime() - seconds;
        if (diff < 60) return "刚刚";
        if (diff < 3600) return diff / 60 + "分钟前";
        if (diff < 24 * 3600) return diff / 3600 + "小时前";
        // Here seconds become milliseconds. Older times show MM-dd HH:mm within this year and
        // yyyy-MM-dd otherwise.
        return timestampToPostTime(seconds * 1000);
    }

    /**
     * 聊天时间 (秒): 今天 HH:mm, 其他 MM-dd HH:mm 或 yyyy-MM-dd HH:mm.
     */
    public static String chatTimeFormat(long seconds) {
        long millis = seconds * 1000;
        // Today's times show only HH:mm, without the 今天 prefix that the other formats add.
        if (isSameDay(millis)) return format("HH:mm", millis);
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) == other.get(Calendar.YEAR)) return format("MM-dd HH:mm", millis);
        return format("yyyy-MM-dd HH:mm", millis);
    }
}
