/*
 * Fetches the withdrawal rules text from the server once and shows it as HTML in a single text
 * view.
 */
package com.raldalin.zddplayer.activity;

import android.text.Html;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;

/*****
 * 提现协议
 */
public class OutmoneyArumnet extends BaseActivity {

    private TextView tv_count;

    @Override
    protected void initView() {

    }


    @Override
    protected void initdata() {
        // The view is looked up in initdata before the request is sent, because the response
        // callback writes to it.
        tv_count = findViewById(R.id.tv_count);
        setTitleText("规则说明");
        getAgreement();

    }

    @Override
    protected void setListener() {

    }

    public void getAgreement() {

        requestData("https://api.player.example/api/user/balance/agreement", null);
    }

    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String request) {
        // The loading indicator is closed before the content is handled, and the base handler runs
        // only after the text is set.
        closeLoading();
        switch (request) {
            case "https://api.player.example/api/user/balance/agreement":
                String contents = jsonObject.getString("Contents");
                tv_count.setText(Html.fromHtml(contents));
                break;
        }

        super.httpReturnSucceed(jsonObject, request);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_outmoneyarumnet;
    }
}
