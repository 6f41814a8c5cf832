/*
 * Holds a ranking list, the viewer's own group and user rank, and a link to the rule page. One
 * Rank type serves both kinds of ranking, so in any entry only the fields sent by that response
 * are set and the rest stay null.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 排名 (getGroupRank / getUserRank 返回的 result). group_rank / user_rank 为 0 表示暂无排名.
 */
public class RankEntity {
    private List<Rank> list;
    /**
     * Both ranks are primitive ints, so a missing key also gives 0, the no-rank value.
     */
    private int group_rank;
    private int user_rank;
    /**
     * rule is null when the key is absent, so check it before reading its url.
     */
    private Rule rule;

    public List<Rank> getList() {
        return list;
    }

    public int getGroup_rank() {
        return group_rank;
    }

    public int getUser_rank() {
        return user_rank;
    }

    public Rule getRule() {
        return rule;
    }

    public static class Rank {
        private String group_name;
        private String slogan;
        private String username;
        private String introduction;
        private String avatar;
        /**
         * score is a string, so it is shown as sent and not compared numerically here.
         */
        private String score;

        public String getGroup_name() {
            return group_name;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getUsername() {
            return username;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getScore() {
            return score;
        }
    }

    /**
     * 排名规则页.
     */
    public static class Rule {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
