/*
 * Keeps the app's HTTP cookies in a singleton's in-memory list that is mirrored as JSON in MMKV
 * under the key "cookie". getCookieList loads that JSON only while the list is empty, and
 * setCookieList, setSingleCookie and clearCookie each update both copies. hasSessionId looks for a
 * session cookie and wipes everything when none is found. setCookies copies the stored cookies
 * into the WebView CookieManager for one URL.
 */
package com.dranemex.newtiku.network.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.network.config.ApiConfig;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Cookie;

public class NetWorkUtil {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    public volatile static NetWorkUtil mInstance;

    public NetWorkUtil() {

    }

    public static NetWorkUtil getInstance() {
        if (null == mInstance) {
            synchronized (NetWorkUtil.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * CopyOnWriteArrayList lets callers iterate the list handed out by getCookieList while other
     * threads change it.
     */
    private final List<Cookie> cookieList = new CopyOnWriteArrayList<>();

    public synchronized void clearCookie() {
        MMKV.defaultMMKV().putString("cookie", "");
        cookieList.clear();
    }

    public synchronized List<Cookie> getCookieList() {
        // An empty list triggers a reload from MMKV; after clearCookie the stored empty string
        // keeps it empty instead of restoring old cookies.
        if (cookieList.size() == 0) {
            String cookieJson = MMKV.defaultMMKV().getString("cookie", "");
            try {
                if (!TextUtils.isEmpty(cookieJson)) {

                    Type type = new TypeToken<List<Cookie>>() {
                    }.getType();

                    List<Cookie> cookies = (List<Cookie>) GsonUtils.fromLocalJson(cookieJson, type);
                    cookieList.addAll(cookies);
                }
            } catch (Exception e) {
                // A parse failure is only logged, and the list stays as it was.
                Logger.v("旧版覆盖解析错误");
            }
        }
        // Returns the shared field itself, not a copy, so callers' changes reach the in-memory
        // cookies but not MMKV.
        return cookieList;
    }

    public boolean hasSessionId() {
        try {
            List<Cookie> cookies = getCookieList();
            for (int i = 0; i < cookies.size(); i++) {
                // The name match ignores case here, while removeCookieByName compares exactly.
                if ("zkbsessionid".equalsIgnoreCase(cookies.get(i).name())) {
                    return true;
                }
            }
            // When no session cookie is found, both the memory list and the persisted JSON are
            // wiped, dropping every other stored cookie too.
            clearCookie();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    public synchronized void setCookieList(List<Cookie> cookieList) {
        try {
            // A null argument leaves existing cookies untouched; an empty list clears them and
            // persists the emptied list.
            if (cookieList != null) {
                this.cookieList.clear();
                this.cookieList.addAll(cookieList);
                MMKV.defaultMMKV().putString("cookie", GsonUtils.toJson(this.cookieList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setCookies(Context context, String url) {
        try {
            Logger.v("setCookies str = " + url);
            CookieManager cookieManager = CookieManager.getInstance();
            // CookieSyncManager.getInstance() in the loop requires createInstance to have run
            // first.
            CookieSyncManager.createInstance(context);
            cookieManager.setAcceptCookie(true);
            List<Cookie> cookies = NetWorkUtil.getInstance().getCookieList();
            Logger.v("setCookies：" + cookies.toString());

            for (Cookie cookie : cookies) {

                if (cookie != null && !TextUtils.isEmpty(cookie.toString())) {
                    // Each cookie is written in its toString form under the given url, with a sync
                    // after every one.
                    cookieManager.setCookie(url, cookie.toString());
                    CookieSyncManager.getInstance().sync();
                }
            }

        } catch (Exception e) {
            // Failures are reported to Bugly and logged, so the caller never sees an exception.
            CrashReport.postCatchedException(e);
            Logger.v("cookie错误：" + e.getMessage());
        }

    }


    private void removeDuplicateCookies(List<Cookie> cookieList) {
        if (cookieList == null || cookieList.size() <= 1) {
            return;
        }
        // 根据 name 进行去重，保留第一个
        Set<String> seen = new HashSet<>();
        Iterator<Cookie> iterator = cookieList.iterator();
        while (iterator.hasNext()) {
            Cookie cookie = iterator.next();
            String key = cookie.name();
            if (seen.contains(key)) {
                iterator.remove();
            } else {
                seen.add(key);
            }
        }
    }

    public synchronized void setSingleCookie(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            // Loads persisted cookies first; otherwise the save below would overwrite MMKV with
            // only the new cookie.
            getCookieList();
            // Removing by name first keeps one cookie per key, so repeated calls replace the
            // value.
            removeCookieByName(key);
            String domain = ApiConfig.getH5Domain();
            // The value is URL-encoded as UTF-8, so a space becomes "+", and the domain comes from
            // ApiConfig.getH5Domain().
            Cookie.Builder builder = new Cookie.Builder()
                    .name(key)
                    .value(URLEncoder.encode(value, "UTF-8"))
                    .domain(domain)
                    .path("/");

            // 365*24*60*60 is 31,536,000 as an int; the final 1000L makes the product the long
            // 31,536,000,000, which would overflow an int.
            long oneYearInMillis = 365 * 24 * 60 * 60 * 1000L;//    有效期设置为1年
            builder.expiresAt(System.currentTimeMillis() + oneYearInMillis);

            Cookie cookie = builder.build();
            cookieList.add(cookie);
            MMKV.defaultMMKV().putString("cookie", GsonUtils.toJson(cookieList));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void removeCookieByName(String name) {
        // Walks backwards so that removing index i does not shift elements the loop has yet to
        // visit.
        for (int i = cookieList.size() - 1; i >= 0; i--) {
            if (name.equals(cookieList.get(i).name())) {
                cookieList.remove(i);
            }
        }
    }

    public static long getCurrentTime() {
        // Seconds since the epoch, with the millisecond remainder truncated.
        return System.currentTimeMillis() / 1000;
    }
}
