/*
 * Two static helpers that show dialogs the user cannot dismiss by cancelling, one when locating
 * fails and one explaining the missing location permission. Each returns without showing anything
 * if the context is null.
 */
package com.dranemex.newtiku.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import permissions.dispatcher.PermissionRequest;

/**
 * description: 定位权限弹出框
 */
public class ZLLocationDialog {
    /**
     * 显示位置信息开关对话框
     */
    public static void showGpsSettingsDialog(Context context) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("去设置", (dialog, which) -> {
                    // Opens the system location settings, then closes the dialog.
                    LocationUtils.openGpsSettings();
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setTitle("定位失败")
                .setMessage("请检查是否开启定位服务")
                .show();
    }

    /**
     * 显示定位权限提示
     * @param context 上下文
     * @param request 权限请求
     */
    public static void showRationalDialog(Context context, PermissionRequest request) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setPositiveButton("去设置", (dialog, which) -> request.proceed())
                .setNegativeButton("仍然拒绝", (dialog, which) -> request.cancel())
                .setCancelable(false)
                .setMessage("无获取位置信息权限")
                .show();
    }
}
