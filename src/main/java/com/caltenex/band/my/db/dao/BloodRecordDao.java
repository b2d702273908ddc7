package com.caltenex.band.my.db.dao;

import com.caltenex.band.my.entity.Blood;

import java.util.List;

/**
 * Records are read newest first by date. RECORD_AMOUNT bounds the count, and inserts trim it one
 * row at a time.
 */
public interface BloodRecordDao {

    /** 血压记录保留条数 */
    int RECORD_AMOUNT = 100;

    /**
     * 插入血压记录
     *
     * @param blood 血压记录
     */
    public void insertBloodRecord(Blood blood);

    /**
     * 获取最后一次血压测量记录
     *
     * @return 最后一次血压测量记录
     */
    public Blood getLastBloodRecord();

    /**
     * 获取所有血压测量的记录
     *
     * @return 所有血压测量的记录
     */
    public List<Blood> getAllBloodRecord();

    /**
     * 删除所有血压记录
     */
    void deleteAllBloodRecord();

}
