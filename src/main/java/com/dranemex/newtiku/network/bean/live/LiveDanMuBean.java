/*
 * Wraps a page of live-room bullet comments as result.list, each entry holding the text, the
 * sender's uid and the sender's name. Entries expose only getters, so nothing in the shown code
 * changes an entry once it is built.
 */
package com.dranemex.newtiku.network.bean.live;

import com.dranemex.newtiku.network.bean.BaseBean;
import java.util.List;

/**
 * 直播间弹幕列表
 */
public class LiveDanMuBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String content;
            private String create_uid;
            private String username;

            public ListBean() {
            }

            /**
             * Builds an entry directly from its three values without parsing a response.
             */
            public ListBean(String content, String create_uid, String username) {
                this.content = content;
                this.create_uid = create_uid;
                this.username = username;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_uid() {
                return create_uid;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
