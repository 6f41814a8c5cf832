package com.dranemex.newtiku.net;

/**
 * 替身服务器的地址 (例如 http://127.0.0.1:8080); 为空时使用字符串资源里的地址.
 */
class ServerConfig {
    private static String server;

    static String getServer() {
        return server != null ? server : System.getProperty("newtiku.server");
    }

    static void setServer(String value) {
        server = value;
    }
}
