/*
 * Holds video questions and answers under result.a_list: each question has the asker's username,
 * its content and a reply_list.
 */
package com.dranemex.newtiku.network.bean.video;

import com.dranemex.newtiku.network.bean.BaseBean;
import java.util.List;

/**
 * 视频问答列表
 */
public class VideoQaListBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<AListBean> a_list;

        public List<AListBean> getA_list() {
            return a_list;
        }

        public static class AListBean {

            private String username;
            private String content;
            private List<ReplyListBean> reply_list;

            public String getUsername() {
                return username;
            }

            public String getContent() {
                return content;
            }

            /**
             * May be null for a question with no replies field, so check before iterating.
             */
            public List<ReplyListBean> getReply_list() {
                return reply_list;
            }

            /**
             * Exposes only is_teacher, so a reply's text and author are not read through this
             * class.
             */
            public static class ReplyListBean {

                private String is_teacher;

                public String getIs_teacher() {
                    return is_teacher;
                }
            }
        }
    }
}
