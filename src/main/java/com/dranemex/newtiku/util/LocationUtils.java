/*
 * Checks whether location services are on and opens the system location settings, both through the
 * application context.
 */
package com.dranemex.newtiku.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.dranemex.newtiku.ApplicationEx;

/**
 * 定位服务相关
 */
public class LocationUtils {

    /**
     * 定位服务 (GPS 或网络定位) 是否开启
     */
    public static boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) ApplicationEx.getInstance().getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        // Either the GPS provider or the network provider being enabled counts as enabled.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 打开系统的定位服务设置页
     */
    public static void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // This flag is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationEx.getInstance().startActivity(intent);
    }
}
