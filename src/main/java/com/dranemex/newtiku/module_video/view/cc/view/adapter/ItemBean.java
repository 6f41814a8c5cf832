/*
 * Holds one row of the speed or quality menu: an id, a label, a speed value and a checked flag. It
 * has only plain getters and setters, and VolumeAdapter reads the name and the checked flag to
 * draw each row.
 */
package com.dranemex.newtiku.module_video.view.cc.view.adapter;

/**
 * 倍速/清晰度菜单的一项：id、显示名、倍速值和是否选中。
 */
public class ItemBean {
    private String id;
    private String name;
    private float speedValue;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getSpeedValue() {
        return speedValue;
    }

    public void setSpeedValue(float speedValue) {
        this.speedValue = speedValue;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
