/*
 * Creator that rebuilds T from the single JSON string that write puts into a Parcel.
 */
package com.dranemex.newtiku.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * 实体在页面间传递时, Parcel 里只放一段 JSON, 读回时整体还原 (嵌套的列表一并带上)
 */
public class JsonParcelCreator<T> implements Parcelable.Creator<T> {

    private final Class<T> type;

    public JsonParcelCreator(Class<T> type) {
        this.type = type;
    }

    public static void write(Parcel dest, Object entity) {
        // A new Gson per call reads fields by reflection, so nested types need no Parcelable code.
        dest.writeString(new Gson().toJson(entity));
    }

    @Override
    public T createFromParcel(Parcel in) {
        // Reads exactly one string, so write must be the only thing written for this entity; a
        // null string gives null.
        return new Gson().fromJson(in.readString(), type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T[] newArray(int size) {
        // Array.newInstance builds a real T[], so the cast holds at runtime.
        return (T[]) Array.newInstance(type, size);
    }
}
