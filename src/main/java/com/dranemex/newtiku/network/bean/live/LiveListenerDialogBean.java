package com.dranemex.newtiku.network.bean.live;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 视频/直播中弹出框的数据
 */
public class LiveListenerDialogBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String title;
        private String content;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }
    }
}
