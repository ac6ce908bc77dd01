/*
 * Builds ready-configured view animations (scale, rotate, move, fade), each a new unstarted
 * instance that the caller attaches to a view and starts.
 */
package com.raldalin.zddplayer.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 常用动画工具类
 */
public class AnimUtils {

    /**
     * Both axes use the same factor, pivoting on the view's centre (0.5 of its own width and
     * height), so 0 to 1 grows it outward from the middle; offset delays the start in
     * milliseconds.
     */
    public static ScaleAnimation scaleAnim(long duration,float fromScale,float toScale,long offset) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setStartOffset(offset);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(duration);
        return scaleAnimation;
    }

    /**
     * Pivots on the view's centre with no start delay or custom interpolator; 0 to 360 is one full
     * clockwise turn.
     */
    public static RotateAnimation rotateAnim(long duration,int fromDegrees,float toDegrees) {
        RotateAnimation rotate = new RotateAnimation(fromDegrees,toDegrees,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotate.setDuration(duration);
        return rotate;
    }

    public static TranslateAnimation translationAnim(long  duration, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, long offset) {
        // The four-float constructor takes absolute pixel offsets from the view's laid-out
        // position.
        TranslateAnimation translate = new TranslateAnimation(fromXDelta,toXDelta,fromYDelta,toYDelta);
        translate.setDuration(duration);
        translate.setInterpolator(new DecelerateInterpolator());
        translate.setStartOffset(offset);
        return translate;
    }

    public static AlphaAnimation alphaAnim(float fromAlpha ,float toAlpha ,long  duration ,long  offset) {
        // No interpolator is set, so the fade keeps the platform default curve.
        AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        alpha.setDuration(duration);
        alpha.setStartOffset(offset);
        return alpha;
    }

}
