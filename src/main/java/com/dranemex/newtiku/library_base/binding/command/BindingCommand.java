/*
 * Wraps one of two callbacks. Each constructor fills only its own field, so a command holds either
 * a no-argument action or a consumer.
 */
package com.dranemex.newtiku.library_base.binding.command;

/**
 * 布局中绑定的命令：点击等事件交给 ViewModel 里的动作执行
 */
public class BindingCommand<T> {

    private BindingAction execute;
    private BindingConsumer<T> consumer;

    /**
     * @param execute 触发时执行的无参动作
     */
    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    /**
     * @param execute 触发时执行的带参动作
     */
    public BindingCommand(BindingConsumer<T> execute) {
        this.consumer = execute;
    }

    /**
     * 执行无参动作
     */
    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }

    /**
     * 执行带参动作；只注册了无参动作时执行无参动作
     */
    public void execute(T parameter) {
        // Example: a command built from a BindingAction and called as execute("abc") drops "abc"
        // and runs call(); a command built from a consumer does nothing on execute().
        if (consumer != null) {
            consumer.call(parameter);
        } else if (execute != null) {
            execute.call();
        }
    }
}
