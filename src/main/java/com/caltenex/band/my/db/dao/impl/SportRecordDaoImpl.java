/*
 * Stores and reads daily sport records through the greenDAO SportDao from the shared DbManager
 * session. Each insert first trims the table to its 29 newest rows, so it holds at most 30
 * afterwards. Reads return at most the 30 newest rows by descending date, and the date lookups
 * scan only those.
 */
package com.caltenex.band.my.db.dao.impl;

import com.caltenex.band.my.db.DbManager;
import com.caltenex.band.my.db.dao.SportRecordDao;
import com.caltenex.band.my.db.greendao.SportDao;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.utils.DateUtils2;

import java.util.Date;
import java.util.List;

public class SportRecordDaoImpl implements SportRecordDao {
    private SportDao sportDao = DbManager.getInstance().getSession().getSportDao();

    @Override
    public void addSportRecord(SportRecord sportRecord) {
        if (sportRecord == null) return;
        // Every row, newest date first, so the table can be pruned to the 30 newest.
        List<SportRecord> sportRecordList = sportDao.queryBuilder().orderDesc(SportDao.Properties.date).list();
        if (sportRecordList == null) {
            sportDao.insert(sportRecord);
        } else {
            // Keeps indexes 0 to 28. With 32 rows, the 3 oldest are deleted in one transaction,
            // and the insert then leaves 30.
            if (sportRecordList.size() > 29) {
                sportDao.deleteInTx(sportRecordList.subList(29, sportRecordList.size()));
            }
            sportDao.insert(sportRecord);
        }
    }

    @Override
    public List<SportRecord> getAllSpoertRecord() {
        List<SportRecord> sportRecordList;
        org.greenrobot.greendao.query.Query<SportRecord> sportRecordQueryBuilder = sportDao.queryBuilder().orderDesc(SportDao.Properties.date).build();
        sportRecordList = (sportRecordQueryBuilder == null) ? null : sportRecordQueryBuilder.list();
        // An empty table yields null rather than an empty list, so every caller here checks for
        // null.
        if (sportRecordList == null || sportRecordList.size() == 0) {
            return null;
        }
        if (sportRecordList.size() > 30) {
            sportRecordList = sportRecordList.subList(0, 30);
        }
        return sportRecordList;
    }

    @Override
    public SportRecord getSportRecordOfDate(Date date) {
        List<SportRecord> sportRecordList = getAllSpoertRecord();
        if (sportRecordList != null) {
            for (SportRecord sportRecord : sportRecordList) {
                if (DateUtils2.isSameDate(sportRecord.getDate(), date)) {
                    return sportRecord;
                }
            }
        }
        return null;
    }

    @Override
    public SportRecord getLatelySportRecord() {
        // Looks for today's record first, then falls back to the newest stored row, or null when
        // the table is empty.
        SportRecord sportRecord = getSportRecordOfDate(new Date());
        if (sportRecord == null) {
            List<SportRecord> sportRecordList = getAllSpoertRecord();
            if (sportRecordList != null && sportRecordList.size() > 0) {
                sportRecord = sportRecordList.get(0);
            }
        }
        return sportRecord;
    }

    @Override
    public void deleteAllSportRecord() {
        sportDao.deleteAll();
    }

    @Override
    public void upddateSportRecord(SportRecord sportRecord) {
        // update rewrites the row matched by the entity's key rather than inserting a new one.
        sportDao.update(sportRecord);
    }
}
