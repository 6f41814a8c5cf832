/*
 * Wrong-answer sheet for one subject: the top-level fields give the subject and the purchase flag,
 * and list holds the missed questions with their options. Both the sheet and each Item are
 * Parcelable through JsonParcelCreator, so the whole sheet or a single question can be passed
 * between screens.
 */
package com.dranemex.newtiku.entity;

import android.os.Parcel;
import android.os.Parcelable;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates to JsonParcelCreator, which the CREATOR below also uses; the two must stay
        // paired for a parcel to read back.
        JsonParcelCreator.write(dest, this);
    }

    public static final Creator<WrongSheetEntity> CREATOR = new JsonParcelCreator<>(WrongSheetEntity.class);

    public static class Item implements Parcelable {

        private String praxis_id;
        private String name;
        private String type;
        private String years;
        /**
         * An int, unlike the String user_check in StartPracticeEntity, so code shared between the
         * practice and wrong-answer screens must convert before treating them alike.
         */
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            JsonParcelCreator.write(dest, this);
        }

        public static final Creator<WrongSheetEntity.Item> CREATOR = new JsonParcelCreator<>(WrongSheetEntity.Item.class);

        /**
         * Solution is not Parcelable on its own; it moves only as part of an Item or of the sheet.
         */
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
