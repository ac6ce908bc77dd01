/*
 * Presenter base that holds its view only through a WeakReference, so the presenter does not keep
 * the screen reachable. BindView must be called before UnBindView.
 */
package com.raldalin.zddplayer.base;

import java.lang.ref.WeakReference;

public class BasePresenter<V> {
    protected WeakReference<V> mView;

    /**
     * 与View绑定弱引用形式
     *
     * @param view
     */
    public void BindView(V view) {
        mView = new WeakReference<V>(view);
    }

    /**
     * 与View解绑
     */

    public void UnBindView() {
        // After clear, mView is still non-null, but get() returns null.
        mView.clear();
    }
}
