/*
 * Fragment version of the MVP base: it creates the presenter and binds this fragment as V inside
 * initView, then calls initview.
 */
package com.raldalin.zddplayer.base;

import android.view.View;

public abstract class BaseMvpFragment <V,P extends BasePresenter<V>> extends BaseFragment{
    public  P mPersenter;

    @Override
    protected void initView(View contentView) {
        //绑定view
        mPersenter = createPresenter();
        //绑定Presenter的弱引用资源
        mPersenter.BindView((V)this);
        // initView runs on every onCreateView, so a recreated view gets a new presenter.
        initview(contentView);
    }
    //当前fragment对应的Presenter
    public abstract P createPresenter();

    public abstract void initview(View contentView);

    @Override
    public void onDestroyView() {
        // Base cleanup runs first, then the presenter's reference to this view is cleared.
        super.onDestroyView();
        //释放弱引用
        mPersenter.UnBindView();
        //用来解绑，这里不把Presenter设为null
    }
}
