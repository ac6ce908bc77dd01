/*
 * Shows short toasts from any thread using the application from Utils, posting to the main thread
 * when called from elsewhere.
 */
package com.raldalin.zddplayer.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示，任意线程均可调用
 */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(final String msg) {
        // Empty text, or Utils not yet initialized, shows nothing.
        if (TextUtils.isEmpty(msg) || Utils.getApp() == null) {
            return;
        }
        // On the main thread the toast shows immediately; other threads post it through the
        // main-looper handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
