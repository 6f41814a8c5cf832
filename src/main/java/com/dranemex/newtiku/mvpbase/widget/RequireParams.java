/*
 * Two ordered maps: params are sent with the request and printed by toString, while localAttrs are
 * never sent.
 */
package com.dranemex.newtiku.mvpbase.widget;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数: put 的值随请求发送, LocalAttr 只留在本地 (回调里按原样取回).
 */
public class RequireParams {

    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, Object> localAttrs = new LinkedHashMap<>();

    /**
     * Returns this for chaining; a repeated key replaces the earlier value.
     */
    public RequireParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void addLocalAttr(String key, Object value) {
        localAttrs.put(key, value);
    }

    public Object getLocalAttr(String key) {
        return localAttrs.get(key);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
