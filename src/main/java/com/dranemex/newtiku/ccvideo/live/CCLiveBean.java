/*
 * Gson model for the live-room response: errNo plus a result object with the room's CC ids, title,
 * start time, audience count, purchase flag and share link.
 */
package com.dranemex.newtiku.ccvideo.live;

/**
 * 直播间信息 (getZkLiveInfo): CC 用户 id 与房间 id (加密), 名称、开始时间 (秒)、在线人数、是否已购买、分享地址.
 */
public class CCLiveBean {

    private int errNo;
    private ResultBean result;

    public int getErrNo() {
        return errNo;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The class is static so Gson can build it without an outer CCLiveBean instance.
     */
    public static class ResultBean {
        private String cc_uid;
        private String roomid;
        private String live_name;
        private String start_time;
        private int student_num;
        /** 0 未购买 */
        private int is_buy;
        private String fx_url;

        public String getCc_uid() {
            return cc_uid;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getLive_name() {
            return live_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getStudent_num() {
            return student_num;
        }

        public int getIs_buy() {
            return is_buy;
        }

        /**
         * is_buy is the only field with a setter, so it alone can be changed after parsing.
         */
        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }

        public String getFx_url() {
            return fx_url;
        }
    }
}
