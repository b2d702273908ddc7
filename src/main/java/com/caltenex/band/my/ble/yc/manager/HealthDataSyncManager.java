/*
 * Links the g data source to the app's own storage. updateSleepData compares today's day-of-year
 * with the one saved in BandPreferences and calls the g step and rate updates once per new day,
 * skipping the very first launch. The past-day methods query g for offsets -1 and -2 and pass each
 * result to BandDataSaver with the matching date. They run only when SyncDateChecker reports that
 * a sync is due, and they then record the sync.
 */
package com.caltenex.band.my.ble.yc.manager;

import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ble.utils.BandDataSaver;
import com.caltenex.band.my.ble.utils.SleepDataParser;
import com.caltenex.band.my.ble.utils.SyncDateChecker;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.LogUtils;
import com.yc.pedometer.a.i;
import com.yc.pedometer.b.a_2;
import com.yc.pedometer.sdk.g;

import java.util.Calendar;
import java.util.Date;

public class HealthDataSyncManager {

    private static HealthDataSyncManager instance;

    private g dataSource;
    private BandPreferences preferences;

    private HealthDataSyncManager() {
        dataSource = g.getInstance(CrpApplication.getContext());
        preferences = BandPreferences.getInstance();
    }

    public static HealthDataSyncManager getInstance() {
        if (instance == null) {
            instance = new HealthDataSyncManager();
        }
        return instance;
    }

    public void updateSleepData() {
        int dayNumber = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        LogUtils.d("currentDay: " + dayNumber);

        String today = a_2.getCalendar(0);

        // On the first launch the flag is only cleared, so no update runs even though the day
        // number differs from the stored default of 0.
        if (preferences.isFirstOpenApp()) {
            preferences.setFirstOpenAppFinish();
        } else if (dayNumber != preferences.getLastDayNumber()) {
            updateSqlData();
        }

        // Both values are written on every call, so the next call compares against today.
        preferences.setLastDayCallendar(today);
        preferences.setLastDayNumber(dayNumber);
    }

    private void updateSqlData() {
        dataSource.updateStepSQL();
        dataSource.updateRateSQL();
    }

    public com.yc.pedometer.a.g getTodaySleepTimeInfo() {
        return dataSource.querySleepInfo(a_2.getCalendar(0));
    }

    public void getPastStepInfo() {
        if (SyncDateChecker.isSyncPastStep()) {
            saveStepData(dataSource.queryStepInfo(a_2.getCalendar(-1)), -1);
            saveStepData(dataSource.queryStepInfo(a_2.getCalendar(-2)), -2);
            // The sync date is recorded after both saves, even when a query returned null.
            SyncDateChecker.saveSyncPastStepDate();
        }
    }

    private void saveStepData(i info, int offset) {
        // Null results are skipped, and positive offsets are refused, so only today or earlier
        // days are written.
        if (info == null || offset > 0) {
            return;
        }

        int step = info.getStep();
        int cal = info.getCalories();
        float distance = info.getDistance();
        Date today = DateUtils2.getDateOfOffsetDay(offset);

        LogUtils.d("step: " + step);

        BandDataSaver.saveSportData(today, step, cal, distance);
    }

    public void getPastSleepInfo() {
        if (SyncDateChecker.isSyncPastSleep()) {
            saveSleepData(dataSource.querySleepInfo(a_2.getCalendar(-1)), -1);
            saveSleepData(dataSource.querySleepInfo(a_2.getCalendar(-2)), -2);

            SyncDateChecker.saveSyncPastSleepDate();
        }
    }

    private void saveSleepData(com.yc.pedometer.a.g info, int offset) {
        if (info == null || offset > 0) {
            return;
        }

        int deepSleep = info.getDeepTime();
        int lightSleep = info.getLightTime();
        String distName = SleepDataParser.parseTtSleepDistributionInfo(info.getSleepStatueArray(), info.getDurationTimeArray(), info.getTimePointArray());
        Date yesterday = DateUtils2.getDateOfOffsetDay(offset);

        LogUtils.d("deepTime: " + deepSleep);

        BandDataSaver.saveSleepData(yesterday, deepSleep, lightSleep, distName);
    }

}
