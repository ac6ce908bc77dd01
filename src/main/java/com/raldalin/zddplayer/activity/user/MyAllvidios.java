/*
 * Reuses the LookNews full-screen player but loads pages of the user's own videos, 20 per page,
 * starting from page_index. Replies from that list are passed to LookNews as if they came from the
 * author-video endpoint, so LookNews's handling fills the player. Replies for any other url pass
 * through unchanged.
 */
package com.raldalin.zddplayer.activity.user;

import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.activity.LookNews;

import java.util.HashMap;
import java.util.Map;

/*****
 * 我的作品全屏播放：LookNews 的播放页换成我的作品列表，从视频管理里点的位置开始
 */
public class MyAllvidios extends LookNews {
    private static final String MY_LIST = "https://api.player.example/api/video/my_list";

    @Override
    public void getdata() {
        Map<String, String> data = new HashMap<>();
        data.put("page_index", page_index + "");
        data.put("page_size", "20");
        requestData(MY_LIST, data);
    }

    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String request) {
        // 我的作品和作者作品是同一种视频列表，交给 LookNews 的处理
        super.httpReturnSucceed(jsonObject, MY_LIST.equals(request) ? "https://api.player.example/api/video/user_video" : request);
    }
}
