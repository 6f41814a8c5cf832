/*
 * Mutable record for one downloadable file: its name, link and size, plus an int progress and an
 * int state, both 0 until set.
 */
package com.dranemex.newtiku.common.download;

/**
 * 资料下载条目：文件名、地址、大小与下载进度
 */
public class MyDownFileBean {

    private String name;
    private String url;
    /**
     * The size is kept as text, and no arithmetic is done on it here.
     */
    private String totalSize;
    private int progress;
    private int state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
