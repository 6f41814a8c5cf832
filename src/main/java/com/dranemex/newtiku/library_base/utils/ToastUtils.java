/*
 * Shows a toast without a caller Context by handing the application context from Utils.getApp() to
 * ToastUtil.
 */
package com.dranemex.newtiku.library_base.utils;

import com.blankj.utilcode.util.Utils;

/**
 * 不需传入 Context 的吐司（用应用的 Context），显示交给 ToastUtil
 */
public class ToastUtils {

    public static void showShort(String msg) {
        ToastUtil.showToast(Utils.getApp(), msg);
    }
}
