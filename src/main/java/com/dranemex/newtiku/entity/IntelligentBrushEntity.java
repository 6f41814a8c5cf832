/*
 * Holds one round of questions under result: a result_id and a list of questions, each with ids,
 * name, type, years and a solution list. ResultBean and ListBean implement Parcelable by
 * delegating to JsonParcelCreator, which writes the whole object as one JSON string and reads it
 * back with Gson. Nested lists such as solution travel inside that string, so SolutionBean does
 * not need to be Parcelable.
 */
package com.dranemex.newtiku.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 一轮智能刷题的题目 (getIntelligentPraxis 的 result).
 */
public class IntelligentBrushEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Parcelable {

        private int result_id;
        private List<ListBean> list;

        public int getResult_id() {
            return result_id;
        }

        public List<ListBean> getList() {
            return list;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the whole bean, list included, as one JSON string; CREATOR reads it back with
            // the same class.
            JsonParcelCreator.write(dest, this);
        }

        /**
         * The class passed tells Gson which type to rebuild from the string.
         */
        public static final Creator<IntelligentBrushEntity.ResultBean> CREATOR = new JsonParcelCreator<>(IntelligentBrushEntity.ResultBean.class);

        public static class ListBean implements Parcelable {

            private String id;
            private String name;
            private String type;
            private String years;
            private String part_id;
            private String topic_id;
            private List<SolutionBean> solution;

            public String getId() {
                return id;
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

            public String getPart_id() {
                return part_id;
            }

            public String getTopic_id() {
                return topic_id;
            }

            public List<SolutionBean> getSolution() {
                return solution;
            }

                @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Same scheme as ResultBean: one JSON string holds the question and its solution
                // list.
                JsonParcelCreator.write(dest, this);
            }

            public static final Creator<IntelligentBrushEntity.ResultBean.ListBean> CREATOR = new JsonParcelCreator<>(IntelligentBrushEntity.ResultBean.ListBean.class);

            /**
             * A plain class, not Parcelable; it travels inside its parent's JSON.
             */
            public static class SolutionBean {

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
}
