/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: the listener for heart rate readings.
 */
package com.yc.pedometer.sdk;

public interface RateChangeListener {
    void onRateChange(int rate, int state);
}
