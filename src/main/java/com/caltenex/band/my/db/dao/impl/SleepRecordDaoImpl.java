/*
 * Stores and reads daily sleep records through the greenDAO SleepDao taken from the shared
 * DbManager session. Each insert first prunes the oldest rows. Reads return at most the 30 newest
 * rows, ordered by date descending. The date lookups reuse that capped list, so a record older
 * than the newest 30 is never found by date.
 */
package com.caltenex.band.my.db.dao.impl;

import com.caltenex.band.my.db.DbManager;
import com.caltenex.band.my.db.dao.SleepRecordDao;
import com.caltenex.band.my.db.greendao.SleepDao;
import com.caltenex.band.my.entity.SleepRecord;
import com.caltenex.band.my.utils.DateUtils2;

import java.util.Date;
import java.util.List;

public class SleepRecordDaoImpl implements SleepRecordDao {
    private SleepDao sleepDao = DbManager.getInstance().getSession().getSleepDao();

    @Override
    public void addSleepRecord(SleepRecord sleepRecord) {
        if (sleepRecord == null) return;

        // Every row, newest date first, so the oldest rows sit at the end.
        List<SleepRecord> sleepRecordList = sleepDao.queryBuilder()
                .orderDesc(SleepDao.Properties.date)
                .list();
        if (sleepRecordList == null) {
            sleepDao.insert(sleepRecord);
        } else {
            // Rows from index 30 onward are the oldest. With 35 rows, indexes 30 to 34 are deleted
            // in one transaction, and the insert then brings the count to 31.
            if (sleepRecordList.size() > 30) {
                sleepDao.deleteInTx(sleepRecordList.subList(30, sleepRecordList.size()));
            }
            sleepDao.insert(sleepRecord);
        }
    }

    @Override
    public List<SleepRecord> getAllSleepRecord() {
        org.greenrobot.greendao.query.Query<SleepRecord> sleepRecordQueryBuilder = sleepDao
                .queryBuilder()
                .orderDesc(SleepDao.Properties.date)
                .build();
        List<SleepRecord> sleepRecordList;
        sleepRecordList = (sleepRecordQueryBuilder == null) ? null : sleepRecordQueryBuilder.list();
        if (sleepRecordList == null || sleepRecordList.size() == 0) {
            return null;
        }
        // subList gives a view of the first 30 rows, which are the newest, so callers never
        // receive more than 30.
        if (sleepRecordList.size() > 30) {
            sleepRecordList = sleepRecordList.subList(0, 30);
        }
        return sleepRecordList;
    }

    @Override
    public SleepRecord getSleepRecordOfDate(Date date) {
        if (date == null) return null;
        List<SleepRecord> sleepRecordList = getAllSleepRecord();
        if (sleepRecordList != null) {
            // The list is newest first, so when several rows match DateUtils2.isSameDate, the
            // newest one is returned.
            for (SleepRecord sleepRecord : sleepRecordList) {
                if (DateUtils2.isSameDate(sleepRecord.getDate(), date)) {
                    return sleepRecord;
                }
            }
        }
        return null;
    }

    @Override
    public SleepRecord getLatelySleepRecord() {
        Date findDate;
        // When DateUtils2 reports the sleep data as reset, the lookup uses tomorrow's date instead
        // of today's. If no row matches, the newest stored row is used, or null when none exist.
        if (DateUtils2.isSleepDataReset()) {
            findDate = DateUtils2.getTomorrowDate();
        } else {
            findDate = new Date();
        }
        SleepRecord sleepRecord = getSleepRecordOfDate(findDate);
        if (sleepRecord == null) {
            List<SleepRecord> sleepRecordList = getAllSleepRecord();
            if (sleepRecordList != null && sleepRecordList.size() > 0) {
                sleepRecord = sleepRecordList.get(0);
            }
        }
        return sleepRecord;
    }

    @Override
    public void updateSleepRecord(SleepRecord sleepRecord) {
        if (sleepRecord != null) {
            // insertOrReplace writes a new row, or overwrites the row that has the same key.
            sleepDao.insertOrReplace(sleepRecord);
        }
    }

    @Override
    public void deleteAllSleepRecord() {
        sleepDao.deleteAll();
    }

}
