/*
 * Mutable holder of screen size, device name, system, version, device id and local IP; only screen
 * width and device id can be read back.
 */
package com.dranemex.newtiku.entity;

/**
 * 设备信息, 启动页收集后放进 ApplicationConfig.
 */
public class Device {
    /**
     * Sizes are stored as given with no checks, so zero or negative values are kept.
     */
    private int screenWidth;
    private int screenHeight;
    private String deviceName;
    private String system;
    private String version;
    /**
     * Null until setDeviceId is called; it is one of only two fields with a getter.
     */
    private String deviceId;
    private String localIp;

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }
}
