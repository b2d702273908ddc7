/*
 * Keeps the time of the last past-step and past-sleep sync in AppPreferences and reports a sync as
 * due when none is stored or the stored time is not today.
 */
package com.caltenex.band.my.ble.utils;

import android.text.format.DateUtils;

import com.caltenex.band.my.utils.AppPreferences;

/**
 * 运动数据同步-保存上次同步日期
 */
public class SyncDateChecker {

    public static boolean isSyncPastStep() {
        Long preSyncPastStepTime = AppPreferences.getSyncPastStepDate();
        return isDateStale(preSyncPastStepTime);
    }

    public static void saveSyncPastStepDate() {
        AppPreferences.setSyncPastStepDate(System.currentTimeMillis());
    }

    public static boolean isSyncPastSleep() {
        Long preSyncPastSleepTime = AppPreferences.getSyncPastSleepDate();
        return isDateStale(preSyncPastSleepTime);
    }

    public static void saveSyncPastSleepDate() {
        AppPreferences.setSyncPastSleepDate(System.currentTimeMillis());
    }

    /**
     * DateUtils.isToday compares calendar days in the device's time zone, so a sync becomes due
     * again after midnight, not 24 hours later.
     */
    private static boolean isDateStale(Long syncDateTime) {
        return syncDateTime == null || !DateUtils.isToday(syncDateTime);
    }

}
