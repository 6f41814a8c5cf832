/*
 * One question row in the Q&A list: the ids and text as strings, and the reply count and teacher
 * flag as ints.
 */
package com.dranemex.newtiku.entity;

/**
 * 答疑列表的一条问题 (api/NewtkQaList 的 result 数组元素).
 */
public class QAEntity {

    private String tid;
    private String title;
    private String content;
    private String username;
    private String avatar;
    /**
     * pic is a single string, so a row carries at most one image address.
     */
    private String pic;
    private int reply_num;
    /**
     * have_teacher is a primitive int, so a missing key reads as 0.
     */
    private int have_teacher;

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPic() {
        return pic;
    }

    public int getReply_num() {
        return reply_num;
    }

    public int getHave_teacher() {
        return have_teacher;
    }
}
