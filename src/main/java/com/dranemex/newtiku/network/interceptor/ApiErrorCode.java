/*
 * Integer error codes shared as interface constants. The values are not contiguous: "other" is 10
 * and "no network" is 11.
 */
package com.dranemex.newtiku.network.interceptor;

public interface ApiErrorCode {

    /**错误码*/
    /**客户端认证失败*/
    int ERROR_CLIENT_AUTHORIZED = 1;
    /**用户认证失败*/
    int ERROR_USER_AUTHORIZED = 2;
    /**请求参数错误*/
    int ERROR_REQUEST_PARAM = 3;
    /**请求参数校验失败*/
    int ERROR_PARAM_CHECK = 4;
    /**无网络*/
    int ERROR_NO_INTERNET = 11;
    /**其他错误*/
    int ERROR_OTHER      = 10;

}
