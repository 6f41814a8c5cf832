/*
 * Generic response with errNo, msg and a typed result; errNo is an Integer, so callers must
 * null-check it before comparing.
 */
package com.dranemex.newtiku.network.bean;

import java.io.Serializable;

/**
 * 带 result 的通用返回：errNo、msg 和泛型结果；errNo 缺失时为 null
 */
public class BaseBeanNew<T> implements Serializable {

    private Integer errNo;
    private String msg;
    private T result;

    public Integer getErrNo() {
        return errNo;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
