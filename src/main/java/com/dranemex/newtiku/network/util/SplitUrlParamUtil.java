/*
 * Parses the query part of a URL, or a bare query string, into a map of decoded key/value pairs.
 * Pieces without '=' or with an empty key are skipped. Any exception is logged and ends parsing,
 * and the pairs collected so far are returned.
 */
package com.dranemex.newtiku.network.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class SplitUrlParamUtil {
    /*
    * 通过url截取字符串
    * */
    private static String TruncateUrlPage(String strURL){
        String strAllParam;

        strURL = strURL.trim();
        // Takes everything after the first '?'; with no '?', indexOf is -1 and the whole string is
        // kept.
        strAllParam = strURL.substring(strURL.indexOf("?") + 1);

        return strAllParam;
    }

    public static Map<String, String> urlSplit(String url) {
        Map<String, String> strUrlParam = new HashMap<>();
        try {
            if(TextUtils.isEmpty(url)){
                return strUrlParam;
            }
            // A bare "a=1&b=2" becomes "?a=1&b=2", which truncation then turns back into
            // "a=1&b=2".
            url = !url.contains("?") ? "?" + url : url;
            // Keys and values are decoded after splitting, so %26 and %3D stay inside them.

            LogUtils.v("分割的URL：" + url);
            //根据url分割参数
            url = TruncateUrlPage(url);
            if (url == null) {
                return strUrlParam;
            }
            String[] arrSplit = url.split("[&]");
            for (String strSplit : arrSplit) {
                if (strSplit.contains("=")) {
                    // Splits at the first '=', so "x=a=b" gives key x and value "a=b".
                    int equalIndex = strSplit.indexOf("=");
                    //解析出键值
                    String key = EncodeUtils.urlDecode(strSplit.substring(0, equalIndex));
                    String value = EncodeUtils.urlDecode(strSplit.substring(equalIndex + 1));
                    if (!TextUtils.isEmpty(key)) {
                        // Later duplicates overwrite earlier ones: "a=1&a=2" leaves a mapped to
                        // "2".
                        strUrlParam.put(key, value);
                    }
                }
            }

        } catch (Exception e) {
            LogUtil.e("错误："+e.getMessage());

        }

        return strUrlParam;
    }
}
