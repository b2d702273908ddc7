/*
 * Empties the stored band data by running the delete-all method of several record DAOs in turn.
 */
package com.caltenex.band.my.db.dao;

import com.caltenex.band.my.db.dao.impl.AchievementRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.AlarmRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.BloodRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.RealRateRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.RunRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.SleepRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.SportRecordDaoImpl;

public class RecordsCleaner {

    /**
     * Each step builds a fresh DAO bound to the shared session; schedule and dynamic heart-rate
     * rows are not in this list and remain.
     */
    public static void clearDatabase() {
        new SportRecordDaoImpl().deleteAllSportRecord();
        new SleepRecordDaoImpl().deleteAllSleepRecord();
        new AlarmRecordDaoImpl().deleteAllAlarmRecord();
        new AchievementRecordDaoImpl().deleteAllAchievementRecord();
        new RunRecordDaoImpl().deleteAllRunRecord();
        new RealRateRecordDaoImpl().deleteAllRateRecord();
        new BloodRecordDaoImpl().deleteAllBloodRecord();
    }

}
