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
     * Scales uniformly, using the same from/to factor for X and Y, about the view's own centre
     * (0.5f of width and height). For example, 0.8f to 1.0f grows the view from 80% to full size.
     */
    public static ScaleAnimation scaleAnim(long duratio,float formX,float toX,long offset) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(formX, toX, formX, toX, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setStartOffset(offset);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(duratio);
        return scaleAnimation;
    }

    /**
     * Rotates about the view's centre. No interpolator is set, so the platform default applies.
     */
    public static RotateAnimation rotateAnim(long duratio,int fromDegrees,float toDegrees) {
        RotateAnimation mAnimBtn = new RotateAnimation(fromDegrees,toDegrees,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        mAnimBtn.setDuration(duratio);
        return mAnimBtn;
    }

    public static TranslateAnimation translationAnim(long  duration, float p0X, float p1X, float p0Y, float p1Y, long offset) {
        // These are absolute pixel offsets from the view's laid-out position, not fractions of its
        // size.
        TranslateAnimation mAnimMenuT = new TranslateAnimation(p0X,p1X,p0Y,p1Y);
        mAnimMenuT.setDuration(duration);
        mAnimMenuT.setInterpolator(new DecelerateInterpolator());
        mAnimMenuT.setStartOffset(offset);
        return mAnimMenuT;
    }

    /**
     * Alpha runs 0.0f for transparent to 1.0f for opaque.
     */
    public static AlphaAnimation alphaAnim(float p0 ,float p1 ,long  duration ,long  offset) {
        AlphaAnimation alpha = new AlphaAnimation(p0, p1);
        alpha.setDuration(duration);
        alpha.setStartOffset(offset);
        return alpha;
    }

}
