/*
 * Five no-argument click callbacks: head, like, comment, share and focused.
 */
package com.raldalin.zddplayer.utils.Interface;

/**
 * 视频页操作栏点击回调
 */
public interface OnVideoControllerListener {
    void onHeadClick();

    void onLikeClick();

    void onCommentClick();

    void onShareClick();

    void onFocusedClick();
}
