package com.dranemex.newtiku.net;

/**
 * 替身服务器的地址 (例如 http://127.0.0.1:8080); 为空时使用字符串资源里的地址.
 */
class ServerConfig {
    static String getServer() {
        return System.getProperty("newtiku.server");
    }
}
