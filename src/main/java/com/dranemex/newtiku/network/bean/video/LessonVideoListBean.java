/*
 * Holds a course's id, name and cover thumb under result, plus its list of schedules; each
 * schedule gives only an id and a title.
 */
package com.dranemex.newtiku.network.bean.video;

import com.dranemex.newtiku.network.bean.BaseBean;

import java.util.List;

/**
 * 课程的课表列表
 */
public class LessonVideoListBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String lesson_id;
        private String lesson_name;
        private String thumb;
        /**
         * 课表（章节），每个课表下的视频由 getScheduleVideo 取
         */
        private List<ScheduleBean> list;

        public String getLesson_id() {
            return lesson_id;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public String getThumb() {
            return thumb;
        }

        /**
         * May be null when the response has no list, so check before iterating.
         */
        public List<ScheduleBean> getList() {
            return list;
        }
    }

    /**
     * Declared beside ResultBean rather than inside it, so it is referenced as
     * LessonVideoListBean.ScheduleBean.
     */
    public static class ScheduleBean {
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
