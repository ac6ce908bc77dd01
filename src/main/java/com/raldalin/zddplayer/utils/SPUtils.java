/*
 * A lazily created singleton over one SharedPreferences file, opened in private mode from the
 * application held by Utils. Strings are read with a default and written asynchronously.
 */
package com.raldalin.zddplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 默认的 SharedPreferences 文件 "sp_utils"
 */
public final class SPUtils {
    public static final String FILE_NAME = "sp_utils";
    private static SPUtils sInstance;

    private final Context app;
    private final SharedPreferences sp;

    private SPUtils(Context app) {
        this.app = app;
        this.sp = app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        Context app = Utils.getApp();
        // The instance is rebuilt when Utils holds a different application than the cached one.
        // Utils.init must have run first, because a null context fails in the constructor.
        if (sInstance == null || sInstance.app != app) {
            sInstance = new SPUtils(app);
        }
        return sInstance;
    }

    /**
     * @return the stored value, or "" when there is none
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, with no
        // success result.
        sp.edit().putString(key, value).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
