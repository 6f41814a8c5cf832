/*
 * Wraps the day's info under result: two scores, praxis_num, sub_num, colock_num, an is_zhineng
 * int and a zhineng_log string, all read-only through getters.
 */
package com.dranemex.newtiku.entity;

/**
 * 智能刷题页的每日信息 (getUserDayInfo 的 result).
 */
public class IntellUserDayInfoEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int yc_score;
        private int total_score;
        private int praxis_num;
        private int sub_num;
        private int colock_num;
        /**
         * An int flag rather than a boolean, so callers compare numbers.
         */
        private int is_zhineng;
        private String zhineng_log;

        public int getYc_score() {
            return yc_score;
        }

        public int getTotal_score() {
            return total_score;
        }

        public int getPraxis_num() {
            return praxis_num;
        }

        public int getSub_num() {
            return sub_num;
        }

        public int getColock_num() {
            return colock_num;
        }

        public int getIs_zhineng() {
            return is_zhineng;
        }

        public String getZhineng_log() {
            return zhineng_log;
        }
    }
}
