/*
 * Process-wide event bus built on one serialized PublishSubject. post pushes any object into it
 * and toObservable narrows it to one type, so a subscriber only sees events posted after it
 * subscribes.
 */
package com.dranemex.newtiku.library_base.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 发出的对象送给所有按其类型订阅（toObservable）的观察者
 */
public class RxBus {

    private static volatile RxBus mDefaultInstance;

    private final Subject<Object> mBus;

    public RxBus() {
        // toSerialized lets post be called from several threads at once without breaking the
        // subject's call order.
        mBus = PublishSubject.create().toSerialized();
    }

    public static RxBus getDefault() {
        if (mDefaultInstance == null) {
            synchronized (RxBus.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new RxBus();
                }
            }
        }
        return mDefaultInstance;
    }

    /**
     * 发送事件
     */
    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * 根据传递的 eventType 类型返回特定类型的被观察者
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType keeps instances of eventType, so subclasses of it are delivered too.
        return mBus.ofType(eventType);
    }

    public boolean hasObservers() {
        return mBus.hasObservers();
    }
}
