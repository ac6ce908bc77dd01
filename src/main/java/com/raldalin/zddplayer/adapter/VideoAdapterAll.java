/*
 * Binds a mixed list of video beans to one of two row layouts chosen by each bean's item type: an
 * ad layout or a video layout. Only video rows are filled here. Each gets a full-screen
 * non-looping player and a controller overlay whose taps become numbered calls on one
 * OnitemchildClicke listener. The codes are 1 head, 2 like from the unliked state, 3 like from the
 * liked state, 4 comment, 5 share and 6 focus. Ad rows are inflated but receive no binding from
 * convert.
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
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoAdapterAll extends BaseMultiItemQuickAdapter<VideoBean, BaseViewHolder> {
    public void setHintDialogListener(OnitemchildClicke listener) {
        this.listener = listener;
    }

    public OnitemchildClicke listener;

    public VideoAdapterAll(List<VideoBean> data) {
        super(data);
        // Each type is mapped to its layout here, before any binding. A bean whose type matches
        // neither constant has no layout registered by this class.
        addItemType(VideoBean.ITEM_VIEW_TYPE_AD, R.layout.draw_item_ad);
        addItemType(VideoBean.ITEM_VIEW_TYPE_NEWS, R.layout.item_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoBean item) {
        // Ad-type rows skip this block entirely and get no binding from this method.
        if (helper.getItemViewType() == VideoBean.ITEM_VIEW_TYPE_NEWS) {


            JzvdStdTikTok player = (JzvdStdTikTok) helper.getView(R.id.videoplayer);

            // Stores the row's adapter position on the player view as of this bind.
            player.setTag(helper.getPosition());

            AtyUtils.loadImageByUrl(mContext, "http://api.example" + item.getCoverImage(), player.posterImageView);
                        JZDataSource jzDataSource = new JZDataSource("http://api.example" + item.getVideoPath());
            // Looping is off, so the clip stops at its end.
            jzDataSource.looping = false;
            player.setUp(jzDataSource, Jzvd.SCREEN_FULLSCREEN);

            ControllerView controller = helper.getView(R.id.controller);
            controller.setVideoData(item);
            controller.setListener(new OnVideoControllerListener() {
                @Override
                public void onHeadClick() {
                    // The listener is read at tap time, so one set after binding still takes
                    // effect. When it is null, the tap is ignored.
                    if (listener != null) {
                        listener.onItemClick(null, item, 1);
                    }
                }

                @Override
                public void onLikeClick() {
                    if (listener != null) {
                        // An isLike of 0 sends code 2 and any other value sends code 3, so the
                        // listener learns the state the tap started from.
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
}
