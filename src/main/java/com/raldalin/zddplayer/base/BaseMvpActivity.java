/*
 * Activity base for MVP screens: initView creates the presenter, binds this activity to it as the
 * view type V, and then calls the subclass's initview; onDestroy unbinds the view.
 */
package com.raldalin.zddplayer.base;

public abstract class BaseMvpActivity <V,P extends BasePresenter<V>> extends BaseActivity{
    public  P mPersenter;
    @Override
    protected void initView() {
        //绑定view 也是弱引用
        mPersenter = createPresenter();
        // This is an unchecked cast, so the subclass must implement V.
        mPersenter.BindView((V)this);
        initview();
    }

    //当前activity对应的Presenter
    public abstract P createPresenter();

    public abstract void initview();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPersenter.UnBindView();

        //用来解绑，这里不把Presenter设为null
    }
}
