/*
 * post pushes into a serialized PublishSubject, so events posted from several threads are
 * delivered one at a time. toObservable filters by class; for example, a String.class subscriber
 * sees only String events.
 */
package com.raldalin.zddplayer.base;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：事件在发送的线程上同步送达，订阅者只收到订阅之后发送的、指定类型的事件
 */
public class RxBus2 {
    private static volatile RxBus2 instance;
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus2() {
    }

    public static RxBus2 getInstance() {
        // Double-checked locking: volatile lets the unlocked check see only a fully built
        // instance.
        if (instance == null) {
            synchronized (RxBus2.class) {
                if (instance == null) {
                    instance = new RxBus2();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }
}
