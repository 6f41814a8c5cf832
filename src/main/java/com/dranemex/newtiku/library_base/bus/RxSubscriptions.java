/*
 * Static holder, shared by the whole process, for RxBus subscriptions, which are disposed on
 * remove or clear.
 */
package com.dranemex.newtiku.library_base.bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 管理 RxBus 的订阅关系：add 保存，remove 解除并移除
 */
public class RxSubscriptions {

    private static CompositeDisposable mSubscriptions = new CompositeDisposable();

    public static boolean isDisposed() {
        return mSubscriptions.isDisposed();
    }

    /**
     * 保存订阅后的 subscription
     */
    public static void add(Disposable s) {
        if (s != null) {
            mSubscriptions.add(s);
        }
    }

    /**
     * 取消订阅
     */
    public static void remove(Disposable s) {
        if (s != null) {
            // CompositeDisposable.remove also disposes the subscription, ending it rather than
            // only forgetting it.
            mSubscriptions.remove(s);
        }
    }

    /**
     * 取消所有订阅
     */
    public static void clear() {
        // clear disposes every held subscription but leaves the container usable for later add
        // calls.
        mSubscriptions.clear();
    }
}
