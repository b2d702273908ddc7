/*
 * Keeps alarms in greenDAO, where each record has a primary key and a separate alarm_id slot
 * number. addAlarmRecord replaces the record's key with the value from getNewAlarmID, which scans
 * the stored alarm_id values, so when initAlarmRecord seeds an empty table the keys come out as 0,
 * 1 and 2, matching the slots.
 */
package com.caltenex.band.my.db.dao.impl;

import com.caltenex.band.my.entity.AlarmRecord;
import com.caltenex.band.my.db.DbManager;
import com.caltenex.band.my.db.dao.AlarmRecordDao;
import com.caltenex.band.my.db.greendao.AlarmDao;
import com.caltenex.band.my.utils.AlarmRepeatUtils;
import com.caltenex.band.my.utils.DateUtils2;

import org.greenrobot.greendao.query.Query;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmRecordDaoImpl implements AlarmRecordDao {

    private AlarmDao alarmDao;

    public AlarmRecordDaoImpl() {
        alarmDao = DbManager.getInstance().getSession().getAlarmDao();
    }

    /**
     * Seeds three switched-off alarms at 00:00 with alarm_id 0, 1 and 2, each with a repeat value
     * built from today's weekday bit: a weekday value of 3 gives 2^(3-1) = 4 before conversion by
     * AlarmRepeatUtils. Each one is inserted as it is built, so the next key lookup sees it.
     */
    @Override
    public List<AlarmRecord> initAlarmRecord() {
        List<AlarmRecord> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AlarmRecord alarmRecord = new AlarmRecord();
            alarmRecord.setSwitchOn(false);
            alarmRecord.setAlarm_id(i);
            alarmRecord.setHour(0);
            alarmRecord.setMinute(0);

            String repeat = AlarmRepeatUtils.int2String((int) Math.pow(2, (DateUtils2.getWeekDayOfDate(new Date()) - 1)));
            alarmRecord.setRepeat(repeat);

            addAlarmRecord(alarmRecord);

            list.add(alarmRecord);
        }

        return list;
    }

    @Override
    public List<AlarmRecord> getAllAlarmRecord() {
        Query<AlarmRecord> query = alarmDao.queryBuilder()
                .orderAsc(AlarmDao.Properties.Alarm_id)
                .build();

        return (query == null) ? null : query.list();
    }

    /**
     * Matches on the primary key, not alarm_id; null when absent.
     */
    @Override
    public AlarmRecord getAlarmRecordOfId(long id) {
        AlarmRecord alarmRecord = null;
        Query<AlarmRecord> query;
        List<AlarmRecord> list;
        query = alarmDao.queryBuilder()
                .where(AlarmDao.Properties.Id.eq(id))
                .orderDesc(AlarmDao.Properties.Id)
                .build();
        if (query != null) {
            list = query.list();
            if (list != null && list.size() != 0) {
                alarmRecord = list.get(0);
            }
        }

        return alarmRecord;
    }

    @Override
    public void addAlarmRecord(AlarmRecord alarmRecord) {
        if (alarmRecord != null) {
            alarmRecord.setId(getNewAlarmID());
            alarmDao.insertOrReplace(alarmRecord);
        }
    }

    /**
     * Returns the lowest of 0, 1, 2 not used as an alarm_id; an empty table gives 0, and when all
     * three are taken the result also stays 0, so addAlarmRecord's insertOrReplace would overwrite
     * the row keyed 0.
     */
    @Override
    public long getNewAlarmID() {
        long id = 0;

        List<Integer> list = new ArrayList<>();
        List<AlarmRecord> alarmRecordList = getAllAlarmRecord();
        if (alarmRecordList != null && alarmRecordList.size() != 0) {
            for (AlarmRecord record : alarmRecordList) {
                list.add(record.getAlarm_id());
            }

            if (!list.contains(0)) {
                id = 0;
            } else if (!list.contains(1)) {
                id = 1;
            } else if (!list.contains(2)) {
                id = 2;
            }
        }

        return id;
    }

    @Override
    public void updateAlarmRecord(AlarmRecord alarmRecord) {
        if (alarmRecord != null) {
            alarmDao.update(alarmRecord);
        }
    }

    @Override
    public void deleteAlarmRecord(AlarmRecord alarmRecord) {
        if (alarmRecord != null) {
            alarmDao.delete(alarmRecord);
        }
    }

    @Override
    public void deleteAllAlarmRecord() {
        alarmDao.deleteAll();
    }

}
