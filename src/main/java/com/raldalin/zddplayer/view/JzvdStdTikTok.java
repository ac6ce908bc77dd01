/*
 * Adapts the JzvdStd player to a feed of full-page videos. Fullscreen chrome is hidden after
 * super.setScreenFullscreen has run, the buttons and drag gesture that would leave the row become
 * no-ops, and completion goes through the normal-screen path. Play, pause, completion and progress
 * events reach the listener only after the parent has run its own handling, and each one is
 * skipped when no listener is set.
 */
package com.raldalin.zddplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.raldalin.zddplayer.utils.Interface.OnVideoChangeListener;

/**
 * 整页视频流里的播放器。每一行都以 setUp(ds, 1) 进入全屏模式，所以这里把全屏模式自带的返回键、
 * 全屏按钮、电量时间栏和清晰度都藏起来，返回键和全屏键不做任何事，播放器始终留在所在行里。
 * 播放、暂停、播放完成（每播完一遍一次）和播放进度转给 OnVideoChangeListener。
 */
public class JzvdStdTikTok extends JzvdStd {

    private OnVideoChangeListener onVideoChangeListener;

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoChangeListener(OnVideoChangeListener listener) {
        this.onVideoChangeListener = listener;
    }

    @Override
    public void setScreenFullscreen() {
        // The hiding comes after the parent call, so it overrides whatever visibility the parent
        // gives these views.
        super.setScreenFullscreen();
        // 列表里的每一页都是全屏的一行，没有可以返回的普通窗口
        backButton.setVisibility(View.GONE);
        fullscreenButton.setVisibility(View.GONE);
        batteryTimeLayout.setVisibility(View.GONE);
        clarity.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
    }

    @Override
    public void setSystemTimeAndBattery() {
        // 电量时间栏不显示，不用注册电量广播
    }

    @Override
    protected void clickBack() {
        // 返回键会把播放器从页面里移走，这里不处理
    }

    @Override
    protected void clickFullscreen() {
        // 已经是整页播放
    }

    @Override
    protected void touchActionMove(float x, float y) {
        // 上下拖动交给列表翻页，不做亮度、音量和进度手势
    }

    @Override
    public void onCompletion() {
        // 全屏模式播完时父类会当作浮窗退出全屏，这里按普通模式结束，播放器留在行里
        int current = screen;
        // screen is swapped only for the length of the parent call. The finally restores the saved
        // value even if that call throws, so later code still sees the original screen mode.
        screen = SCREEN_NORMAL;
        try {
            super.onCompletion();
        } finally {
            screen = current;
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // 只在真正播完时通知一次；点击切换界面时父类也会调用 changeUiToComplete
        if (onVideoChangeListener != null) {
            onVideoChangeListener.changeUiToComplete();
        }
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        if (onVideoChangeListener != null) {
            onVideoChangeListener.changeUiToPlayingClear();
        }
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        if (onVideoChangeListener != null) {
            onVideoChangeListener.changeUiToPauseShow();
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (onVideoChangeListener != null) {
            onVideoChangeListener.onProgress(progress, position, duration);
        }
    }
}
