/*
 * A fragment that only supplies the fragment_tuijian layout. Its init hooks do nothing, and its
 * public no-argument constructor lets the system recreate it.
 */
package com.raldalin.zddplayer.fragment;

import android.view.View;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseFragment;

/*****
 * 推荐页（FragmentDemand 创建，但没有加入标签）
 */
public class Tuijian extends BaseFragment {

    public Tuijian() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tuijian;
    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
