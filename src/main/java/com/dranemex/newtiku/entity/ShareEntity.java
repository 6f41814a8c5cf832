/*
 * Value holder for one share request. The type is fixed at construction and selects the kind of
 * share. The other fields are filled through setters by whoever builds the entity and are read by
 * the sharing code through getters.
 */
package com.dranemex.newtiku.entity;

import android.graphics.Bitmap;

/**
 * 分享的内容. type 0: 网页 (标题, 文字, 链接); 其它: 本地图片.
 */
public class ShareEntity {
    /**
     * Final and set only by the constructor, so one instance cannot switch between web and image
     * sharing; build a new entity instead.
     */
    private final int type;
    private String title;
    private String text;
    private String shareUrl;
    /**
     * Has a setter but no getter; inside this class it is read only by toString.
     */
    private String websiturl;
    private String imageUrl;
    private String imagePath;
    private String filePath;
    private Bitmap bitmap;

    public ShareEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setWebsiturl(String websiturl) {
        this.websiturl = websiturl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        // Leaves bitmap out, so logging an entity never prints a Bitmap object; null fields appear
        // as the text null.
        return "ShareEntity{type=" + type + ", title='" + title + "', text='" + text + "', shareUrl='" + shareUrl
                + "', websiturl='" + websiturl + "', imageUrl='" + imageUrl + "', imagePath='" + imagePath
                + "', filePath='" + filePath + "'}";
    }
}
