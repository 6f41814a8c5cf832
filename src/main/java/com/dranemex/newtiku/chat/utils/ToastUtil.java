/*
 * Lets chat screens show a toast from a string or a string resource without passing a Context.
 * Both overloads hand off to the base library's ToastUtil with the application instance.
 */
package com.dranemex.newtiku.chat.utils;

import com.dranemex.newtiku.ApplicationEx;

/**
 * 聊天页的提示：不需要 Context，用应用的 Context 弹出（同一时间只显示一条）。
 */
public class ToastUtil {

    public static void showMessage(String msg) {
        com.dranemex.newtiku.library_base.utils.ToastUtil.showToast(ApplicationEx.getInstance(), msg);
    }

    public static void showMessage(int resId) {
        showMessage(ApplicationEx.getInstance().getString(resId));
    }
}
