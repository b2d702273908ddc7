/*
 * Stores real-time heart-rate records through greenDAO, newest first by Date, and caps their count
 * on insert; the class also serves as a RateRecordDao.
 */
package com.caltenex.band.my.db.dao.impl;

import com.caltenex.band.my.entity.RateRecord;
import com.caltenex.band.my.db.DbManager;
import com.caltenex.band.my.db.dao.RateRecordDao;
import com.caltenex.band.my.db.dao.RealRateRecordDao;
import com.caltenex.band.my.db.greendao.RealRateDao;

import org.greenrobot.greendao.query.Query;

import java.util.List;

public class RealRateRecordDaoImpl implements RealRateRecordDao, RateRecordDao {

    private RealRateDao realRateDao;

    public RealRateRecordDaoImpl() {
        realRateDao = DbManager.getInstance().getSession().getRealRateDao();
    }

    /**
     * Unlike the dynamic variant there is no time gap check: every non-null record is inserted,
     * after the oldest row is deleted when more than RECORD_AMOUNT exist, so starting from 100
     * rows the count stops growing at 101.
     */
    @Override
    public void insertRateRecord(RateRecord rateRecord) {
        if (rateRecord != null) {
            List<RateRecord> allRecord = getAllRateRecord();
            if (allRecord == null) {
                realRateDao.insert(rateRecord);
            } else {
                if (allRecord.size() > RECORD_AMOUNT) {
                    realRateDao.delete(allRecord.get(allRecord.size() - 1));
                }

                realRateDao.insert(rateRecord);
            }
        }
    }

    @Override
    public RateRecord getLastRateRecord() {
        RateRecord rateRecord = null;
        List<RateRecord> allRecord = getAllRateRecord();
        if (allRecord != null && allRecord.size() > 0) {
            rateRecord = allRecord.get(0);
        }

        return rateRecord;
    }

    @Override
    public void deleteAllRateRecord() {
        realRateDao.deleteAll();
    }

    /**
     * Returns null instead of an empty list; index 0 is the newest by Date, which
     * getLastRateRecord returns.
     */
    @Override
    public List<RateRecord> getAllRateRecord() {
        List<RateRecord> list = null;
        Query<RateRecord> query = realRateDao.queryBuilder()
                .orderDesc(RealRateDao.Properties.Date)
                .build();
        if (query != null) {
            List<RateRecord> result = query.list();
            if (result != null && result.size() != 0) {
                list = result;
            }
        }

        return list;
    }

    /**
     * Primary-key lookup; null when absent.
     */
    @Override
    public RateRecord queryRateOfId(long id) {
        RateRecord rateRecord = null;
        Query<RateRecord> query = realRateDao.queryBuilder()
                .orderAsc(RealRateDao.Properties.Id)
                .where(RealRateDao.Properties.Id.eq(id))
                .build();
        if (query != null) {
            List<RateRecord> list = query.list();
            if (list != null && list.size() > 0) {
                rateRecord = list.get(0);
            }
        }

        return rateRecord;
    }

}
