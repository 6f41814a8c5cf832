/*
 * Holds the Android version code, device id and device name as Strings, with getters only, so the
 * values come solely from parsing.
 */
package com.dranemex.newtiku.network.config;

/**
 * 本地保存的设备信息（AppInfoUtil.setDevice 写入的 JSON），用作公共请求头
 */
public class DeviceInfo {

    private String androidVersionCode;
    private String deviceId;
    private String deviceName;

    public String getAndroidVersionCode() {
        return androidVersionCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
