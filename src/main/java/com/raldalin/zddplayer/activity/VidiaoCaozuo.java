package com.raldalin.zddplayer.activity;

import android.text.Html;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/*****
 * 帮助中心“如何快速刷任务”：按 id 取文章，和 HelpNwes 一样显示
 */
public class VidiaoCaozuo extends BaseActivity {
    private TextView tv_title, tv_newscontent;
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_helpnwes;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        tv_title = findViewById(R.id.tv_title);
        tv_newscontent = findViewById(R.id.tv_newscontent);
    }

    @Override
    protected void initdata() {
        setTitleText("操作教程");
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        requestData("http://api.player.example/api/user/get_news_infor", data);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String request) {
        super.httpReturnSucceed(jsonObject, request);
        switch (request) {
            case "http://api.player.example/api/user/get_news_infor":
                tv_title.setText(jsonObject.getString("NewsTitle"));
                tv_newscontent.setText(Html.fromHtml(jsonObject.getString("NewsContent")));
                break;
        }
    }
}
