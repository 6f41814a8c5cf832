/*
 * No-argument callback that BindingCommand runs when its event fires.
 */
package com.dranemex.newtiku.library_base.binding.command;

/**
 * 无参数的绑定动作
 */
public interface BindingAction {
    void call();
}
