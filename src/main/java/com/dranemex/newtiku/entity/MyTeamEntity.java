/*
 * Maps the list of groups returned for the user. Each entry carries a group id, chat name, slogan,
 * clock_num, correct rate and member portraits; the counts and rate stay as strings, as sent.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 我的战队 (getMyGroup 返回的 result 为 ResultBean 列表).
 */
public class MyTeamEntity {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String rl_groupid;
        private String groupchat_name;
        private String slogan;
        private String clock_num;
        /**
         * correct_rate is a string, so any number formatting or percent sign comes from the server
         * text, not from this class.
         */
        private String correct_rate;
        /**
         * This is null when the key is absent, and it may also be an empty list; each element is
         * one portrait string.
         */
        private List<String> member_portrait;

        public String getRl_groupid() {
            return rl_groupid;
        }

        public String getGroupchat_name() {
            return groupchat_name;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getClock_num() {
            return clock_num;
        }

        public String getCorrect_rate() {
            return correct_rate;
        }

        public List<String> getMember_portrait() {
            return member_portrait;
        }
    }
}
