/*
 * Lets binding code pass one typed value to an action supplied by the caller.
 */
package com.dranemex.newtiku.library_base.binding.command;

/**
 * 带一个参数的绑定动作
 */
public interface BindingConsumer<T> {
    void call(T t);
}
