/*
 * Whole-string regex checks for phone numbers, e-mail addresses and URLs.
 */
package com.dranemex.newtiku.library_base.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验：手机号、邮箱、网址等
 */
public class RegexUtils {

    /**
     * 简单手机号：1 开头的 11 位数字
     */
    public static final String REGEX_MOBILE_SIMPLE = "^[1]\\d{10}$";
    public static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    public static final String REGEX_URL = "[a-zA-Z]+://[^\\s]*";

    public static boolean isMobileSimple(CharSequence input) {
        return isMatch(REGEX_MOBILE_SIMPLE, input);
    }

    public static boolean isEmail(CharSequence input) {
        return isMatch(REGEX_EMAIL, input);
    }

    public static boolean isURL(CharSequence input) {
        return isMatch(REGEX_URL, input);
    }

    /**
     * 整个 input 匹配 regex 时返回 true；input 为空返回 false
     */
    public static boolean isMatch(String regex, CharSequence input) {
        // Pattern.matches compiles the regex on each call.
        return !TextUtils.isEmpty(input) && Pattern.matches(regex, input);
    }
}
