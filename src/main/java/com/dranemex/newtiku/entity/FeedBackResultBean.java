/*
 * Pairs a count num with a list of FeedBackResultListBean entries. num is stored on its own and is
 * not taken from the list's size.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

public class FeedBackResultBean {

    private int num;
    private List<FeedBackResultListBean> list;

    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setList(List<FeedBackResultListBean> list) {
        this.list = list;
    }

    public List<FeedBackResultListBean> getList() {
        return list;
    }
}
