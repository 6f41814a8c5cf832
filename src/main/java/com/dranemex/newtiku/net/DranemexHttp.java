/*
 * Sends xUtils GET and POST requests, signs POSTs, and records each call under the Context that
 * started it, so cancelCallByActivity can cancel them together. Post and Get both set the
 * callback's offline URL to the request URI, start the call through x.http(), then call start,
 * which reports onStart with the loading text and files the handle. The cookie helpers copy the
 * session value into the xUtils cookie store for each API host and copy stored cookies into the
 * WebView cookie manager.
 */
package com.dranemex.newtiku.net;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.network.util.Md5Util;

import org.xutils.common.Callback;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 老版本的 HTTP 工具 (xUtils).
 * Post 带签名: 方法名 + 密钥 + 时间戳 的 MD5 作为 sign, 与 time 一起放进请求体.
 * 请求按发起的 Context 记录, 页面销毁时 cancelCallByActivity 取消它的请求.
 */
public class DranemexHttp {

    /** 登录后保存的会话 cookie 名 */
    public static final String COOKIE_ZLID = "zlid";

    /**
     * Weak keys: an entry disappears once its Context is no longer referenced elsewhere; all
     * access is synchronized on the map itself.
     */
    private static final Map<Context, List<Callback.Cancelable>> CALLS = new WeakHashMap<>();

    public static Callback.Cancelable Post(Context context, String functionName, String secretKey,
                                           ParametersPost params, HttpCallBack<?> callBack) {
        return Post(context, functionName, secretKey, params, false, callBack);
    }

    public static Callback.Cancelable Post(Context context, String functionName, String secretKey,
                                           ParametersPost params, boolean showDialog, HttpCallBack<?> callBack) {
        // Unix time in seconds, sent as time and also used in the signature, so the two always
        // match.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        params.addParameter("time", time);
        params.addParameter("sign", sign(functionName, secretKey, time));
        callBack.setOfflineUrl(params.getUri());
        Callback.Cancelable cancelable = x.http().post(params, callBack);
        start(context, cancelable, showDialog, callBack);
        return cancelable;
    }

    public static Callback.Cancelable Get(Context context, ParametersGet params, HttpCallBack<?> callBack) {
        return Get(context, params, false, callBack);
    }

    public static Callback.Cancelable Get(Context context, ParametersGet params, boolean showDialog,
                                          HttpCallBack<?> callBack) {
        callBack.setOfflineUrl(params.getUri());
        Callback.Cancelable cancelable = x.http().get(params, callBack);
        start(context, cancelable, showDialog, callBack);
        return cancelable;
    }

    /**
     * 签名: md5(方法名 + 密钥 + 时间戳), 空值按 "" 计.
     */
    static String sign(String functionName, String secretKey, String time) {
        // A null name or key counts as empty: name "a", key "b" and time "100" sign the MD5 of
        // "ab100".
        return Md5Util.getStringMd5((functionName == null ? "" : functionName)
                + (secretKey == null ? "" : secretKey) + time);
    }

    private static void start(Context context, Callback.Cancelable cancelable, boolean showDialog,
                              HttpCallBack<?> callBack) {
        // With a null Context the loading text is null and the call is not recorded.
        callBack.onStart(context, cancelable, showDialog,
                context == null ? null : context.getString(R.string.loading), true);
        if (context == null) return;
        synchronized (CALLS) {
            List<Callback.Cancelable> list = CALLS.get(context);
            if (list == null) {
                list = new ArrayList<>();
                CALLS.put(context, list);
            }
            // 已结束的请求不再保留
            for (Iterator<Callback.Cancelable> it = list.iterator(); it.hasNext(); ) {
                // Cancelled handles are pruned before adding, so the list does not keep growing
                // with them.
                if (it.next().isCancelled()) it.remove();
            }
            list.add(cancelable);
        }
    }

    /**
     * 取消这个 Context (页面) 发起的全部请求.
     */
    public static void cancelCallByActivity(Context context) {
        List<Callback.Cancelable> list;
        synchronized (CALLS) {
            // The list is taken out under the lock and cancelled outside it, so a second call for
            // the same Context finds nothing.
            list = CALLS.remove(context);
        }
        if (list == null) return;
        for (Callback.Cancelable cancelable : list) {
            if (!cancelable.isCancelled()) cancelable.cancel();
        }
    }

    /**
     * 登录后把会话 zlid 存成各接口域名的 cookie.
     */
    public static void addCookie(String zlid) {
        for (String base : bases()) {
            URI uri = URI.create(base);
            // Same name, path "/" and version 0 for every host; the domain is the host alone,
            // without port.
            HttpCookie cookie = new HttpCookie(COOKIE_ZLID, zlid);
            cookie.setDomain(uri.getHost());
            cookie.setPath("/");
            cookie.setVersion(0);
            DbCookieStore.INSTANCE.add(uri, cookie);
        }
    }

    /**
     * 把保存的 cookie 交给 WebView.
     */
    public static void saveWebViewCookie() {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        // Each cookie goes to its own domain, and flush persists them.
        for (HttpCookie cookie : DbCookieStore.INSTANCE.getCookies()) {
            manager.setCookie(cookie.getDomain(), cookie.getName() + "=" + cookie.getValue());
        }
        manager.flush();
    }

    /**
     * 把保存的 cookie 写给 WebView 的指定域名.
     */
    public static void synCookies(Context context, String domain) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (HttpCookie cookie : DbCookieStore.INSTANCE.getCookies()) {
            // Every stored cookie is written under the one given domain, whatever domain it was
            // saved for.
            manager.setCookie(domain, cookie.getName() + "=" + cookie.getValue());
        }
        manager.flush();
    }

    private static List<String> bases() {
        Context app = ApplicationEx.getInstance();
        List<String> list = new ArrayList<>();
        for (int res : new int[]{R.string.edu_url, R.string.passport_api, R.string.bbs_url}) {
            String adapted = HttpUrlUtil.getInstance().adapt(app.getString(res));
            Uri uri = Uri.parse(adapted);
            list.add(uri.getScheme() + "://" + uri.getAuthority() + "/");
        }
        return list;
    }
}
