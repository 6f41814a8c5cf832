/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in.
 */
package com.yuntongxun.ecsdk.core.util;

public class StringUtil {

    /** Null becomes the empty string; other text is kept as it is. */
    public static String normalize(String text) {
        return text == null ? "" : text;
    }
}
