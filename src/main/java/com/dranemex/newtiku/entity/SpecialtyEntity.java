/*
 * One exam with its subjects, as parsed from server data; getters only, no setters. SubjectInfo is
 * Serializable, so a chosen subject can be passed whole through an Intent or Bundle, while the
 * outer exam class cannot.
 */
package com.dranemex.newtiku.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一个考试及其下的科目.
 */
public class SpecialtyEntity {
    private String exam_name;
    private List<SubjectInfo> subject_info;

    public String getExam_name() {
        return exam_name;
    }

    public List<SubjectInfo> getSubject_info() {
        return subject_info;
    }

    /**
     * 科目. groupchat_type 为 "1" 表示该科目的战队收费; cert_status 为 0 表示未认证.
     */
    public static class SubjectInfo implements Serializable {
        private String id;
        private String name;
        private String exam_id;
        private String groupId;
        private String groupchat_type;
        private int cert_status;
        /**
         * Kept as a String, not a number, so a count must be parsed before any arithmetic.
         */
        private String join_num;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getExam_id() {
            return exam_id;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupchat_type() {
            return groupchat_type;
        }

        public int getCert_status() {
            return cert_status;
        }

        public String getJoin_num() {
            return join_num;
        }
    }
}
