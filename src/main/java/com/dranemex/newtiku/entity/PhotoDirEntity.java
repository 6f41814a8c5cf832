/*
 * Describes one image folder, built only through the constructor and read-only afterwards. The
 * image count is held as a string.
 */
package com.dranemex.newtiku.entity;

/**
 * 相册里的一个图片目录: 目录名, 图片数, 第一张图 (封面).
 */
public class PhotoDirEntity {

    private String imageDirName;
    private String imageDirNums;
    private String fristImagePath;

    /**
     * All three values are stored exactly as given, with no null or empty check.
     */
    public PhotoDirEntity(String imageDirName, String imageDirNums, String fristImagePath) {
        this.imageDirName = imageDirName;
        this.imageDirNums = imageDirNums;
        this.fristImagePath = fristImagePath;
    }

    public String getImageDirName() {
        return imageDirName;
    }

    public String getImageDirNums() {
        return imageDirNums;
    }

    public String getFristImagePath() {
        return fristImagePath;
    }
}
