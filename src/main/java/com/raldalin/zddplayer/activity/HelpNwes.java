/*
 * Shows one help article: the id arrives in the launching intent, initdata sends it as the "id"
 * request parameter, and the success callback fills the title and renders the content as HTML.
 */
package com.raldalin.zddplayer.activity;

import android.text.Html;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class HelpNwes extends BaseActivity {
    private TextView tv_title, tv_newscontent;
    private String NewsTitle;
    private String NewsContent;
    private String id;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_helpnwes;
    }

    @Override
    protected void initView() {
        // id is null if the intent has no such extra; it is read in initView because initdata uses
        // it next.
        id=getIntent().getStringExtra("id");
        tv_title = findViewById(R.id.tv_title);
        tv_newscontent = findViewById(R.id.tv_newscontent);

    }

    @Override
    protected void initdata() {
        setTitleText("赚钱必看");
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        requestData("https://api.player.example/api/user/get_news_infor", data);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String request) {
        super.httpReturnSucceed(jsonObject, request);
        // Responses are matched by request URL; a response for any other URL is ignored here.
        switch (request) {
            case "https://api.player.example/api/user/get_news_infor":
                NewsTitle = jsonObject.getString("NewsTitle");
                NewsContent = jsonObject.getString("NewsContent");
                tv_title.setText(NewsTitle);
                // Html.fromHtml turns the HTML body into styled text, so tags in NewsContent
                // render instead of showing as plain text.
                tv_newscontent.setText(Html.fromHtml(NewsContent));
                break;

        }
    }
}
