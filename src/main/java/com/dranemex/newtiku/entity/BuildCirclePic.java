/*
 * Carries three string fields, original, bmiddle and thumbnail, and moves them through an Android
 * Parcel so the object can be packed and rebuilt. writeToParcel writes the fields, and CREATOR
 * calls the Parcel constructor, which reads them back.
 */
package com.dranemex.newtiku.entity;

import android.os.Parcel;
import android.os.Parcelable;


public class BuildCirclePic implements Parcelable {

    private String original;
    private String bmiddle;
    private String thumbnail;

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getBmiddle() {
        return bmiddle;
    }

    public void setBmiddle(String bmiddle) {
        this.bmiddle = bmiddle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BuildCirclePic() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel keeps values by position, not by name, so this write order must match the read
        // order in the Parcel constructor; swapping two lines would swap the fields on the other
        // side.
        dest.writeString(this.original);
        dest.writeString(this.bmiddle);
        dest.writeString(this.thumbnail);
    }

    protected BuildCirclePic(Parcel in) {
        this.original = in.readString();
        this.bmiddle = in.readString();
        this.thumbnail = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<BuildCirclePic> CREATOR = new Parcelable.Creator<BuildCirclePic>() {
        @Override
        public BuildCirclePic createFromParcel(Parcel source) {
            return new BuildCirclePic(source);
        }

        @Override
        public BuildCirclePic[] newArray(int size) {
            return new BuildCirclePic[size];
        }
    };

    @Override
    public String toString() {
        return "BuildCirclePic{" +
                "original='" + original + '\'' +
                ", bmiddle='" + bmiddle + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                '}';
    }
}
