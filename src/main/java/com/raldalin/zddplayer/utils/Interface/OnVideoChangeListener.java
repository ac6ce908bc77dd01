package com.raldalin.zddplayer.utils.Interface;

/**
 * 播放状态回调
 */
public interface OnVideoChangeListener {
    /**
     * State changes come here, while the position comes through onProgress.
     */
    void changeUiToPlayingClear();

    void changeUiToPauseShow();

    void changeUiToComplete();

    /**
     * @param progress        播放进度 0~100
     * @param duration        总时长（毫秒）
     * @param currentPosition 当前位置（毫秒）
     */
    void onProgress(int progress, long duration, long currentPosition);
}
