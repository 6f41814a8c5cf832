/*
 * Part of the stand-in for the app's backends (see StandInServer): the one setting that points
 * every base URL at the stand-in server. The JVM system property "newtiku.server" holds its base
 * URL (e.g. http://127.0.0.1:8080/); StandInServer.start() sets it. Unset, nothing is redirected.
 * Every way out of the app asks here: the Retrofit domains (through the RetrofitUrlManager
 * stand-in), and so can the old generation's string-resource bases and the danmu web socket.
 */
package com.dranemex.newtiku.standin;

import okhttp3.HttpUrl;

public final class ServerSetting {

    public static final String PROPERTY = "newtiku.server";
    /**
     * The stand-in's web socket (ws://127.0.0.1:port/), set by the server beside PROPERTY: the
     * danmu sockets go there, keeping their path and query.
     */
    public static final String SOCKET_PROPERTY = "newtiku.server.socket";

    private ServerSetting() {
    }

    /** The stand-in server's base URL ending in '/', or null when the setting is unset. */
    public static String baseUrl() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        value = value.trim();
        return value.endsWith("/") ? value : value + "/";
    }

    /** Sends an http(s) url to the stand-in server: same path and query, the server's host. */
    public static HttpUrl redirect(HttpUrl url) {
        HttpUrl server = baseUrl() == null ? null : HttpUrl.parse(baseUrl());
        if (url == null || server == null) {
            return url;
        }
        return url.newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
    }

    /**
     * The same for a url given as text, http(s) or ws(s) (a web socket keeps its ws scheme); text
     * that is no such url comes back unchanged.
     */
    public static String redirect(String url) {
        if (url == null || baseUrl() == null) {
            return url;
        }
        boolean socket = url.startsWith("ws://") || url.startsWith("wss://");
        HttpUrl parsed = HttpUrl.parse(socket ? url.replaceFirst("^ws", "http") : url);
        if (parsed == null) {
            return url;
        }
        String socketBase = System.getProperty(SOCKET_PROPERTY);
        HttpUrl socketServer = socket && socketBase != null ? HttpUrl.parse(socketBase.replaceFirst("^ws", "http")) : null;
        String redirected = socketServer == null ? redirect(parsed).toString()
                : parsed.newBuilder().scheme("http").host(socketServer.host()).port(socketServer.port()).build().toString();
        return socket ? redirected.replaceFirst("^http", "ws") : redirected;
    }
}
