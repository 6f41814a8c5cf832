/*
 * LiveData for one-shot events. setValue raises a pending flag, and each observer is wrapped so
 * the first wrapper to see the flag clears it and forwards the value. The other wrappers skip it,
 * and so do observers attached later.
 */
package com.dranemex.newtiku.library_base.bus.event;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 只分发一次的 LiveData：每次 setValue 后只有一个观察者收到一次，配置变化后不会重复收到旧值
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, t -> {
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // The flag must be set before super.setValue, which dispatches to active observers right
        // away; postValue also ends up here on the main thread.
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * 用于无数据的事件
     */
    @MainThread
    public void call() {
        setValue(null);
    }
}
