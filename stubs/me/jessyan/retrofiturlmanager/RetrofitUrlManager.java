/*
 * Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager), which no registry here
 * serves. Only the members the app calls, doing the library's work: an OkHttp interceptor swaps
 * the scheme, host and port (and base path) of each request for the domain registered under its
 * "Domain-Name" header, or for the global domain when it has none. Last, the stand-in server
 * setting (com.dranemex.newtiku.standin.ServerSetting) points the result at the stand-in server
 * when it is set.
 */
package me.jessyan.retrofiturlmanager;

import com.dranemex.newtiku.standin.ServerSetting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {

    public static final String DOMAIN_NAME = "Domain-Name";
    private static final String GLOBAL_DOMAIN_NAME = "me.jessyan.retrofiturlmanager.globalDomainName";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    private final Interceptor interceptor = chain -> chain.proceed(processRequest(chain.request()));

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    private Request processRequest(Request request) {
        if (request == null) {
            return request;
        }
        Request.Builder newBuilder = request.newBuilder();
        String domainName = request.header(DOMAIN_NAME);
        HttpUrl domain;
        if (domainName != null) {
            domain = domains.get(domainName);
            newBuilder.removeHeader(DOMAIN_NAME);
        } else {
            domain = domains.get(GLOBAL_DOMAIN_NAME);
        }
        HttpUrl url = request.url();
        if (domain != null) {
            url = replaceBase(url, domain);
        }
        return newBuilder.url(ServerSetting.redirect(url)).build();
    }

    private static HttpUrl replaceBase(HttpUrl url, HttpUrl domain) {
        HttpUrl.Builder builder = url.newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port());
        String basePath = domain.encodedPath();
        if (basePath.length() > 1) {
            String base = basePath.endsWith("/") ? basePath.substring(0, basePath.length() - 1) : basePath;
            if (!url.encodedPath().startsWith(base + "/")) {
                builder.encodedPath(base + url.encodedPath());
            }
        }
        return builder.build();
    }

    public void setGlobalDomain(String globalDomain) {
        putDomain(GLOBAL_DOMAIN_NAME, globalDomain);
    }

    public void putDomain(String domainName, String domainUrl) {
        if (domainName == null || domainUrl == null) {
            throw new NullPointerException("domainName and domainUrl cannot be null");
        }
        HttpUrl url = HttpUrl.parse(domainUrl);
        if (url == null) {
            throw new IllegalArgumentException("You've configured an invalid url : " + domainUrl);
        }
        domains.put(domainName, url);
    }

    public void clearAllDomain() {
        domains.clear();
    }

}
