/*
 * Parcelable holder for one image's original and bmiddle addresses, so it can be put into a Bundle
 * or Intent. The parcel constructor reads the two strings in the same order that writeToParcel
 * writes them; changing one order without the other swaps the fields.
 */
package com.dranemex.newtiku.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片查看器的一张图: 原图地址, 没有原图时用中图地址.
 */
public class PhotoViewItem implements Parcelable {

    private String original;
    private String bmiddle;

    public PhotoViewItem() {
    }

    /**
     * With this constructor bmiddle stays null, and it has no setter, so it is only ever set from
     * a parcel.
     */
    public PhotoViewItem(String original) {
        this.original = original;
    }

    protected PhotoViewItem(Parcel in) {
        original = in.readString();
        bmiddle = in.readString();
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getBmiddle() {
        return bmiddle;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(original);
        dest.writeString(bmiddle);
    }

    /**
     * Android looks up this static CREATOR to rebuild items; it delegates to the parcel
     * constructor and sizes arrays for lists.
     */
    public static final Creator<PhotoViewItem> CREATOR = new Creator<PhotoViewItem>() {
        @Override
        public PhotoViewItem createFromParcel(Parcel in) {
            return new PhotoViewItem(in);
        }

        @Override
        public PhotoViewItem[] newArray(int size) {
            return new PhotoViewItem[size];
        }
    };
}
