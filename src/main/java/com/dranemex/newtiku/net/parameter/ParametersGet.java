/*
 * GET request parameters. The URL is passed through the HttpUrlUtil singleton at construction, and
 * each added parameter is appended to the query string. Numbers are turned into text with
 * String.valueOf, so 42 is sent as "42".
 */
package com.dranemex.newtiku.net.parameter;

import com.orhanobut.logger.Logger;
import com.dranemex.newtiku.net.HttpUrlUtil;

import org.xutils.http.RequestParams;

/**
 * Get Params
 */
public class ParametersGet extends RequestParams {

    public ParametersGet(String url) {
        super(HttpUrlUtil.getInstance().adapt(url));
    }

    public void addParameter(String key, String value) {
        addQueryStringParameter(key, value);
    }

    public void addParameter(String key, int value) {
        addQueryStringParameter(key, String.valueOf(value));
    }

    public void addParameter(String key, long value) {
        addQueryStringParameter(key, String.valueOf(value));
    }


    /**
     * Any exception from the base toString is logged and an empty string is returned, so printing
     * a request cannot throw.
     */
    @Override
    public String toString() {
        try {
            return super.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage(), e);
            return "";
        }
    }
}
