/*
 * A RuntimeException carrying a numeric code and a message. HandleErrorInterceptor fills the code
 * with the server's errNo, not with an HTTP status.
 */
package com.dranemex.newtiku.network.interceptor;

/**
 * 自定义异常错误
 */
public class MyException extends RuntimeException {

    private int httpCode;
    private String errMsg;

    public int getHttpCode() {
        return httpCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public MyException(int httpCode, String errMsg) {
        super(errMsg);
        this.httpCode = httpCode;
        this.errMsg = errMsg;
    }
}
