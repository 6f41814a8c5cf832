package com.dranemex.newtiku.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * 某科目的错题 (getWrongsBySubid 的 result).
 */
public class WrongSheetEntity implements Parcelable {

    private String sub_id;
    private int is_buy;
    private String before;
    private List<Item> list;

    public String getSub_id() {
        return sub_id;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public String getBefore() {
        return before;
    }

    public List<Item> getList() {
        return list;
    }

    // Parcel 里只放一段 JSON, 读回时整体还原 (嵌套的列表一并带上)
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<WrongSheetEntity> CREATOR = new Creator<WrongSheetEntity>() {
        @Override
        public WrongSheetEntity createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), WrongSheetEntity.class);
        }

        @Override
        public WrongSheetEntity[] newArray(int size) {
            return new WrongSheetEntity[size];
        }
    };

    public static class Item implements Parcelable {

        private String praxis_id;
        private String name;
        private String type;
        private String years;
        private int check;
        private int have_video;
        private List<Solution> solution;

        public String getPraxis_id() {
            return praxis_id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getYears() {
            return years;
        }

        public int getCheck() {
            return check;
        }

        public int getHave_video() {
            return have_video;
        }

        public List<Solution> getSolution() {
            return solution;
        }

        // Parcel 里只放一段 JSON, 读回时整体还原 (嵌套的列表一并带上)
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<WrongSheetEntity.Item> CREATOR = new Creator<WrongSheetEntity.Item>() {
            @Override
            public WrongSheetEntity.Item createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), WrongSheetEntity.Item.class);
            }

            @Override
            public WrongSheetEntity.Item[] newArray(int size) {
                return new WrongSheetEntity.Item[size];
            }
        };

        public static class Solution {

            private String mark;
            private String name;

            public String getMark() {
                return mark;
            }

            public String getName() {
                return name;
            }
        }
    }
}
