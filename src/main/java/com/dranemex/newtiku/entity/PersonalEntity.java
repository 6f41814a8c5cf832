/*
 * Holds the personal-center data: three counts as strings, is_group and show as ints, an image,
 * the list of groups and a Userinfo profile. Every field has a getter only, so the values come
 * from parsing the response.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 个人中心 (newtk/personal 的 result): 打卡、听课、做题统计, 战队, 推广图, 个人资料.
 */
public class PersonalEntity {
    private String colock_num;
    private String listen_num;
    private String praxis_num;
    /**
     * is_group and show are primitive ints, so absent keys read as 0.
     */
    private int is_group;
    private String subject_id;
    private int show;
    private String img;
    /**
     * This is null when the key is absent; each GroupInfo has its own member_portrait list that
     * can be null as well.
     */
    private List<GroupInfo> groupInfo;
    private Userinfo userinfo;

    public String getColock_num() {
        return colock_num;
    }

    public String getListen_num() {
        return listen_num;
    }

    public String getPraxis_num() {
        return praxis_num;
    }

    public int getIs_group() {
        return is_group;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public int getShow() {
        return show;
    }

    public String getImg() {
        return img;
    }

    public List<GroupInfo> getGroupInfo() {
        return groupInfo;
    }

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public static class GroupInfo {
        private String rl_groupid;
        private String name;
        private String type;
        private List<String> member_portrait;

        public String getRl_groupid() {
            return rl_groupid;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public List<String> getMember_portrait() {
            return member_portrait;
        }
    }

    public static class Userinfo {
        private String company;
        private String professor;
        private String truename;
        /**
         * IDcard keeps its mixed case because the field name must match the key exactly.
         */
        private String IDcard;

        public String getCompany() {
            return company;
        }

        public String getProfessor() {
            return professor;
        }

        public String getTruename() {
            return truename;
        }

        public String getIDcard() {
            return IDcard;
        }
    }
}
