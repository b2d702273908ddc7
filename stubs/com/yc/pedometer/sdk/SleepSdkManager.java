/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: the sleep data manager keeps the listener the app registers; the command writer (h)
 * tells it when a linked band's sleep sync has filled the store.
 */
package com.yc.pedometer.sdk;

import android.content.Context;

public class SleepSdkManager {

    private static SleepSdkManager instance;

    SleepChangeListener sleepChangeListener;

    private SleepSdkManager() {
    }

    public static synchronized SleepSdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new SleepSdkManager();
        }
        return instance;
    }

    public void setOnSleepChangeListener(SleepChangeListener listener) {
        this.sleepChangeListener = listener;
    }
}
