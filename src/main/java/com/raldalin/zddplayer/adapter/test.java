/*
 * Adapter over string items whose convert binds nothing, so each row shows its layout exactly as
 * inflated.
 */
package com.raldalin.zddplayer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class test extends BaseQuickAdapter<String,BaseViewHolder> {


    public test(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
