/*
 * Reward details for the invite program: the withdrawable amount, the number of invited users,
 * reward figures, and lists of invite and withdrawal records. There are no setters or
 * constructors, so every field stays at its default (0 or null) until the response parser fills
 * it.
 */
package com.dranemex.newtiku.mvp.activity.tui_guang.bean;

import java.util.List;

/**
 * 奖励明细 (getUserRewardDetail): 可提现金额, 邀请人数, 奖励, 邀请记录和提现记录.
 */
public class RewardBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Unlike these two int counters, the money figures below are Strings and are returned
         * without any formatting.
         */
        private int apply_money;
        private int count_user;
        private String save_money;
        private String get_money;
        /**
         * One entry per invited user, with profile fields and the invite time as a string.
         */
        private List<InviteLogBean> invite_log;
        /**
         * Withdrawal history: amount, a display status name and creation time, all strings.
         */
        private List<CashoutLogBean> cashout_log;

        public int getApply_money() {
            return apply_money;
        }

        public int getCount_user() {
            return count_user;
        }

        public String getSave_money() {
            return save_money;
        }

        public String getGet_money() {
            return get_money;
        }

        public List<InviteLogBean> getInvite_log() {
            return invite_log;
        }

        public List<CashoutLogBean> getCashout_log() {
            return cashout_log;
        }

        public static class InviteLogBean {
            private String uid;
            private String username;
            private String avatar;
            private String mobile;
            private String create_time;

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getMobile() {
                return mobile;
            }

            public String getCreate_time() {
                return create_time;
            }
        }

        public static class CashoutLogBean {
            private String money;
            private String status_name;
            private String create_time;

            public String getMoney() {
                return money;
            }

            public String getStatus_name() {
                return status_name;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
