/*
 * Builds a color filter that paints every pixel one flat color, taken from the packed RGB int,
 * while keeping each pixel's own alpha.
 */
package com.raldalin.zddplayer.utils;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class ColorUtils {

    public static ColorFilter getColorFilter(int color) {
        int r = (0xff << 16 & color) / 0xffff;
        int g = (0xff << 8 & color) / (0xff);
        int b = (0xff & color);
        float[] matrix = new float[]{0, 0, 0, 0, r,
                0, 0, 0, 0, g,
                0, 0, 0, 0, b,
                0, 0, 0, 1, 0};

        return new ColorMatrixColorFilter(matrix);
    }
}
