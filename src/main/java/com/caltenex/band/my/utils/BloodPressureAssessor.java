/*
 * Rates a blood pressure pair against fixed thresholds and returns one of four localized labels.
 * The static initializer reads those labels once from the application context, so that context
 * must be available before the class is first used.
 */
package com.caltenex.band.my.utils;

import android.content.Context;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;

public class BloodPressureAssessor {
    private static String BP_LOW;
    private static String BP_NORMAL;
    private static String BP_NORMAL_HIGH;
    private static String BP_HIGH;

    static {
        Context context = CrpApplication.getContext();
        BP_LOW = context.getString(R.string.low);
        BP_NORMAL = context.getString(R.string.normal);
        BP_NORMAL_HIGH = context.getString(R.string.normal_high_bp);
        BP_HIGH = context.getString(R.string.high);
    }

    public static String bloodAssessment(int lowPressure, int hightPressure) {
        String bloodPressureResult;
        // Bands are tried from lowest up, and both values must be under a band's limits. For
        // example, 85/120 misses normal on lowPressure 85 and gets normal-high, while 70/145
        // misses every band on hightPressure and gets high.
        if (lowPressure < 60 && hightPressure < 90) {
            bloodPressureResult = BP_LOW;
        } else if (lowPressure < 80 && hightPressure < 130) {
            bloodPressureResult = BP_NORMAL;
        } else if (lowPressure < 90 && hightPressure < 140) {
            bloodPressureResult = BP_NORMAL_HIGH;
        } else {
            bloodPressureResult = BP_HIGH;
        }
        return bloodPressureResult;
    }
}
