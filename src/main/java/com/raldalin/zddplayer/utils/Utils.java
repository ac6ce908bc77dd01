/*
 * Holds the application and an ordered list of its live activities, kept current by lifecycle
 * callbacks registered in init. Activities move to the end when created or resumed and leave the
 * list when destroyed, so the last usable entry is the most recently resumed one. getApp returns
 * null until init runs. Calling init with a different application unregisters the callbacks from
 * the old one and empties the list.
 */
package com.raldalin.zddplayer.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * 保存应用上下文和当前界面，供 ToastUtils、SPUtils、ActivityUtils、ScreenUtils 使用
 */
public final class Utils {
    /**
     * Null until init; the helper classes check or depend on this.
     */
    private static Application sApp;
    /**
     * Live activities, the most recently created or resumed last.
     */
    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    /**
     * Only create, resume and destroy change the list; the other events are ignored.
     */
    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            moveToTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            moveToTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITIES.remove(activity);
        }
    };

    private Utils() {
    }

    public static void init(Application app) {
        // The same application again is a no-op, which keeps the callbacks from being registered
        // twice.
        if (sApp == app) {
            return;
        }
        if (sApp != null) {
            sApp.unregisterActivityLifecycleCallbacks(CALLBACKS);
        }
        // Activities of a previous application are forgotten.
        ACTIVITIES.clear();
        sApp = app;
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    public static Context getApp() {
        return sApp;
    }

    /**
     * The topmost activity that is neither finishing nor destroyed, or null.
     */
    public static Activity getTopActivity() {
        // Scans from the end and skips finishing or destroyed entries. For [A, B] with B
        // finishing, it returns A.
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    private static void moveToTop(Activity activity) {
        // Remove-then-add keeps each activity in the list at most once.
        ACTIVITIES.remove(activity);
        ACTIVITIES.addLast(activity);
    }
}
