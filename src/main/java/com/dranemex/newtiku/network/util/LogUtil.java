/*
 * Wraps android.util.Log with a default tag and tags built from class names.
 */
package com.dranemex.newtiku.network.util;

import android.util.Log;

/**
 * 统一的日志工具：两代代码共用这一个
 */
public class LogUtil {

    private static final String TAG = "newtiku";

    public static String getLogUtilsTag(Class<?> clazz) {
        // For a class named LoginBean this gives newtiku.LoginBean.
        return TAG + "." + clazz.getSimpleName();
    }

    public static void v(String msg) {
        // String.valueOf turns a null message into the text null, so logging a null still prints a
        // line.
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
