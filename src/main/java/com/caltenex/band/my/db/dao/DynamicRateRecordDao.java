package com.caltenex.band.my.db.dao;

import com.caltenex.band.my.entity.DynamicRateRecord;

import java.util.List;

/**
 * 动态心率的数据库操作
 */
public interface DynamicRateRecordDao {

    /** 心率记录保留条数 */
    int RECORD_AMOUNT = 100;

    /**
     * 插入心率记录
     *
     * @param dynamicRateRecord 动态心率
     */
    public void insertRateRecord(DynamicRateRecord dynamicRateRecord);

    /**
     * 根据 id 查询
     *
     * @param id id
     * @return 动态心率完整数据
     */
    public DynamicRateRecord queryDynamicRateOfId(long id);

    /**
     * 获取最新心率记录
     *
     * @return 最新心率记录
     */
    public DynamicRateRecord getLastDynamicRateRecord();

    /**
     * 获取所有的心率记录
     *
     * @return 所有心率记录
     */
    public List<DynamicRateRecord> getAllDynamicRateRecord();

    /**
     * 删除所有的心率记录
     */
    void deleteAllDynamicRateRecord();

}
