/*
 * Carries only its action type, and that public field can be reassigned after construction.
 */
package com.dranemex.newtiku.router;

/**
 * 等待执行的路由动作 (例如登录成功后要继续的动作).
 */
public class RouterAction {
    public ActionType type;

    public RouterAction(ActionType type) {
        this.type = type;
    }
}
