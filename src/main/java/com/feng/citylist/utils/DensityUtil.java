/*
 * Converts dp to whole pixels using the display density, adding 0.5 to round: 3 dp at density 1.5
 * gives (int) 5.0 = 5.
 */
package com.feng.citylist.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtil {

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
