/*
 * Declares storage operations for alarms: seeding three defaults, listing, lookup by key, insert,
 * update, delete, and picking a free alarm slot number for a new alarm.
 */
package com.caltenex.band.my.db.dao;

import com.caltenex.band.my.entity.AlarmRecord;

import java.util.List;

public interface AlarmRecordDao {

    public List<AlarmRecord> initAlarmRecord();

    public List<AlarmRecord> getAllAlarmRecord();

    public AlarmRecord getAlarmRecordOfId(long id);

    public void addAlarmRecord(AlarmRecord alarmRecord);

    public long getNewAlarmID();

    public void updateAlarmRecord(AlarmRecord alarmRecord);

    public void deleteAlarmRecord(AlarmRecord alarmRecord);

    public void deleteAllAlarmRecord();

}
