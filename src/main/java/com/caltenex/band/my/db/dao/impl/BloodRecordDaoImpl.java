/*
 * Stores blood pressure readings newest first by Date and caps their number on insert.
 */
package com.caltenex.band.my.db.dao.impl;

import com.caltenex.band.my.entity.Blood;
import com.caltenex.band.my.db.DbManager;
import com.caltenex.band.my.db.dao.BloodRecordDao;
import com.caltenex.band.my.db.greendao.BloodDao;

import org.greenrobot.greendao.query.Query;

import java.util.List;

public class BloodRecordDaoImpl implements BloodRecordDao {

    private BloodDao bloodDao;

    public BloodRecordDaoImpl() {
        bloodDao = DbManager.getInstance().getSession().getBloodDao();
    }

    /**
     * The oldest row, last in the Date-descending list, is dropped only when more than
     * RECORD_AMOUNT rows exist, so the table settles at 101: with 101 stored, one is deleted and
     * the new one brings it back to 101.
     */
    @Override
    public void insertBloodRecord(Blood blood) {
        if (blood != null) {
            List<Blood> allBloodRecord = getAllBloodRecord();
            if (allBloodRecord == null) {
                bloodDao.insert(blood);
            } else {
                if (allBloodRecord.size() > RECORD_AMOUNT) {
                    bloodDao.delete(allBloodRecord.get(allBloodRecord.size() - 1));
                }

                bloodDao.insert(blood);
            }
        }
    }

    @Override
    public Blood getLastBloodRecord() {
        Blood blood = null;
        List<Blood> allRecord = getAllBloodRecord();
        if (allRecord != null && allRecord.size() > 0) {
            blood = allRecord.get(0);
        }

        return blood;
    }

    /**
     * Returns null rather than an empty list when there are no rows, which the callers above treat
     * as empty.
     */
    @Override
    public List<Blood> getAllBloodRecord() {
        List<Blood> list = null;
        Query<Blood> query = bloodDao.queryBuilder()
                .orderDesc(BloodDao.Properties.Date)
                .build();
        if (query != null) {
            List<Blood> result = query.list();
            if (result != null && result.size() != 0) {
                list = result;
            }
        }

        return list;
    }

    @Override
    public void deleteAllBloodRecord() {
        bloodDao.deleteAll();
    }

}
