/*
 * Keeps the push service in line with login state and the "isPush" preference. For a logged-in
 * user, initPushState sets the uid alias and then resumes or stops push to match the preference.
 * When nobody is logged in, it stops push.
 */
package com.dranemex.newtiku.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.dranemex.newtiku.ApplicationEx;

/**
 * 推送: 登录用户以 uid 作别名, 推送开关跟随 "isPush" 设置 (默认开); 未登录时停止推送.
 */
public class JPushUtil {

    private static final int ALIAS_SEQUENCE = 1000;

    public static void setAlias(Context context) {
        if (ApplicationEx.getInstance().isLogin()) {
            // The same fixed sequence number is sent with every alias request.
            JPushInterface.setAlias(context, ALIAS_SEQUENCE, ApplicationEx.getInstance().getUid());
        }
    }

    public static void initPushState(Context context) {
        if (ApplicationEx.getInstance().isLogin()) {
            setAlias(context);
            if (SharePreferencesUtils.getBoolean(context, "isPush", true)) {
                // resumePush and stopPush are called only when the current state differs from the
                // wanted one.
                if (JPushInterface.isPushStopped(context)) JPushInterface.resumePush(context);
            } else if (!JPushInterface.isPushStopped(context)) {
                JPushInterface.stopPush(context);
            }
        } else if (!JPushInterface.isPushStopped(context)) {
            JPushInterface.stopPush(context);
        }
    }
}
