/*
 * Holds the subject-choice page data: header image fields, a list of score-estimate entries, and
 * the exams, each of which is a SpecialtyEntity with its subjects.
 */
package com.dranemex.newtiku.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 选择科目页的数据 (getExamSubjectList 返回的 result): 顶部学习图片及按考试分组的科目列表.
 */
public class SpecialtyNew {
    private String img_url;
    private String img_gid;
    private String img_type;
    private List<ImgDataBean> img_data;
    /**
     * Elements are SpecialtyEntity, which is not Serializable itself, unlike the ImgDataBean
     * entries and the SubjectInfo items inside each exam.
     */
    private List<SpecialtyEntity> list;

    public String getImg_url() {
        return img_url;
    }

    public String getImg_gid() {
        return img_gid;
    }

    public String getImg_type() {
        return img_type;
    }

    public List<ImgDataBean> getImg_data() {
        return img_data;
    }

    public List<SpecialtyEntity> getList() {
        return list;
    }

    /**
     * 估分列表的一项 (img_type 为 "1" 时的 img_data).
     */
    public static class ImgDataBean implements Serializable {
        private String name;
        private String tid;

        public String getName() {
            return name;
        }

        public String getTid() {
            return tid;
        }
    }

    /**
     * 已加入的战队.
     */
    public static class MyGroup {
        /**
         * MyGroup is nested here, but no field of SpecialtyNew holds it, so it is filled on its
         * own rather than as part of this page's data.
         */
        private String sub_name;
        private String groupchat_name;
        private String groupchat_num;

        public String getSub_name() {
            return sub_name;
        }

        public String getGroupchat_name() {
            return groupchat_name;
        }

        public String getGroupchat_num() {
            return groupchat_num;
        }
    }
}
