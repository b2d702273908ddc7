/*
 * Declares storage operations for RateRecord: insert one, delete all, fetch the last.
 */
package com.caltenex.band.my.db.dao;

import com.caltenex.band.my.entity.RateRecord;

public interface RateRecordDao {

    void insertRateRecord(RateRecord rateRecord);

    void deleteAllRateRecord();

    RateRecord getLastRateRecord();
}
