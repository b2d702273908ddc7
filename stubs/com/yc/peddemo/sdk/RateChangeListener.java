/*
 * Stand-in for the YC band SDK's demo package (com.yc.peddemo), which no registry serves: the
 * listener for heart rate readings.
 */
package com.yc.peddemo.sdk;

public interface RateChangeListener {
    void onRateChange(int rate, int progress);
}
