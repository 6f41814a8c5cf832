/*
 * Holds what a video download needs under result: an id, a title, the file address and its size.
 */
package com.dranemex.newtiku.network.bean.video;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 视频下载参数
 */
public class LessonVideoDownMsg extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String wk_id;
        private String title;
        /**
         * 视频文件的下载地址
         */
        private String url;
        /**
         * 文件大小（字节）
         */
        private String total_size;

        public String getWk_id() {
            return wk_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        /**
         * A String; Long.parseLong throws on a null or non-numeric value, so check it before
         * parsing.
         */
        public String getTotal_size() {
            return total_size;
        }
    }
}
