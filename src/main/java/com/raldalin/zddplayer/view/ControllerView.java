/*
 * Overlay for a video page that fills the avatar, nickname, title, comment count, like state and
 * follow button from one VideoBean, and passes taps on to an OnVideoControllerListener.
 * setVideoData keeps the very bean object it is given, and onClick later changes that object, so
 * the caller's bean holds the new like count and follow flag. Clicks do nothing until both a
 * listener and a bean are set.
 */
package com.raldalin.zddplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.bean.VideoBean;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.Interface.OnVideoControllerListener;

/**
 * 视频页上层的操作栏：头像、关注“+”、点赞数和状态、评论数、分享、昵称和标题。
 * 点击先回调 OnVideoControllerListener，点赞和关注随后由这里改写 VideoBean 并刷新显示。
 * 根布局不可点击，上下拖动交给列表翻页，空白处的点击落到下面的播放器上。
 */
public class ControllerView extends RelativeLayout implements View.OnClickListener {

    private SuperImageView ivHead;
    private ImageView ivFollow;
    private TextView tvLike;
    private TextView tvComment;
    private TextView tvShare;
    private TextView tvNickname;
    private TextView tvTitle;

    private VideoBean videoData;
    private OnVideoControllerListener listener;

    public ControllerView(Context context) {
        this(context, null);
    }

    public ControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot true makes this layout the parent of the inflated views, so
        // the findViewById calls below search its own children.
        LayoutInflater.from(context).inflate(R.layout.view_controller, this, true);
        ivHead = findViewById(R.id.ctrl_avatar);
        ivFollow = findViewById(R.id.ctrl_follow);
        tvLike = findViewById(R.id.ctrl_like);
        tvComment = findViewById(R.id.ctrl_comment);
        tvShare = findViewById(R.id.ctrl_share);
        tvNickname = findViewById(R.id.ctrl_nickname);
        tvTitle = findViewById(R.id.ctrl_title);

        ivHead.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        tvLike.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvShare.setOnClickListener(this);
    }

    public void setVideoData(VideoBean videoData) {
        this.videoData = videoData;
        // A null bean leaves the previous text and images on screen, while the stored null turns
        // every click into a no-op.
        if (videoData == null) {
            return;
        }
        AtyUtils.loadImageByUrl(getContext(), videoData.getAvatarUrl(), ivHead);
        tvNickname.setText(videoData.getNickName() == null ? "" : "@" + videoData.getNickName());
        tvTitle.setText(videoData.getTitle() == null ? "" : videoData.getTitle());
        tvComment.setText(String.valueOf(videoData.getCommentCount()));
        showLike();
        showFollow();
    }

    public void setListener(OnVideoControllerListener listener) {
        this.listener = listener;
    }

    /**
     * The count, the selected state and the top drawable are all taken from the bean in one pass,
     * so they are refreshed together.
     */
    private void showLike() {
        tvLike.setText(String.valueOf(videoData.getLikeCount()));
        tvLike.setSelected(videoData.isLiked());
        tvLike.setCompoundDrawablesWithIntrinsicBounds(0, videoData.isLiked()
                ? R.mipmap.ic_comment_like_selected : R.mipmap.ic_comment_like_unselected, 0, 0);
    }

    private void showFollow() {
        ivFollow.setVisibility(videoData.isFocused() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // 没有监听时（作者视频页）点击不做任何事
        if (listener == null || videoData == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ctrl_avatar) {
            listener.onHeadClick();
        } else if (id == R.id.ctrl_like) {
            // 监听里按当前的 IsLike 决定点赞还是取消，所以先回调再改状态
            listener.onLikeClick();
            // The toggle flips IsLike between 0 and 1 and moves the count by one in the same step.
            // An unlike at count 0 stays at 0 instead of going to -1.
            if (videoData.getIsLike() == 0) {
                videoData.setIsLike(1);
                videoData.setLikeCount(videoData.getLikeCount() + 1);
            } else {
                videoData.setIsLike(0);
                videoData.setLikeCount(Math.max(0, videoData.getLikeCount() - 1));
            }
            showLike();
        } else if (id == R.id.ctrl_comment) {
            listener.onCommentClick();
        } else if (id == R.id.ctrl_share) {
            listener.onShareClick();
        } else if (id == R.id.ctrl_follow) {
            listener.onFocusedClick();
            // Only following is handled here. The bean is marked as followed, and the button
            // visibility is then read again from isFocused().
            videoData.setIsFollow(true);
            showFollow();
        }
    }
}
