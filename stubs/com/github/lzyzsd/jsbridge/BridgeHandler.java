/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry here serves. Own code
 * written from the app's callers: a Java handler the page calls by name; it answers the page
 * through the function it is given.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
