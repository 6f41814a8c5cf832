/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in.
 * The SDK's logging, on android.util.Log.
 */
package com.yuntongxun.ecsdk.core.log;

import android.util.Log;

public class LogUtil {

    public static String getLogTag(Class<?> cls) {
        return "ECSDK." + cls.getSimpleName();
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String msg) {
        Log.e(tag, msg, tr);
    }
}
