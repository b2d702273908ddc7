/*
 * Stores schedule entries through greenDAO: listed newest first by Date, added with
 * insertOrReplace, deleted singly or all at once. RecordsCleaner does not clear this table.
 */
package com.caltenex.band.my.db.dao.impl;

import com.caltenex.band.my.entity.Schedule;
import com.caltenex.band.my.db.DbManager;
import com.caltenex.band.my.db.dao.ScheduleRecordDao;
import com.caltenex.band.my.db.greendao.ScheduleDao;

import org.greenrobot.greendao.query.Query;

import java.util.List;

public class ScheduleRecordDaoImpl implements ScheduleRecordDao {

    private ScheduleDao scheduleDao;

    public ScheduleRecordDaoImpl() {
        scheduleDao = DbManager.getInstance().getSession().getScheduleDao();
    }

    /**
     * Unlike the blood and heart-rate DAOs, an empty table yields an empty list, not null.
     */
    @Override
    public List<Schedule> getAllScheduleRecord() {
        List<Schedule> list = null;
        Query<Schedule> query = scheduleDao.queryBuilder()
                .orderDesc(ScheduleDao.Properties.Date)
                .build();
        if (query != null) {
            List<Schedule> result = query.list();
            if (result != null) {
                list = result;
            }
        }

        return list;
    }

    /**
     * A schedule whose key matches an existing row replaces it; null is ignored.
     */
    @Override
    public void addScheduleRecord(Schedule schedule) {
        if (schedule != null) {
            scheduleDao.insertOrReplace(schedule);
        }
    }

    @Override
    public void deleteScheduleRecord(Schedule schedule) {
        if (schedule != null) {
            scheduleDao.delete(schedule);
        }
    }

    @Override
    public void deleteAllScheduleRecord() {
        scheduleDao.deleteAll();
    }
}
