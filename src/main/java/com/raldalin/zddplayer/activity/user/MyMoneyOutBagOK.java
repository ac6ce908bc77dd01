/*
 * Shows a fixed withdrawal-success layout under the "提现申请" title, with no bound views, data
 * requests or click handlers.
 */
package com.raldalin.zddplayer.activity.user;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;

/**
 * 账户提现成功界面
 */
public class MyMoneyOutBagOK extends BaseActivity {



    @Override
    protected void initView() {

    }


    @Override
    protected void initdata() {

        setTitleText("提现申请");


    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mymoneyoutbagok;
    }

    @Override
    protected void setListener() {
    }


}
