/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: one day's step info the store's queryStepInfo returns (obfuscated name a.i).
 */
package com.yc.pedometer.a;

public class i {

    private int step;
    private int calories;
    private float distance;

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
