/*
 * Gives the full screen height in pixels, including system bars, taken from the application's
 * window manager.
 */
package com.raldalin.zddplayer.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Full height of the screen in pixels.
     */
    public static int getScreenHeight() {
        Context app = Utils.getApp();
        WindowManager wm = app == null ? null : (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // Without an initialized Utils, falls back to the system resources' display metrics.
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        Point point = new Point();
        // getRealSize includes the status and navigation bars, unlike getSize.
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }
}
