/*
 * Read-only topic name and int rate; nothing in the class sets them.
 */
package com.dranemex.newtiku.entity;

/**
 * 智能刷题列表的一行 (列表版 presenter 用).
 */
public class IntelligentBrushPresenterEntity {

    private String topic_name;
    private int rate;

    public String getTopic_name() {
        return topic_name;
    }

    public int getRate() {
        return rate;
    }
}
