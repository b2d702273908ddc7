/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: one day's step info the store's queryStepInfo returns (obfuscated name a.i); the
 * distance is in metres.
 */
package com.yc.pedometer.a;

public class i {

    private int step;
    private int calories;
    private float distance;

    /** A day's steps as a band hands them over in its step sync (not an SDK member). */
    public i(int step, float distance, int calories) {
        this.step = step;
        this.distance = distance;
        this.calories = calories;
    }

    public int getStep() {
        return step;
    }

    public int getCalories() {
        return calories;
    }

    public float getDistance() {
        return distance;
    }
}
