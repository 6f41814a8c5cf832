/*
 * Lets subclasses inspect each response's text and URL without consuming the body. It buffers the
 * whole body, decodes a copy with the declared charset or UTF-8, and passes it to the abstract
 * intercept, whose returned Response goes back up the chain.
 */
package com.dranemex.newtiku.network.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 读取返回内容的拦截器基类：把请求地址和返回文本交给子类处理，返回体本身不被消耗
 */
public abstract class ResponseBodyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // Reads the entire body into memory; Long.MAX_VALUE asks for everything the source
            // has.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(StandardCharsets.UTF_8);
            }
            // Reading a clone leaves the original buffer full, so whoever reads the body later
            // still gets all of it.
            return intercept(response, url, buffer.clone().readString(charset));
        }
        return response;
    }

    abstract Response intercept(Response response, String url, String body) throws IOException;
}
