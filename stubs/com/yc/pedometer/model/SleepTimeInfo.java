/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: one night's sleep as the SDK's store keeps it (total, deep and light minutes, and the
 * segments as parallel arrays of state, duration and time point).
 */
package com.yc.pedometer.model;

public class SleepTimeInfo {

    protected int sleepTotalTime;
    protected int deepTime;
    protected int lightTime;
    protected int[] sleepStatueArray = new int[0];
    protected int[] durationTimeArray = new int[0];
    protected int[] timePointArray = new int[0];

    public int getSleepTotalTime() {
        return sleepTotalTime;
    }

    public int getDeepTime() {
        return deepTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public int[] getSleepStatueArray() {
        return sleepStatueArray;
    }

    public int[] getDurationTimeArray() {
        return durationTimeArray;
    }

    public int[] getTimePointArray() {
        return timePointArray;
    }
}
