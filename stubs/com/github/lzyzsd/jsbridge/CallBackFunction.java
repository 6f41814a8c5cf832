/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry here serves. Own code
 * written from the app's callers: carries one answer across the bridge (a handler's response to
 * the page, or the page's response to a callHandler from Java).
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
