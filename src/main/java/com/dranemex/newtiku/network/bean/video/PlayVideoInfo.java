/*
 * Holds what playing a lesson video needs under result. The lesson name, the auth, is_collect and
 * has_video_exercise flags and the exercise address sit on ResultBean itself; info carries the CC
 * playback fields and a cover thumb, and lesson_schedule lists chapters whose children are the
 * individual videos.
 */
package com.dranemex.newtiku.network.bean.video;

import com.dranemex.newtiku.network.bean.BaseBean;

import java.util.List;

/**
 * 视频播放信息：课程、权限、练习和 CC 播放参数
 */
public class PlayVideoInfo extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String lesson_name;
        private String auth;
        private String is_collect;
        private String exercise_url;
        private String has_video_exercise;
        private InfoBean info;
        private List<LessonScheduleBean> lesson_schedule;

        public String getLesson_name() {
            return lesson_name;
        }

        /**
         * These flags are raw Strings; the shown code gives their values no meaning.
         */
        public String getAuth() {
            return auth;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public String getExercise_url() {
            return exercise_url;
        }

        public String getHas_video_exercise() {
            return has_video_exercise;
        }

        public InfoBean getInfo() {
            return info;
        }

        /**
         * Finding a video by id means walking the chapters, then each chapter's children; with 2
         * chapters of 3 videos each that is 6 entries checked, and either list level may be null.
         */
        public List<LessonScheduleBean> getLesson_schedule() {
            return lesson_schedule;
        }

        /**
         * 课程的一章，children 为其中的各节视频（微课）
         */
        public static class LessonScheduleBean {
            private List<ChildrenBean> children;

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /**
             * Each child is one video; only its id and title are kept.
             */
            public static class ChildrenBean {
                private String id;
                private String title;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }

        /**
         * Playback parameters for the current video, kept apart from the chapter list.
         */
        public static class InfoBean {

            private String id;
            private String cc_id;
            private String cc_key;
            private String cc_uid;
            private String check_code;
            private String payer_name;
            private String thumb;

            public String getId() {
                return id;
            }

            public String getCc_id() {
                return cc_id;
            }

            public String getCc_key() {
                return cc_key;
            }

            public String getCc_uid() {
                return cc_uid;
            }

            public String getCheck_code() {
                return check_code;
            }

            public String getPayer_name() {
                return payer_name;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}
