/*
 * Holds an error response: an int error code, a message and result as a plain Object so any JSON
 * shape fits. errNo reads 0 until set.
 */
package com.dranemex.newtiku.network.interceptor;

/**
 * errNo 不为 0 的返回：错误码、错误信息和原样保留的 result
 */
public class ApiResponse {

    private int errNo;
    private String msg;
    private Object result;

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

    public void setResult(Object result) {
        this.result = result;
    }
}
