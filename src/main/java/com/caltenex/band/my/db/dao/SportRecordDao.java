/*
 * Declares sport record storage: add, update, lookup by start date, latest, list all and delete
 * all; getAllSpoertRecord also feeds the achievement totals.
 */
package com.caltenex.band.my.db.dao;

import com.caltenex.band.my.entity.SportRecord;

import java.util.Date;
import java.util.List;

public interface SportRecordDao {

    /** 运动记录保留个数 */
    int RECORD_AMOUNT = 30;

    public void addSportRecord(SportRecord sportRecord);

    public void upddateSportRecord(SportRecord sportRecord);

    public SportRecord getSportRecordOfDate(Date startDate);

    public SportRecord getLatelySportRecord();

    public List<SportRecord> getAllSpoertRecord();

    public void deleteAllSportRecord();

}
