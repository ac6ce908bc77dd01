/*
 * Appearance animations for dialog views. Each constant animates a given view over a duration;
 * Fadein raises alpha from 0 to 1.
 */
package com.raldalin.zddplayer.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 弹框出现的动画
 */
public enum Effectstype {
    /**
     * 淡入
     */
    Fadein {
        @Override
        public void start(View view, long duration) {
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(duration).start();
        }
    };

    public abstract void start(View view, long duration);
}
