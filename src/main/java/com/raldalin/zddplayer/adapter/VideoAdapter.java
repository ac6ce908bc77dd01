/*
 * Binds each video bean to a full-screen player and a controller overlay, and turns the overlay's
 * taps into numbered calls on one OnitemchildClicke listener. The codes are 1 head, 2 like from
 * the unliked state, 3 like from the liked state, 4 comment, 5 share and 6 the focus button. The
 * listener field is read when a tap happens, so a listener set after rows were bound still
 * receives their taps. With no listener set, taps do nothing.
 */
package com.raldalin.zddplayer.adapter;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.bean.VideoBean;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.Interface.OnVideoControllerListener;
import com.raldalin.zddplayer.utils.Interface.OnitemchildClicke;
import com.raldalin.zddplayer.view.ControllerView;
import com.raldalin.zddplayer.view.JzvdStdTikTok;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    public void setHintDialogListener(OnitemchildClicke listener) {
        this.listener = listener;
    }

    public OnitemchildClicke listener;

    public VideoAdapter(int layoutResId, List<VideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoBean item) {
        JzvdStdTikTok player = (JzvdStdTikTok) helper.getView(R.id.videoplayer);
        // The player view carries the row's adapter position as of this bind.
        player.setTag(helper.getPosition());
        AtyUtils.loadImageByUrl(mContext, "http://api.example" + item.getCoverImage(), player.posterImageView);
                JZDataSource jzDataSource = new JZDataSource("http://api.example" + item.getVideoPath());
        // Looping is off, so playback stops at the end of the clip.
        jzDataSource.looping = false;
        player.setUp(jzDataSource, Jzvd.SCREEN_FULLSCREEN);

        ControllerView controller = helper.getView(R.id.controller);
        controller.setVideoData(item);
        controller.setListener(new OnVideoControllerListener() {
            @Override
            public void onHeadClick() {
                if (listener != null) {
                    // Every call passes null as the first argument, and the bean and the code
                    // carry the event.
                    listener.onItemClick(null, item, 1);
                }
            }

            @Override
            public void onLikeClick() {
                if (listener != null) {
                    // An isLike of 0 sends code 2 and any other value sends code 3, so the
                    // listener learns which state the tap started from.
                    if (item.getIsLike() == 0) {
                        listener.onItemClick(null, item, 2);
                    } else {
                        listener.onItemClick(null, item, 3);
                    }
                }
            }

            @Override
            public void onCommentClick() {
                if (listener != null) {
                    listener.onItemClick(null, item, 4);
                }
            }

            @Override
            public void onShareClick() {
                if (listener != null) {
                    listener.onItemClick(null, item, 5);
                }
            }

            @Override
            public void onFocusedClick() {
                if (listener != null) {
                    listener.onItemClick(null, item, 6);
                }
            }
        });
    }
}
