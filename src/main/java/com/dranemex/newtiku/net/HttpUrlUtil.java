/*
 * A lazily created singleton holds the offline switch; checkUrl reads a string resource, and adapt
 * splits the URL into origin, path and query so each part can be changed separately before
 * ServerSetting.redirect.
 */
package com.dranemex.newtiku.net;

import android.text.TextUtils;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.ServerSetting;

/**
 * 老版本请求地址的唯一出口: 字符串资源里的接口地址 (edu_api, passport_api ...) 都经 adapt 变成真正请求的地址.
 * - 线下服务器 (SelectServerActivity 选择) 时把主机换成 old_offline_server;
 * - 指定了替身服务器时 (ServerSetting, 系统属性 newtiku.server) 把主机换成它;
 * - 路径里重复的 "/" 合并成一个.
 */
public class HttpUrlUtil {

    private static volatile HttpUrlUtil instance;

    private boolean offlineServer;

    /**
     * Double-checked locking on a volatile field creates only one instance.
     */
    public static HttpUrlUtil getInstance() {
        if (instance == null) {
            synchronized (HttpUrlUtil.class) {
                if (instance == null) {
                    instance = new HttpUrlUtil();
                }
            }
        }
        return instance;
    }

    public void setOfflineServer(boolean offlineServer) {
        this.offlineServer = offlineServer;
    }

    public boolean isOfflineServer() {
        return offlineServer;
    }

    /**
     * 字符串资源里的地址, 经 adapt 处理后返回.
     */
    public String checkUrl(int resId) {
        return adapt(ApplicationEx.getInstance().getString(resId));
    }

    public String adapt(String url) {
        if (TextUtils.isEmpty(url)) return url;
        int schemeEnd = url.indexOf("://");
        // Empty input, or input with no "://", is returned untouched and skips redirect.
        if (schemeEnd < 0) return url;
        int pathStart = url.indexOf('/', schemeEnd + 3);
        String origin = pathStart < 0 ? url : url.substring(0, pathStart);
        String path = pathStart < 0 ? "" : url.substring(pathStart);
        // The offline replacement also drops any port from the original authority.
        if (offlineServer) {
            // 只换主机, 协议不变 (web socket 仍是 ws)
            origin = url.substring(0, schemeEnd + 3) + ApplicationEx.getInstance().getString(R.string.old_offline_server);
        }
        int query = path.indexOf('?');
        String pathPart = query < 0 ? path : path.substring(0, query);
        String queryPart = query < 0 ? "" : path.substring(query);
        // 替身服务器优先 (未设置时原样返回); web socket 保留 ws 协议
        return ServerSetting.redirect(origin + pathPart.replaceAll("/{2,}", "/") + queryPart);
    }

}
