/*
 * Requests and stores step and sleep data for the two previous days. getPastSteps and getPastSleep
 * each post two SYNC_OUT_DATA requests, at most once per calendar day and only for firmware that
 * supports it. savePastData handles each reply by its part number and records the sync date.
 * getPastDynamicRate starts the run that DynamicRateParser continues.
 */
package com.caltenex.band.my.ble.utils;

import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.utils.DateUtils2;

import java.util.Date;

/**
 * 运动数据同步
 */
public class PastDataSync {
    /**
     * Part numbers are sent with SYNC_OUT_DATA and come back as the first byte of each reply.
     * Parts 1–2 are steps and 3–4 are sleep. Odd parts are yesterday and even parts are the day
     * before.
     */
    private static final byte stepsSyncPartOne = 1;
    private static final byte stepsSyncPartTwo = 2;
    private static final byte sleepSyncPartOne = 3;
    private static final byte sleepSyncPartTwo = 4;

    public static void getPastSteps() {
        if (SyncDateChecker.isSyncPastStep() && BandTypeUtils.isSyncPastData()) {
            //昨日、前日-分两包
            EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.SYNC_OUT_DATA, new byte[]{stepsSyncPartOne}));
            EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.SYNC_OUT_DATA, new byte[]{stepsSyncPartTwo}));
        }
    }

    public static void getPastSleep() {
        if (SyncDateChecker.isSyncPastSleep() && BandTypeUtils.isSyncPastData()) {
            //昨日、前日-分两包
            EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.SYNC_OUT_DATA, new byte[]{sleepSyncPartOne}));
            EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.SYNC_OUT_DATA, new byte[]{sleepSyncPartTwo}));
        }
    }

    public static void getPastDynamicRate() {
        // Only for firmware code MA or a BP/HR scan name; other bands get no request.
        if (BandTypeUtils.isDynamicRateBand() || BandTypeUtils.isBpHrBand()) {
            EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.SYNC_DYNAMIC_RATE, null));
        }
    }

    /**
     * 保存同步的历史数据
     */
    public static void savePastData(byte[] data) {
        // Part numbers below 1 are ignored, including byte values 128 to 255, which Java reads as
        // negative. The part byte is stripped; even parts are then dated two days back and odd
        // parts one day back.
        if (data != null && data.length > 0) {
            byte partNumber = data[0];
            if (partNumber < stepsSyncPartOne) {
                return;
            }
            //包数，去除
            byte[] sportData = new byte[data.length - 1];
            System.arraycopy(data, 1, sportData, 0, sportData.length);
            Date syncDate;
            if (partNumber % 2 == 0) {
                //为前天-2
                syncDate = DateUtils2.getDateOfOffsetDay(-2);
            } else {
                //昨天-1
                syncDate = DateUtils2.getDateOfOffsetDay(-1);
            }

            // Parts 1 and 2 are steps; any part above 2 is treated as sleep.
            if (partNumber <= stepsSyncPartTwo) {
                //运动数据解析
                float[] result = SleepDataParser.parseSportData(sportData, false);
                //保存同步的运动数据到数据库
                if (result != null) {
                    BandDataSaver.saveSportData(syncDate, (int) result[0], result[1], result[2]);
                }
                // The date is saved even when parsing returns null, so later calls to getPastSteps
                // that day send nothing.
                SyncDateChecker.saveSyncPastStepDate();
            } else {
                //睡眠数据解析
                String[] results = SleepDataParser.parseSleepData(sportData, false, true);
                // results[0] and results[1] must be decimal integers or Integer.valueOf throws.
                // They are read as a start minute and a duration in minutes, and their sum must
                // stay under 1440, one day, for the data to be saved.
                int sleepStart = Integer.valueOf(results[0]);
                int duration = Integer.valueOf(results[1]);
                //数据异常-睡眠起始位置+睡眠时长超过24h
                if (sleepStart + duration < 1440) {
                    // When DateUtils2.isSleepDataReset() is true, the sleep is filed one day later
                    // than the part number alone would give.
                    if (DateUtils2.isSleepDataReset()) {
                        syncDate = DateUtils2.getDateOfOffsetDay(syncDate, +1);
                    }
                    //保存睡眠数据到数据库
                    BandDataSaver.saveSleepData(syncDate, sleepStart, duration, results[2]);
                }

                // Saved whether or not the data passed the 1440 check.
                SyncDateChecker.saveSyncPastSleepDate();
            }
        }
    }

}
