/*
 * Write-only holder of device details: each of the nine fields has a setter and none has a getter
 * here, so nothing in this class reads the values back.
 */
package com.dranemex.newtiku.library_base.bean;

/**
 * 设备信息快照：屏幕、设备标识、应用版本和系统版本
 */
public class AppDeviceInfo {

    /**
     * Density is a float scale factor; height and width are ints, in whatever unit the caller
     * passes.
     */
    private float screenDensity;
    private int screenHeight;
    private int screenWidth;
    private String androidId;
    private String appVersionName;
    private int appVersionNo;
    private String deviceName;
    private String deviceId;
    /**
     * Stored as a String, while the app version number is an int.
     */
    private String androidVersionCode;

    public void setScreenDensity(float screenDensity) {
        this.screenDensity = screenDensity;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setAppVersionNo(int appVersionNo) {
        this.appVersionNo = appVersionNo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAndroidVersionCode(String androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }
}
