package com.raldalin.zddplayer.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @return true when s is null or has no characters
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
