/*
 * Parcelable carrier for the data a third-party login returns. writeToParcel and the Parcel
 * constructor must stay in step, because a Parcel is read back strictly in the order it was
 * written.
 */
package com.dranemex.newtiku.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方登录得到的数据: 平台类型 (1 微博, 2 QQ, 3 微信), openid, token 和授权时间 (毫秒).
 * 通过 Intent 在登录、绑定页面之间传递.
 */
public class ThirdLoginData implements Parcelable {

    private int type;
    private String openid;
    private String token;
    private long utime;

    public ThirdLoginData(int type, String openid, String token, long utime) {
        this.type = type;
        this.openid = openid;
        this.token = token;
        this.utime = utime;
    }

    /**
     * Reads int, String, String, long, the same order writeToParcel writes them; adding or
     * reordering a field on only one side makes every later read return the wrong value.
     */
    protected ThirdLoginData(Parcel in) {
        type = in.readInt();
        openid = in.readString();
        token = in.readString();
        utime = in.readLong();
    }

    public int getType() {
        return type;
    }

    public String getOpenid() {
        return openid;
    }

    public String getToken() {
        return token;
    }

    public long getUtime() {
        return utime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(openid);
        dest.writeString(token);
        dest.writeLong(utime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by its name when it rebuilds the object from an
     * Intent.
     */
    public static final Creator<ThirdLoginData> CREATOR = new Creator<ThirdLoginData>() {
        @Override
        public ThirdLoginData createFromParcel(Parcel in) {
            return new ThirdLoginData(in);
        }

        @Override
        public ThirdLoginData[] newArray(int size) {
            return new ThirdLoginData[size];
        }
    };
}
