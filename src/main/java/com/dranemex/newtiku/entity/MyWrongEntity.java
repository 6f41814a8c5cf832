/*
 * Groups wrong-answer counts by exam: name labels the group, and list holds one Item per subject
 * with its id, name and count.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 错题本: 一个考试下各科目的错题数 (api/getZkbWrongList 的 result 列表项).
 */
public class MyWrongEntity {

    private String name;
    private List<Item> list;

    public String getName() {
        return name;
    }

    public List<Item> getList() {
        return list;
    }

    public static class Item {

        private String sub_id;
        private String subject_name;
        /**
         * num is a primitive int, so a missing count reads as 0.
         */
        private int num;

        public String getSub_id() {
            return sub_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public int getNum() {
            return num;
        }
    }
}
