/*
 * Holds one live room's details under result: its id and name, the CC account and room ids used to
 * join it, the audience count, the like count and the mute-all flag. Every value arrives as a
 * String, so counts must be parsed before any arithmetic.
 */
package com.dranemex.newtiku.network.bean.live;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 直播播放信息：直播间名称、CC 直播账号与房间、在线人数、点赞数、是否全员禁言
 */
public class LiveInfoBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String live_id;
        private String live_name;
        private String cc_userid;
        private String cc_roomid;
        private String student_num;
        private String zan_count;
        private String is_banned;

        public String getLive_id() {
            return live_id;
        }

        public String getLive_name() {
            return live_name;
        }

        public String getCc_userid() {
            return cc_userid;
        }

        public String getCc_roomid() {
            return cc_roomid;
        }

        public String getStudent_num() {
            return student_num;
        }

        public String getZan_count() {
            return zan_count;
        }

        /**
         * The only setter here, so the like count is the one field code can update locally after
         * loading.
         */
        public void setZan_count(String zan_count) {
            this.zan_count = zan_count;
        }

        /**
         * "1"：全员禁言
         */
        public String getIs_banned() {
            return is_banned;
        }
    }
}
