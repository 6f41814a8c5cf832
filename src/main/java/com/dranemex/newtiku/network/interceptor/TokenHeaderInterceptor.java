/*
 * Adds the headers in a map to every outgoing request before passing it on.
 */
package com.dranemex.newtiku.network.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共请求头（设备、版本、来源等）
 */
public class TokenHeaderInterceptor implements Interceptor {

    /**
     * Holds the caller's map itself, so later changes to that map show up in subsequent requests.
     */
    private final Map<String, String> headers;

    public TokenHeaderInterceptor(HashMap<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    // header() replaces any value already set under that name; entries with a null
                    // key or value are skipped above.
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return chain.proceed(builder.build());
    }
}
