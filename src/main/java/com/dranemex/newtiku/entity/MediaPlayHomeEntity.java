/*
 * Maps the open-class home response into a live list and a fixed set of eight exam countdowns.
 * There are no setters, so a JSON mapper fills every field by name. ListBean feeds a multi-type
 * list adapter through getItemType, which picks the layout from living_now alone.
 */
package com.dranemex.newtiku.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公开课首页 (直播列表) 的返回: result 里是直播列表 list 和各考试的倒计时 exams ("1" 到 "8", 按考试 id).
 */
public class MediaPlayHomeEntity {

    /**
     * Stays null if the response has no result key, since nothing else assigns it; check it before
     * reading list or exams.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ListBean> list;
        /**
         * This is an object with fixed fields rather than a map, so only exam ids 1 to 8 are read.
         * Gson ignores unknown keys, so any other id in the response is dropped.
         */
        private ExamsBean exams;

        public List<ListBean> getList() {
            return list;
        }

        public ExamsBean getExams() {
            return exams;
        }

        /**
         * 各考试的倒计时, 键是考试 id.
         */
        public static class ExamsBean {
            @SerializedName("1")
            private ExamBean _$1;
            @SerializedName("2")
            private ExamBean _$2;
            @SerializedName("3")
            private ExamBean _$3;
            @SerializedName("4")
            private ExamBean _$4;
            @SerializedName("5")
            private ExamBean _$5;
            @SerializedName("6")
            private ExamBean _$6;
            @SerializedName("7")
            private ExamBean _$7;
            @SerializedName("8")
            private ExamBean _$8;

            /**
             * If an exam id is missing from the response, its field stays null, so any of these
             * eight getters may return null.
             */
            public ExamBean get_$1() {
                return _$1;
            }

            public ExamBean get_$2() {
                return _$2;
            }

            public ExamBean get_$3() {
                return _$3;
            }

            public ExamBean get_$4() {
                return _$4;
            }

            public ExamBean get_$5() {
                return _$5;
            }

            public ExamBean get_$6() {
                return _$6;
            }

            public ExamBean get_$7() {
                return _$7;
            }

            public ExamBean get_$8() {
                return _$8;
            }
        }

        public static class ExamBean {
            /**
             * This is a primitive int, so a missing key leaves 0, which cannot be told apart from
             * zero days left.
             */
            private int day_left;
            private String exam_year;
            private String exam_date;

            public int getDay_left() {
                return day_left;
            }

            public String getExam_year() {
                return exam_year;
            }

            public String getExam_date() {
                return exam_date;
            }
        }

        /**
         * 一场直播. 正在直播的用大卡片 (类型 0), 其余用小行 (类型 1).
         */
        public static class ListBean implements MultiItemEntity {
            private String id;
            private String live_name;
            private String teacher_name;
            private String teacher_uid;
            private String specialty_name;
            private String subject_id;
            /** 开始时间, 秒 */
            private String start_time;
            /** 1 正在直播 */
            private int living_now;
            /** 1 已预约 */
            private int is_sub;
            private int sub_count;

            public String getId() {
                return id;
            }

            public String getLive_name() {
                return live_name;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getTeacher_uid() {
                return teacher_uid;
            }

            public String getSpecialty_name() {
                return specialty_name;
            }

            public String getSubject_id() {
                return subject_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public int getLiving_now() {
                return living_now;
            }

            public int getIs_sub() {
                return is_sub;
            }

            public int getSub_count() {
                return sub_count;
            }

            @Override
            public int getItemType() {
                // Only living_now == 1 gives type 0 (large card). A value of 0, a missing key
                // (also 0) or any other number, such as 2, gives type 1 (small row).
                return living_now == 1 ? 0 : 1;
            }
        }
    }
}
