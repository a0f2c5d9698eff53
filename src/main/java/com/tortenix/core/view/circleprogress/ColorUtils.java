/*
 * Blends two colors into one opaque color by mixing their red, green and blue channels linearly,
 * each channel on its own.
 */
package com.tortenix.core.view.circleprogress;

import android.graphics.Color;
import android.support.annotation.ColorInt;

public class ColorUtils {
    /**
     * 对startColor和endColor两个RGB颜色进行颜色梯度，
     * 参数proportion表示梯度的比例。
     * proportion = 0 ,表示颜色为endColor,proportion = 1 ,表示颜色为startColor
     *
     * @param startColor 开始RGB颜色
     * @param endColor   结束RGB颜色
     * @param proportion 梯度比例
     * @return 梯度后的RGB颜色
     */

    public static int getRGBGradient(@ColorInt int startColor, @ColorInt int endColor, float proportion) {
        int[] rgbS = {Color.red(startColor), Color.green(startColor), Color.blue(startColor)};
        int[] rgbE = {Color.red(endColor), Color.green(endColor), Color.blue(endColor)};
        int[] results = new int[3];
        results[0] = interpolate(rgbS[0], rgbE[0], proportion);
        results[1] = interpolate(rgbS[1], rgbE[1], proportion);
        results[2] = interpolate(rgbS[2], rgbE[2], proportion);
        // Alpha is fixed at 255, so any transparency in either input color is dropped.
        return Color.argb(255, results[0], results[1], results[2]);
    }

    private static int interpolate(float a, float b, float proportion) {
        // Weights a by proportion and b by the rest, then rounds to the nearest int; for example
        // a=200, b=100 and proportion 0.25 give 50 + 75 = 125.
        return Math.round(a * proportion + b * (1 - proportion));
    }
}
