/*
 * Collects device and app details: version name, Android release, maker and model, screen size,
 * Android ID, IMEIs, Wi-Fi MAC, local IP, and an avatar address for a uid. Most lookups turn a
 * missing value or a caught failure into an empty string or list. getSize and getLocalIpAddress
 * hand off to DensityUtil and NetworkUtils.
 */
package com.dranemex.newtiku.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.net.HttpUrlUtil;
import com.dranemex.newtiku.net.NetworkUtils;

import java.util.ArrayList;

/**
 * 设备和应用信息.
 */
public class SystemUtils {

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // This is raised only if the app's own package cannot be found.
            return "";
        }
    }

    public static String getSystem(Context context) {
        // The context is not used.
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static Point getSize(Context context) {
        return DensityUtil.getDisplaySize(context);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 各卡槽的 IMEI; 没有电话权限或不是手机时为空列表.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static ArrayList<String> getIMEI(Context context) {
        ArrayList<String> list = new ArrayList<>();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // At least one slot is tried whenever the manager exists, even if getPhoneCount
            // reports 0.
            int count = tm == null ? 0 : Math.max(1, tm.getPhoneCount());
            for (int slot = 0; slot < count; slot++) {
                String imei = tm.getImei(slot);
                // An IMEI that appears in several slots is kept once.
                if (imei != null && !list.contains(imei)) list.add(imei);
            }
        } catch (Exception e) {
            // A SecurityException from missing phone permission lands here, and any IMEIs already
            // read are kept.
            e.printStackTrace();
        }
        return list;
    }

    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm == null ? null : wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocalIpAddress() {
        return NetworkUtils.getLocalIpAddress();
    }

    /**
     * 按 uid 取头像地址.
     */
    public static String getAvatarByUid(String uid) {
        // The uid is appended directly to the base address from HttpUrlUtil.checkUrl.
        return HttpUrlUtil.getInstance().checkUrl(R.string.old_avatar_url) + uid;
    }
}
