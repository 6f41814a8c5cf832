/*
 * POST request parameters. The URL is adapted through HttpUrlUtil, and every added value goes into
 * the request body. Numeric overloads forward through the String overload, while the File and
 * Object overloads pass an optional content type and file name on to xUtils.
 */
package com.dranemex.newtiku.net.parameter;

import com.orhanobut.logger.Logger;
import com.dranemex.newtiku.net.HttpUrlUtil;

import java.io.File;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * Post parms
 */
public class ParametersPost extends RequestParams {

    public ParametersPost(String url) {
        super(HttpUrlUtil.getInstance().adapt(url));
        // The method is set right after construction, so every instance is sent as POST no matter
        // what the base default is.
        setMethod(HttpMethod.POST);
    }

    public void addParameter(String key, String value) {
        super.addBodyParameter(key, value);
    }

    /**
     * An int such as 2 is forwarded as the text "2", the same way the long overload handles its
     * value.
     */
    public void addParameter(String key, int value) {
        addParameter(key, String.valueOf(value));
    }

    public void addParameter(String key, long value) {
        addParameter(key, String.valueOf(value));
    }

    public void addParameter(String key, File file) {
        addBodyParameter(key, file);
    }

    public void addParameter(String key, File file, String type) {
        addBodyParameter(key, file, type);
    }

    /**
     * Sends an arbitrary value as a body part with the given content type.
     */
    public void addParameter(String key, Object value, String type) {
        addBodyParameter(key, value, type);
    }

    public void addParameter(String key, Object value, String filename, String type) {
        addBodyParameter(key, value, filename, type);
    }

    /**
     * Logs and swallows exceptions from the base toString, returning an empty string instead.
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
