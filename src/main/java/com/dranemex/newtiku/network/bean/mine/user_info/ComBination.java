/*
 * Wraps, on top of BaseBean, one ResultEntity of link and flag Strings plus a nested UserEntity of
 * account fields. Fields are private, with setters and getters named after the snake_case fields.
 * Nothing carries @SerializedName, so by default a reflective mapper matches JSON keys by these
 * exact field names. Every value, including flags and scores, is a String, so callers parse
 * numbers themselves.
 */
package com.dranemex.newtiku.network.bean.mine.user_info;

import com.dranemex.newtiku.network.bean.BaseBean;

public class ComBination extends BaseBean {

    /**
     * Null until set or filled, so getResult() callers need a null check before reading nested
     * fields.
     */
    private ResultEntity result;

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * Static nested, so it can be created without a ComBination instance, unlike the inner classes
     * in exchangeGift.
     */
    public static class ResultEntity {

        private String hours;
        private String services_link;
        /**
         * is_popup is kept as text, so a check against a flag value must compare strings, and a
         * null field means it was never set.
         */
        private String is_popup;
        private String gift_url;
        private String task_url;
        private String buylesson_url;
        /**
         * Nested user record that stays null when absent, so getResult().getUser().getUid() can
         * throw NullPointerException.
         */
        private UserEntity user;

        public void setHours(String hours) {
            this.hours = hours;
        }

        public void setServices_link(String services_link) {
            this.services_link = services_link;
        }

        public void setIs_popup(String is_popup) {
            this.is_popup = is_popup;
        }

        public void setGift_url(String gift_url) {
            this.gift_url = gift_url;
        }

        public void setTask_url(String task_url) {
            this.task_url = task_url;
        }

        public void setBuylesson_url(String buylesson_url) {
            this.buylesson_url = buylesson_url;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public String getHours() {
            return hours;
        }

        public String getServices_link() {
            return services_link;
        }

        public String getIs_popup() {
            return is_popup;
        }

        public String getGift_url() {
            return gift_url;
        }

        public String getTask_url() {
            return task_url;
        }

        public String getBuylesson_url() {
            return buylesson_url;
        }

        public UserEntity getUser() {
            return user;
        }

        /**
         * Flat holder of account Strings; vip_level, is_vip, is_avatar, score and honour_score are
         * all text, not numbers or booleans.
         */
        public static class UserEntity {

            private String uid;
            private String username;
            private String avatar;
            private String vip_level;
            private String is_vip;
            private String honour_score;
            private String score;
            private String is_avatar;
            /**
             * mobile has a getter but no setter, so it can only be filled by code that writes the
             * field directly, such as reflective deserialization.
             */
            private String mobile;

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setIs_avatar(String is_avatar) {
                this.is_avatar = is_avatar;
            }

            public void setIs_vip(String is_vip) {
                this.is_vip = is_vip;
            }

            public void setHonour_score(String honour_score) {
                this.honour_score = honour_score;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setVip_level(String vip_level) {
                this.vip_level = vip_level;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getUid() {
                return uid;
            }

            public String getScore() {
                return score;
            }

            public String getIs_avatar() {
                return is_avatar;
            }

            public String getIs_vip() {
                return is_vip;
            }

            public String getHonour_score() {
                return honour_score;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getVip_level() {
                return vip_level;
            }

            public String getUsername() {
                return username;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
