/*
 * Keeps cookies only from login responses (paths containing loginByUserName or loginByPhone),
 * storing them in NetWorkUtil's singleton and dropping cookies from all other responses. It then
 * attaches the stored, unexpired cookies to every request, whatever the host.
 */
package com.dranemex.newtiku.network.interceptor;

import com.dranemex.newtiku.network.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistenceCookieJar implements CookieJar {

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (url.encodedPath().contains("loginByUserName") || url.encodedPath().contains("loginByPhone")) {
            NetWorkUtil.getInstance().setCookieList(cookies);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        List<Cookie> cookies1 = NetWorkUtil.getInstance().getCookieList();
        if (cookies1 != null && !cookies1.isEmpty()) {
            // Iterates over a copy, so changes to the stored list made during the loop cannot
            // disturb it.
            List<Cookie> savedCookies = new ArrayList<>(cookies1);
            for (Cookie cookie : savedCookies) {
                // expiresAt is in epoch milliseconds. Expired cookies are skipped here but stay in
                // the store.
                if (cookie != null && cookie.expiresAt() >= System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        }
        // Returns an empty list rather than null when nothing is stored.
        return cookies;
    }
}
