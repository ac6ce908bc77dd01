/*
 * Process-wide registry that groups RxJava subscriptions by string key, one CompositeDisposable
 * per key, so all subscriptions for a key can be disposed together.
 */
package com.raldalin.zddplayer.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class DisposableManager {

    private static DisposableManager mManager;
    private Map<String,CompositeDisposable> map = new HashMap<>();

    private DisposableManager() {

    }

    public synchronized static DisposableManager getInstance() {
        if (mManager == null) {
            mManager = new DisposableManager();
        }
        return mManager;
    }

    public void add(String key, Disposable disposable) {
        // The first add for a key creates its composite; later adds reuse it.
        if (map.keySet().contains(key)) {
           map.get(key).add(disposable);
        } else {
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            compositeDisposable.add(disposable);
            map.put(key,compositeDisposable);
        }
    }

    public void clear(String key) {
        if (map.keySet().contains(key)) {
            // Disposes every subscription for the key, then drops the key, so a later add starts a
            // fresh composite.
            map.get(key).clear();
            map.remove(key);
        }
    }

    public void remove(String key, Disposable disposable) {
        if (map.keySet().contains(key)) {
            // CompositeDisposable.remove also disposes the removed subscription; an unknown key is
            // ignored.
            map.get(key).remove(disposable);
        }
    }


}
