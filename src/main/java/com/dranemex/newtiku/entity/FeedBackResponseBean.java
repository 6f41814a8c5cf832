/*
 * Holds a response envelope of an error number, an execution time and one FeedBackResultBean. Each
 * is stored and returned as given with no checks, and result stays null until set.
 */
package com.dranemex.newtiku.entity;

public class FeedBackResponseBean {

    private int errNo;
    private int exeTime;
    private FeedBackResultBean result;

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public int getErrNo() {
        return errNo;
    }

    public void setResult(FeedBackResultBean result) {
        this.result = result;
    }

    public FeedBackResultBean getResult() {
        return result;
    }

    public void setExeTime(int exeTime) {
        this.exeTime = exeTime;
    }

    public int getExeTime() {
        return exeTime;
    }
}
