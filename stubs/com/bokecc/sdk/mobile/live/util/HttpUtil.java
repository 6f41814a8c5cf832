/*
 * Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network.
 * The SDK's request log level, which the app sets; the stand-in makes no requests.
 */
package com.bokecc.sdk.mobile.live.util;

public class HttpUtil {
    public enum HttpLogLevel {
        NONE,
        GENERAL,
        DETAIL
    }

    public static HttpLogLevel LOG_LEVEL = HttpLogLevel.NONE;
}
