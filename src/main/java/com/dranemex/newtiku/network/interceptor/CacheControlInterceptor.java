/*
 * An OkHttp interceptor that rewrites each outgoing request with a Cache-Control max-age of one
 * second before handing it down the chain.
 */
package com.dranemex.newtiku.network.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheControlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        CacheControl cacheControl = new CacheControl.Builder()
                .maxAge(1, TimeUnit.SECONDS)
                .build();
        // Request is immutable, so a rebuilt copy must replace the local variable before proceed.
        request = request.newBuilder()
                .cacheControl(cacheControl)
                .build();
        return chain.proceed(request);
    }
}
