/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: the listener told when sleep data changed.
 */
package com.yc.pedometer.sdk;

public interface SleepChangeListener {
    void onSleepChange();
}
