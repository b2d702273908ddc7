/*
 * Converts dp values to pixels using the system display density; only the int overload rounds,
 * while the float overloads keep the fraction.
 */
package com.caltenex.band.my.utils;

import android.content.res.Resources;

/**
 * dp与px转换
 */
public class DensityUtils {

    private static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 3 dp at
        // density 2.75 is 8.25, plus 0.5 gives 8.75, which casts to 8.
        return (int) (dp * getDensity() + 0.5f);
    }

    public static float dp2px(float dp) {
        return dp * getDensity();
    }

    public static float dpToPx(float dp) {
        return dp2px(dp);
    }

}
