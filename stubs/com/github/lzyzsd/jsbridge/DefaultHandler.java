/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry here serves. Own code
 * written from the app's callers: the handler for page messages that name no registered
 * handler. It handles nothing and answers the page with an empty response, so a page waiting on
 * its callback is released.
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
