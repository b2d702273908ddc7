/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: the listener for the day's step totals.
 */
package com.yc.pedometer.sdk;

public interface StepChangeListener {
    void onStepChange(int stepCount, float distance, int calories);
}
