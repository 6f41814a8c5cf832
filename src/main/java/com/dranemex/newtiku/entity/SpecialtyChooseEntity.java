/*
 * Parsed data for the specialty picker: result wraps a list of exams, each carrying its name and
 * its subjects.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 选择专业列表的数据.
 */
public class SpecialtyChooseEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String exam_name;
            /**
             * Reuses SpecialtyEntity.SubjectInfo, so subjects from this list can go wherever that
             * Serializable type is accepted.
             */
            private List<SpecialtyEntity.SubjectInfo> subject_info;

            public String getExam_name() {
                return exam_name;
            }

            public List<SpecialtyEntity.SubjectInfo> getSubject_info() {
                return subject_info;
            }
        }
    }
}
