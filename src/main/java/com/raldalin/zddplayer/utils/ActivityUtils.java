/*
 * startActivity(Class) builds the Intent against the top activity, or the application when there
 * is none, and passes it to startActivity(Intent), which decides how to launch.
 */
package com.raldalin.zddplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 无需传入上下文的界面跳转：从当前界面启动；没有界面时用应用上下文在新任务中启动
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Class<? extends Activity> clz) {
        Activity top = Utils.getTopActivity();
        Context context = top != null ? top : Utils.getApp();
        startActivity(new Intent(context, clz));
    }

    public static void startActivity(Intent intent) {
        Activity top = Utils.getTopActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }
    }
}
