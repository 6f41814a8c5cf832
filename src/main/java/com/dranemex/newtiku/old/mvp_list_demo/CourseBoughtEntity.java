/*
 * Holds one bought lesson record with read-only accessors. There are no setters and only the
 * default constructor, so the fields stay null, and live_status stays 0, unless code writes the
 * private fields directly.
 */
package com.dranemex.newtiku.old.mvp_list_demo;

/**
 * 已购课程 (openapi/order/getBuyLesson 的一条 result).
 */
public class CourseBoughtEntity {
    private String lesson_name;
    private String pic;
    private String is_live;
    private int live_status;
    private String end;
    private String learn;
    private String length;
    private String type;

    public String getLesson_name() {
        return lesson_name;
    }

    public String getPic() {
        return pic;
    }

    public String getIs_live() {
        return is_live;
    }

    public int getLive_status() {
        return live_status;
    }

    public String getEnd() {
        return end;
    }

    public String getLearn() {
        return learn;
    }

    public String getLength() {
        return length;
    }

    public String getType() {
        return type;
    }
}
