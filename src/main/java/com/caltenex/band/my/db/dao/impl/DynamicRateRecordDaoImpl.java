/*
 * Stores dynamic heart-rate records ordered by StartDate, capping their count and thinning inserts
 * to at most one per minute relative to the newest stored record. Single-record reads take the
 * head of a sorted query and return null when nothing matches.
 */
package com.caltenex.band.my.db.dao.impl;

import com.caltenex.band.my.entity.DynamicRateRecord;
import com.caltenex.band.my.db.DbManager;
import com.caltenex.band.my.db.dao.DynamicRateRecordDao;
import com.caltenex.band.my.db.greendao.DynamicRateDao;

import org.greenrobot.greendao.query.Query;

import java.util.Date;
import java.util.List;

public class DynamicRateRecordDaoImpl implements DynamicRateRecordDao {

    private DynamicRateDao dynamicRateDao;

    public DynamicRateRecordDaoImpl() {
        dynamicRateDao = DbManager.getInstance().getSession().getDynamicRateDao();
    }

    /**
     * After trimming the oldest row when more than RECORD_AMOUNT exist, the new record is stored
     * only if its StartDate is at least 60,000 ms after the newest stored one: newest 10:00:00 and
     * new 10:00:45 is skipped, 10:01:00 is inserted, and an earlier StartDate gives a negative gap
     * and is skipped too. The trim happens even when the insert is skipped, and the new record's
     * StartDate must be non-null.
     */
    @Override
    public void insertRateRecord(DynamicRateRecord dynamicRateRecord) {
        if (dynamicRateRecord != null) {
            List<DynamicRateRecord> allDynamicRateRecord = getAllDynamicRateRecord();
            if (allDynamicRateRecord == null || allDynamicRateRecord.size() < 1) {
                dynamicRateDao.insert(dynamicRateRecord);
            } else {
                if (allDynamicRateRecord.size() > RECORD_AMOUNT) {
                    dynamicRateDao.delete(allDynamicRateRecord.get(allDynamicRateRecord.size() - 1));
                }

                Date lastRecordDate = dynamicRateRecord.getStartDate();
                long lastRecordTime = lastRecordDate.getTime();
                Date firstRecordDate = allDynamicRateRecord.get(0).getStartDate();
                long firstRecordTime = firstRecordDate.getTime();
                if ((lastRecordTime - firstRecordTime) >= 60 * 1000) {
                    dynamicRateDao.insert(dynamicRateRecord);
                }
            }
        }
    }

    /**
     * Looks up by primary key, so at most one row matches and the ascending order has no effect.
     */
    @Override
    public DynamicRateRecord queryDynamicRateOfId(long id) {
        DynamicRateRecord dynamicRateRecord = null;
        Query<DynamicRateRecord> query = dynamicRateDao.queryBuilder()
                .orderAsc(DynamicRateDao.Properties.Id)
                .where(DynamicRateDao.Properties.Id.eq(id))
                .build();
        if (query != null) {
            List<DynamicRateRecord> list = query.list();
            if (list != null && list.size() > 0) {
                dynamicRateRecord = list.get(0);
            }
        }

        return dynamicRateRecord;
    }

    @Override
    public DynamicRateRecord getLastDynamicRateRecord() {
        DynamicRateRecord dynamicRateRecord = null;
        List<DynamicRateRecord> allRecord = getAllDynamicRateRecord();
        if (allRecord != null && allRecord.size() > 0) {
            dynamicRateRecord = allRecord.get(0);
        }

        return dynamicRateRecord;
    }

    /**
     * Sorted by StartDate descending so index 0 is the newest; returns null instead of an empty
     * list.
     */
    @Override
    public List<DynamicRateRecord> getAllDynamicRateRecord() {
        List<DynamicRateRecord> list = null;
        Query<DynamicRateRecord> query = dynamicRateDao.queryBuilder()
                .orderDesc(DynamicRateDao.Properties.StartDate)
                .build();
        if (query != null) {
            List<DynamicRateRecord> result = query.list();
            if (result != null && result.size() != 0) {
                list = result;
            }
        }

        return list;
    }

    @Override
    public void deleteAllDynamicRateRecord() {
        dynamicRateDao.deleteAll();
    }

}
