/*
 * Mutable, Serializable holder for one picture's path, rotation angle and takePhoto flag; being
 * Serializable lets a list of them be put in an Intent extra.
 */
package com.dranemex.newtiku.entity;

import java.io.Serializable;

/**
 * 相册里的一张图片: 路径, 旋转角度, 是否已选 (选图页通过 "selected" 以序列化列表返回).
 */
public class ImageItem implements Serializable {

    private String photoPath;
    /**
     * Stored as given with no range check, so a value like 450 is kept unchanged.
     */
    private int angle;
    private boolean takePhoto;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public boolean isTakePhoto() {
        return takePhoto;
    }

    public void setTakePhoto(boolean takePhoto) {
        this.takePhoto = takePhoto;
    }
}
