/*
 * LOGIN is the single route action kind.
 */
package com.dranemex.newtiku.router;

/**
 * 路由动作类型.
 */
public enum ActionType {
    LOGIN
}
