/*
 * Colors an activity's status bar, optionally darkened by blending toward black. It only changes
 * window flags and the status bar color.
 */
package com.raldalin.zddplayer.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色，可在 setContentView 之前调用（只改窗口标志和状态栏颜色）
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * @param color          状态栏颜色
     * @param statusBarAlpha 叠加在颜色上的黑色透明度 0~255，0 为原色
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and system bar backgrounds enabled, or the window
        // does not use the status bar color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    private static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        // An alpha of 51 gives a factor of 0.8, so red 200 becomes 160. Alpha above 255 is capped
        // to black, and the result is always fully opaque.
        float a = 1 - Math.min(alpha, 255) / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }
}
