/*
 * Describes a pop-up ad under result: the image to show, the address to open and a status String.
 */
package com.dranemex.newtiku.network.bean.main;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 弹窗广告
 */
public class AdBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String link_address;
        private String phone_img;
        private String status;

        public String getLink_address() {
            return link_address;
        }

        public String getPhone_img() {
            return phone_img;
        }

        /**
         * Returned as the raw String; no conversion is done here.
         */
        public String getStatus() {
            return status;
        }
    }
}
