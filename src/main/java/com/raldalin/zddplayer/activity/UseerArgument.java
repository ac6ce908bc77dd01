/*
 * Shows a web page chosen by the type extra, with a title that matches the type.
 */
package com.raldalin.zddplayer.activity;

import android.webkit.WebView;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;

public class UseerArgument extends BaseActivity {
    private int type;
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_userargument;
    }

    @Override
    protected void initView() {
        // When the extra is missing, type defaults to 1.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void initdata() {
        webView = (WebView) findViewById(R.id.web);
        // Both known types load the same page and differ only in title; any other type leaves the
        // WebView empty and the title unset.
        switch (type) {
            case 1:
                setTitleText("用户协议");
                webView.loadUrl("http://web.videoplayer.example/Home/ZhengCe");
                break;
            case 2:
                setTitleText("隐私政策");
                webView.loadUrl("http://web.videoplayer.example/Home/ZhengCe");
                break;
            default:
                break;
        }


    }

    @Override
    protected void setListener() {
    }
}
