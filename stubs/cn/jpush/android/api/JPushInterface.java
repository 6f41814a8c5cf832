/*
 * Stand-in for JPush/JCore (cn.jpush.android, cn.jiguang), a vendor push SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no push connection.
 * Keeps the alias and whether push is stopped, for this process.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static volatile boolean pushStopped;
    private static volatile String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }
}
