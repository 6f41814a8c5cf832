/*
 * Question set for one section's practice: result carries the section ids, the purchase and demo
 * flags and the list of questions, each with its answer options. ResultBean and ListBean are
 * Parcelable, so a whole set or a single question can be put in an Intent or Bundle. Both delegate
 * writing and reading to JsonParcelCreator, so that one helper handles both directions. The only
 * mutators are the two answer setters on ListBean, which let the question object carry the user's
 * choice after loading.
 */
package com.dranemex.newtiku.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 节练习的一组题 (getPraxisByGid 的 result).
 */
public class StartPracticeEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Parcelable {

        private String gid;
        private String next_gid;
        private String continue_id;
        private String part_name;
        private int result_id;
        private int is_buy;
        private String is_demo;
        private List<ListBean> list;

        public String getGid() {
            return gid;
        }

        public String getNext_gid() {
            return next_gid;
        }

        public String getContinue_id() {
            return continue_id;
        }

        public String getPart_name() {
            return part_name;
        }

        public int getResult_id() {
            return result_id;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public String getIs_demo() {
            return is_demo;
        }

        public List<ListBean> getList() {
            return list;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Hands the whole object to JsonParcelCreator; the matching CREATOR below uses the
            // same helper, so parcels written here are meant to be read back only through it.
            JsonParcelCreator.write(dest, this);
        }

        /**
         * Must be public, static and named CREATOR, because Android looks up that field by
         * reflection when it unparcels the object.
         */
        public static final Creator<StartPracticeEntity.ResultBean> CREATOR = new JsonParcelCreator<>(StartPracticeEntity.ResultBean.class);

        public static class ListBean implements Parcelable {

            private String id;
            private String name;
            private String type;
            private String years;
            private List<SolutionBean> solution;
            private String answer;
            private String user_check;
            private int user_log_status;
            private int have_video;
            private String text_parsing;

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

            public List<SolutionBean> getSolution() {
                return solution;
            }

            public String getAnswer() {
                return answer;
            }

            /**
             * Settable, so the question object can carry answer state that changes after loading.
             */
            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getUser_check() {
                return user_check;
            }

            public void setUser_check(String user_check) {
                this.user_check = user_check;
            }

            public int getUser_log_status() {
                return user_log_status;
            }

            public int getHave_video() {
                return have_video;
            }

            public String getText_parsing() {
                return text_parsing;
            }

                @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                JsonParcelCreator.write(dest, this);
            }

            /**
             * Same lookup rule as the outer CREATOR; without it, a ListBean put into an Intent
             * cannot be read back.
             */
            public static final Creator<StartPracticeEntity.ResultBean.ListBean> CREATOR = new JsonParcelCreator<>(StartPracticeEntity.ResultBean.ListBean.class);

            /**
             * SolutionBean does not implement Parcelable itself, so it travels only inside its
             * question through JsonParcelCreator.
             */
            public static class SolutionBean {

                private String mark;
                private String name;
                private String is_true;

                public String getMark() {
                    return mark;
                }

                public String getName() {
                    return name;
                }

                public String getIs_true() {
                    return is_true;
                }
            }
        }
    }
}
