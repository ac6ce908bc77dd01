/*
 * Generic observer base that registers its subscription in DisposableManager under the given key
 * and only prints errors; subclasses supply onNext.
 */
package com.raldalin.zddplayer.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    private final String mKey;

    public BaseObserver(String key) {
        mKey = key;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableManager.getInstance().add(mKey, d);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
