package com.tortenix.core.utils;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context c, float dp) {
        // Adds 0.5 before truncating in order to round: 1 dp at density 1.5 gives 2.
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }
}
