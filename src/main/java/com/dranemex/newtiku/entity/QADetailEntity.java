/*
 * Holds one question's details in Info and a list of Comment replies; there are no paging fields
 * in this type. Every field has a getter only, so the values come from parsing.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 问题详情 (api/getNewtkQaDetail 的 result): 问题本身和第一页回答.
 */
public class QADetailEntity {

    private Info info;
    private List<Comment> comment;

    public Info getInfo() {
        return info;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public static class Info {
        private String tid;
        private String title;
        private String message;
        private String username;
        private String avatar;
        /**
         * reply_num is the count sent by the server and need not equal the size of comment, which
         * holds only the list that came back.
         */
        private int reply_num;

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getReply_num() {
            return reply_num;
        }
    }

    public static class Comment {
        private String username;
        private String avatar;
        private String message;
        /**
         * 秒数时间戳
         */
        private String create_time;
        /**
         * is_teacher is a primitive int flag, so a missing key reads as 0.
         */
        private int is_teacher;

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Kept as a string of seconds, so it must be parsed and multiplied by 1000 before use with
         * millisecond time APIs.
         */
        public String getCreate_time() {
            return create_time;
        }

        public int getIs_teacher() {
            return is_teacher;
        }
    }
}
