/*
 * Maps the promotion page response. result holds the background image, the earned amount, the
 * share text, URL, title and logo, plus a ranking list of avatar, username and money. All values
 * are strings with getters only.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 推广赚钱 (getPromotion): 背景图, 已得奖励, 排行, 分享内容.
 */
public class PromotionEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String background_img;
        /**
         * get_money is a string, so it is displayed as sent, with no numeric parsing here.
         */
        private String get_money;
        private String share_str;
        private String share_url;
        private String share_title;
        private String share_logo;
        /**
         * rank is null when the key is absent; otherwise its order is the order of the JSON array.
         */
        private List<RankBean> rank;

        public String getBackground_img() {
            return background_img;
        }

        public String getGet_money() {
            return get_money;
        }

        public String getShare_str() {
            return share_str;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_logo() {
            return share_logo;
        }

        public List<RankBean> getRank() {
            return rank;
        }

        public static class RankBean {
            private String avatar;
            private String username;
            /**
             * Each entry's money is also a string, matching get_money.
             */
            private String money;

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
