/*
 * List of groups for a subject and area, with a paystatus, a story block and subject info whose
 * type comes from SpecialtyEntity. Each group row holds its id, name, slogan, type, subject id,
 * string counts and rates, an is_most int and member portrait addresses.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 某科目某地区的战队列表 (getGroupchatList 返回的 result). paystatus 为 1 表示已付费.
 */
public class GroupEntity {
    private List<GrouplistBean> grouplist;
    /**
     * Here paystatus is an int compared with 1; in GroupDetailEntity.Result it is a string.
     */
    private int paystatus;
    private StoryBean story;
    private SpecialtyEntity.SubjectInfo subjectInfo;

    public List<GrouplistBean> getGrouplist() {
        return grouplist;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public StoryBean getStory() {
        return story;
    }

    public SpecialtyEntity.SubjectInfo getSubjectInfo() {
        return subjectInfo;
    }

    /**
     * 一个战队. type 为 "1" 表示收费战队.
     */
    public static class GrouplistBean {
        private String rl_groupid;
        private String name;
        private String slogan;
        /**
         * A string, so test it with "1".equals.
         */
        private String type;
        private String subject_id;
        /**
         * Count and rate are strings here, unlike GroupDetailEntity.Member.colock_num.
         */
        private String clock_num;
        private String correct_rate;
        private int is_most;
        /**
         * Portrait addresses; null unless filled.
         */
        private List<String> member_portrait;

        public String getRl_groupid() {
            return rl_groupid;
        }

        public String getName() {
            return name;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getType() {
            return type;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public String getClock_num() {
            return clock_num;
        }

        public String getCorrect_rate() {
            return correct_rate;
        }

        public int getIs_most() {
            return is_most;
        }

        public List<String> getMember_portrait() {
            return member_portrait;
        }
    }

    public static class StoryBean {
        private String story_title;
        private String story_des;
        private String story_content;

        public String getStory_title() {
            return story_title;
        }

        public String getStory_des() {
            return story_des;
        }

        public String getStory_content() {
            return story_content;
        }
    }
}
