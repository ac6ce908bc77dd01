/*
 * Binds each video bean to a full-screen looping player row, plus a controller overlay that
 * receives the same bean.
 */
package com.raldalin.zddplayer.adapter;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.bean.VideoBean;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.view.ControllerView;
import com.raldalin.zddplayer.view.JzvdStdTikTok;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TikTokRecyclerViewAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public TikTokRecyclerViewAdapter(int layoutResId, List<VideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        ControllerView controller = helper.getView(R.id.controller);
        controller.setVideoData(item);
        JzvdStdTikTok player = (JzvdStdTikTok) helper.getView(R.id.videoplayer);
        // Cover and video fields are paths appended to the server host to form the addresses that
        // are loaded.
        AtyUtils.loadImageByUrl(mContext, "http://api.example" + item.getCoverImage(), player.posterImageView);
                JZDataSource jzDataSource = new JZDataSource("http://api.example" + item.getVideoPath());
        // Looping makes the clip restart when it reaches the end instead of stopping.
        jzDataSource.looping = true;
        player.setUp(jzDataSource, Jzvd.SCREEN_FULLSCREEN);
    }
}
