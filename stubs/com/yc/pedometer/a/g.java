/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: the sleep info the store's querySleepInfo returns (obfuscated name a.g), a SleepTimeInfo.
 */
package com.yc.pedometer.a;

import com.yc.pedometer.model.SleepTimeInfo;

public class g extends SleepTimeInfo {

    public g() {
    }

    /** A night as a band hands it over in its sleep sync (not an SDK member). */
    public g(int deepTime, int lightTime, int[] states, int[] durations, int[] timePoints) {
        this.sleepTotalTime = deepTime + lightTime;
        this.deepTime = deepTime;
        this.lightTime = lightTime;
        this.sleepStatueArray = states;
        this.durationTimeArray = durations;
        this.timePointArray = timePoints;
    }
}
