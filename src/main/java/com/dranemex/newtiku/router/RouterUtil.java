/*
 * Stores one pending action per host and hands it out once.
 */
package com.dranemex.newtiku.router;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 保存各页面 (Activity / Fragment) 等待执行的路由动作; 取出即移除.
 */
public class RouterUtil {

    /**
     * Weak keys drop entries whose host has been collected; a later put replaces the earlier
     * action.
     */
    private static final Map<Object, RouterAction> PENDING = new WeakHashMap<>();

    public static synchronized void putAction(Object host, RouterAction action) {
        PENDING.put(host, action);
    }

    public static synchronized RouterAction getAction(Object host) {
        return PENDING.remove(host);
    }
}
