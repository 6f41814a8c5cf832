/*
 * POST parameters: besides the inherited query values, they hold the name and the key used for
 * signing and extra body parts, which may include files.
 */
package com.dranemex.newtiku.mvpbase.widget;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST 请求参数: 另带签名用的方法名和密钥, 以及文件等请求体部分.
 */
public class PostParams extends RequireParams {

    private String functionName;
    private String secretKey;
    /**
     * Insertion order is kept, and adding the same key again replaces the earlier value.
     */
    private final Map<String, Object> bodies = new LinkedHashMap<>();

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void addBody(String key, Object value) {
        bodies.put(key, value);
    }

    public Map<String, Object> getBodies() {
        return bodies;
    }
}
