/*
 * Immutable pair of a platform's error code and message, built by the login classes when
 * authorization fails.
 */
package com.dranemex.newtiku.util.third;

/**
 * 第三方登录失败: 平台给出的错误码和信息.
 */
public class LoginError {

    private final int code;
    private final String message;

    public LoginError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
