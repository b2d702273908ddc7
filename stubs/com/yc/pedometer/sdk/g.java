/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here. This is the SDK's local store (obfuscated name g), kept in memory. updateStepSQL and
 * updateRateSQL store the current step and rate values under today's date ("yyyyMMdd");
 * queryStepInfo and querySleepInfo answer with what was stored for a date, or null. The current
 * values are what a band reports during a sync; no band reports them here. A linked simulated band's
 * sleep sync stores its night (storeSleep), its step sync each day it holds (storeSteps).
 */
package com.yc.pedometer.sdk;

import android.content.Context;

import com.yc.pedometer.a.i;
import com.yc.pedometer.b.a_2;

import java.util.HashMap;
import java.util.Map;

public class g {

    private static g instance;

    private final Map<String, i> stepRows = new HashMap<>();
    private final Map<String, Integer> rateRows = new HashMap<>();
    private final Map<String, com.yc.pedometer.a.g> sleepRows = new HashMap<>();

    private i currentStep;
    private Integer currentRate;

    private g() {
    }

    public static synchronized g getInstance(Context context) {
        if (instance == null) {
            instance = new g();
        }
        return instance;
    }

    public void updateStepSQL() {
        if (currentStep != null) {
            stepRows.put(a_2.getCalendar(0), currentStep);
        }
    }

    public void updateRateSQL() {
        if (currentRate != null) {
            rateRows.put(a_2.getCalendar(0), currentRate);
        }
    }

    /** A sleep sync (h) stores the night the band handed over as today's. */
    void storeSleep(com.yc.pedometer.a.g night) {
        sleepRows.put(a_2.getCalendar(0), night);
    }

    /** A step sync (h) stores a day the band handed over under its date. */
    void storeSteps(String calendar, i day) {
        stepRows.put(calendar, day);
    }

    public i queryStepInfo(String calendar) {
        return stepRows.get(calendar);
    }

    public com.yc.pedometer.a.g querySleepInfo(String calendar) {
        return sleepRows.get(calendar);
    }
}
