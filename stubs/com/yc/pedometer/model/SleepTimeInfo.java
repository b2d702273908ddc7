/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: one night's sleep as the SDK's store keeps it (total, deep and light minutes, and the
 * segments as parallel arrays of state, duration and time point).
 */
package com.yc.pedometer.model;

public class SleepTimeInfo {

    private int sleepTotalTime;
    private int deepTime;
    private int lightTime;
    private int[] sleepStatueArray = new int[0];
    private int[] durationTimeArray = new int[0];
    private int[] timePointArray = new int[0];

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
