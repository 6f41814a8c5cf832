/*
 * Holds the single is_pop flag under result as a raw String; the shown code gives its values no
 * meaning.
 */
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

        private String is_pop;

        public String getIs_pop() {
            return is_pop;
        }
    }
}
