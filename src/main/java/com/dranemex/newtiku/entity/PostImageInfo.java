/*
 * Tracks one image attached to a post through its upload: local path, processed temp file,
 * rotation angle, the returned address and a finished flag. Callers set the fields as each step
 * completes. isError combines uploadFinish with content to tell a failed upload from one still in
 * progress.
 */
package com.dranemex.newtiku.entity;

/**
 * 发帖时插入的一张图片的上传状态: 本地路径, 处理后 (旋转, 压缩) 的临时文件, 上传后的地址.
 */
public class PostImageInfo {

    /**
     * 0: 图片
     */
    private int type;
    private String localPath;
    private String temp;
    /**
     * 上传成功后服务器给的图片地址
     */
    private String content;
    /**
     * Starts at 0 until setImageAngle is called.
     */
    private int imageAngle;
    /**
     * Stays false from construction until setUploadFinish(true); while it is false, isError
     * returns false whatever content holds.
     */
    private boolean uploadFinish;

    /**
     * type is set only here and has no getter; it is read only by toString.
     */
    public PostImageInfo(int type) {
        this.type = type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImageAngle() {
        return imageAngle;
    }

    public void setImageAngle(int imageAngle) {
        this.imageAngle = imageAngle;
    }

    public boolean isUploadFinish() {
        return uploadFinish;
    }

    public void setUploadFinish(boolean uploadFinish) {
        this.uploadFinish = uploadFinish;
    }

    /**
     * 上传已结束却没有拿到地址
     */
    public boolean isError() {
        // For example, finished with content null or "" gives true, finished with an address gives
        // false, and not yet finished gives false.
        return uploadFinish && (content == null || content.isEmpty());
    }

    @Override
    public String toString() {
        return "PostImageInfo{type=" + type + ", localPath='" + localPath + "', temp='" + temp
                + "', content='" + content + "', imageAngle=" + imageAngle + ", uploadFinish=" + uploadFinish + "}";
    }
}
