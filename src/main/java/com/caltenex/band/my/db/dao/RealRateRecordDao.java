package com.caltenex.band.my.db.dao;

import com.caltenex.band.my.entity.RateRecord;

import java.util.List;

/**
 * 实时心率的数据库操作
 */
public interface RealRateRecordDao {

    /** 心率记录保留条数 */
    int RECORD_AMOUNT = 100;

    /**
     * 插入心率记录
     *
     * @param rateRecord 实时心率
     */
    public void insertRateRecord(RateRecord rateRecord);

    /**
     * 根据 id 查询
     *
     * @param id id
     * @return 实时心率完整数据
     */
    public RateRecord queryRateOfId(long id);

    /**
     * 获取最新心率记录
     *
     * @return 最新心率记录
     */
    public RateRecord getLastRateRecord();

    /**
     * 获取所有的心率记录
     *
     * @return 所有心率记录
     */
    public List<RateRecord> getAllRateRecord();

    /**
     * 删除所有的心率记录
     */
    void deleteAllRateRecord();

}
