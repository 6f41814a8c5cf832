/*
 * Detail of one group: result holds id, name, goal, rule, type and paystatus, certification holds
 * the counselor's truename, introduction and portrait, and memberInfo lists members with
 * colock_num and correct_rate. member_num sits beside them as a string, and every field is read
 * through getters only.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 战队详情 (getGroupchatDetail 返回的 result).
 */
public class GroupDetailEntity {
    private Result result;
    /**
     * Member count kept as a string; parse it before any arithmetic.
     */
    private String member_num;
    private Certification certification;
    /**
     * memberInfo is null unless filled; no empty list is assigned.
     */
    private List<Member> memberInfo;

    public Result getResult() {
        return result;
    }

    public String getMember_num() {
        return member_num;
    }

    public Certification getCertification() {
        return certification;
    }

    public List<Member> getMemberInfo() {
        return memberInfo;
    }

    /**
     * 战队信息. type 为 "1" 表示收费战队, paystatus 为 "1" 表示已付费.
     */
    public static class Result {
        private String rl_groupid;
        private String name;
        private String goal;
        private String rule;
        /**
         * type and paystatus are strings, so test them with "1".equals rather than ==.
         */
        private String type;
        private String paystatus;

        public String getRl_groupid() {
            return rl_groupid;
        }

        public String getName() {
            return name;
        }

        public String getGoal() {
            return goal;
        }

        public String getRule() {
            return rule;
        }

        public String getType() {
            return type;
        }

        public String getPaystatus() {
            return paystatus;
        }
    }

    /**
     * 战队辅导员.
     */
    public static class Certification {
        private String truename;
        private String introduction;
        private String portrait_url;

        public String getTruename() {
            return truename;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getPortrait_url() {
            return portrait_url;
        }
    }

    public static class Member {
        private String username;
        private String professor;
        /**
         * colock_num is an int while correct_rate is a string, so only the count works in
         * arithmetic directly.
         */
        private int colock_num;
        private String correct_rate;
        private String portrait_url;

        public String getUsername() {
            return username;
        }

        public String getProfessor() {
            return professor;
        }

        public int getColock_num() {
            return colock_num;
        }

        public String getCorrect_rate() {
            return correct_rate;
        }

        public String getPortrait_url() {
            return portrait_url;
        }
    }
}
