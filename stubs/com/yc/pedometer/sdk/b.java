/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here. This is the SDK's data listener hub (obfuscated name b): it keeps the step and heart
 * rate listeners the app registers; only a linked band's step sync (h) tells the step listener
 * today's figures.
 */
package com.yc.pedometer.sdk;

import android.content.Context;

public class b {

    private static b instance;

    StepChangeListener stepChangeListener;
    private RateChangeListener rateListener;

    private b() {
    }

    public static synchronized b getInstance(Context context) {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    public void setOnStepChangeListener(StepChangeListener listener) {
        this.stepChangeListener = listener;
    }

    public void setOnRateListener(RateChangeListener listener) {
        this.rateListener = listener;
    }
}
