/*
 * Holds a list of subjects, each with its own id and a separate subject_id.
 */
package com.dranemex.newtiku.network.bean.main;

import java.io.Serializable;
import java.util.List;

/**
 * 学习等级配置：分类下的科目列表
 */
public class StudyLevelConfigBean implements Serializable {

    private List<SubjectBean> subject_list;

    public List<SubjectBean> getSubject_list() {
        return subject_list;
    }

    /**
     * Serializable so the outer object, list included, can be serialized as a whole.
     */
    public static class SubjectBean implements Serializable {

        private String id;
        private String subject_id;

        public String getId() {
            return id;
        }

        public String getSubject_id() {
            return subject_id;
        }
    }
}
