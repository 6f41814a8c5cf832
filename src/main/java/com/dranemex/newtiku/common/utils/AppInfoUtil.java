/*
 * Lazily created singleton holding runtime facts about the app. setDevice keeps the device info in
 * memory and also writes it as JSON to the default MMKV store. The live-room ban flag is kept in
 * memory only and is false again after the process restarts. Error reporting writes a log line and
 * sends a new exception to Bugly, and the WeChat check looks up the WeChat package by name.
 */
package com.dranemex.newtiku.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.library_base.bean.AppDeviceInfo;
import com.dranemex.newtiku.network.util.GsonUtils;
import com.dranemex.newtiku.network.util.LogUtil;

/**
 * 应用运行信息：设备信息（保存后作为请求公共头）、接口错误上报、直播间禁言状态、微信是否安装
 */
public class AppInfoUtil {

    /** RetrofitUtil.getDevice 从这个键读取设备信息 */
    private static final String KEY_DEVICE_INFO = "key_device_info";
    private static final String WX_PACKAGE = "com.tencent.mm";

    private static volatile AppInfoUtil instance;

    private AppDeviceInfo device;
    private boolean liveBannedStatus;

    public static AppInfoUtil getInstance() {
        if (instance == null) {
            synchronized (AppInfoUtil.class) {
                if (instance == null) {
                    instance = new AppInfoUtil();
                }
            }
        }
        return instance;
    }

    public void setDevice(AppDeviceInfo device) {
        this.device = device;
        // The JSON copy in MMKV is what lasts; the device field has no getter.
        MMKV.defaultMMKV().putString(KEY_DEVICE_INFO, GsonUtils.toJson(device));
    }

    /**
     * 上报接口错误：写日志并交给 Bugly
     */
    public void doUpError(int code, String tag, String msg) {
        // Code 500, tag "login" and msg "timeout" give "login：500---timeout".
        String message = tag + "：" + code + "---" + msg;
        LogUtil.e("doUpError", message);
        // The Exception is created here, so its stack trace points at this method and not at the
        // failing request.
        CrashReport.postCatchedException(new Exception(message));
    }

    /**
     * 直播间是否全员禁言
     */
    public boolean getLiveBannedStatus() {
        return liveBannedStatus;
    }

    public void setLiveBannedStatus(boolean liveBannedStatus) {
        this.liveBannedStatus = liveBannedStatus;
    }

    public boolean isWXAppInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // is reported as false.
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
