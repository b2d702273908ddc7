package com.caltenex.band.my.db.dao;

import com.caltenex.band.my.entity.Run;

import java.util.List;

/**
 * addRunRecord returns -1 for a null run. A run whose key already exists overwrites that row.
 */
public interface RunRecordDao {

    /**
     * 获取所有的跑步记录
     *
     * @return 所有的跑步记录
     */
    public List<Run> getAllRunRecord();

    /**
     * 获取指定 id 的跑步记录
     *
     * @param id runID
     * @return 指定 id 的跑步记录
     */
    public Run getRunRecordOfId(int id);

    /**
     * 删除一条跑步记录
     *
     * @param run run
     */
    void deleteRunRecord(Run run);

    /**
     * 添加新的跑步记录
     *
     * @param run Run
     * @return 记录的行 id，run 为空时返回 -1
     */
    long addRunRecord(Run run);

    /**
     * 删除所有的跑步记录
     */
    void deleteAllRunRecord();

}
