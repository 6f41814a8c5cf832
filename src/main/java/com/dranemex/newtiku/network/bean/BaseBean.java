/*
 * Common response header shared by the result beans; an int errNo starts at 0, so a response
 * without it reads as success.
 */
package com.dranemex.newtiku.network.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：errNo 为 0 表示成功，msg 为提示信息
 */
public class BaseBean implements Serializable {

    private int errNo;
    private String msg;

    public int getErrNo() {
        return errNo;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
