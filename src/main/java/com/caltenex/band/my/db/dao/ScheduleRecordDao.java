package com.caltenex.band.my.db.dao;

import com.caltenex.band.my.entity.Schedule;

import java.util.List;

/**
 * Unlike most record DAOs here, an empty table gives an empty list rather than null.
 */
public interface ScheduleRecordDao {

    /**
     * 获取所有的日程计划
     *
     * @return 日程计划
     */
    public List<Schedule> getAllScheduleRecord();

    /**
     * 添加新的日程计划
     *
     * @param schedule 日程计划
     */
    public void addScheduleRecord(Schedule schedule);

    /**
     * 删除指定的日程计划
     *
     * @param schedule 日程计划
     */
    public void deleteScheduleRecord(Schedule schedule);

    /**
     * 删除所有的日程计划
     */
    public void deleteAllScheduleRecord();

}
