/*
 * Holds the launch-screen ad under result: the image, how long to show it, where it links and
 * which button style to use.
 */
package com.dranemex.newtiku.network.bean.main;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 启动广告图：图片、展示时长、跳转地址和按钮类型
 */
public class SplahAdBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String start_img;
        private String open_time;
        private String link_address;
        private String button_type;

        public String getStart_img() {
            return start_img;
        }

        /**
         * A String; parse it before using it as a duration, since no number is stored here.
         */
        public String getOpen_time() {
            return open_time;
        }

        public String getLink_address() {
            return link_address;
        }

        public String getButton_type() {
            return button_type;
        }
    }
}
