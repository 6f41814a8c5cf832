/*
 * Holds runtime application state as plain mutable fields. Each accessor reads or writes one
 * field, with no checks or side effects. Every field starts as null or false until it is set, so
 * readers must handle those defaults.
 */
package com.dranemex.newtiku.manager;

import com.dranemex.newtiku.entity.Device;

import java.net.HttpCookie;
import java.util.List;

/**
 * 运行期应用配置 (老版本): 设备信息, 会话, 注册方式, 版本更新信息, 各种变更标记.
 */
public class ApplicationConfig {
    private Device device;
    private boolean hasInit;
    private boolean hasLoginChange;
    private boolean hasGidChange;
    private String zlSessionID;
    private String registerType;
    private List<HttpCookie> cookies;
    private boolean needUpdate;
    private String newVersion;
    private String updateMessage;
    private String downAppUrl;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setHasInit(boolean hasInit) {
        this.hasInit = hasInit;
    }

    public void setHasLoginChange(boolean hasLoginChange) {
        this.hasLoginChange = hasLoginChange;
    }

    public void setHasGidChange(boolean hasGidChange) {
        this.hasGidChange = hasGidChange;
    }

    public String getZlSessionID() {
        return zlSessionID;
    }

    public void setZlSessionID(String zlSessionID) {
        this.zlSessionID = zlSessionID;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through here.
     */
    public void setCookies(List<HttpCookie> cookies) {
        this.cookies = cookies;
    }

    /**
     * Defaults to false, so callers see no update pending until setNeedUpdate(true) runs.
     */
    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getDownAppUrl() {
        return downAppUrl;
    }
}
