/*
 * Declares sleep record storage: add, update, lookup by start date, latest, list all and delete
 * all, with RECORD_AMOUNT giving the number of records to keep.
 */
package com.caltenex.band.my.db.dao;

import com.caltenex.band.my.entity.SleepRecord;

import java.util.Date;
import java.util.List;

public interface SleepRecordDao {

    /** 睡眠记录保留条数 */
    int RECORD_AMOUNT = 30;

    public void addSleepRecord(SleepRecord sleepRecord);

    public void updateSleepRecord(SleepRecord sleepRecord);

    public SleepRecord getSleepRecordOfDate(Date startDate);

    public SleepRecord getLatelySleepRecord();

    public List<SleepRecord> getAllSleepRecord();

    public void deleteAllSleepRecord();

}
