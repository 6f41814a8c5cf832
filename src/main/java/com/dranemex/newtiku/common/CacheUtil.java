/*
 * Lazily created holder, shared across the process, for one object. The object is stored as
 * Object, so the reader casts it back to its real type.
 */
package com.dranemex.newtiku.common;

/**
 * 进程内共享的缓存：保存 MyApplication 启动的视频解密服务，播放器从这里取用
 */
public class CacheUtil {

    /**
     * volatile together with the double-checked lock makes sure only one instance is ever created;
     * reads and writes of drmServer itself take no lock.
     */
    private static volatile CacheUtil instance;

    private Object drmServer;

    public static CacheUtil getInstance() {
        if (instance == null) {
            synchronized (CacheUtil.class) {
                if (instance == null) {
                    instance = new CacheUtil();
                }
            }
        }
        return instance;
    }

    public Object getDRMServer() {
        return drmServer;
    }

    public void setDRMServer(Object drmServer) {
        this.drmServer = drmServer;
    }
}
