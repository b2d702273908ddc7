package com.caltenex.band.my.db.dao;

import com.caltenex.band.my.entity.AchievementRecord;
import com.caltenex.band.my.db.stats.AchievementInfo2;

import java.util.List;

/**
 * 成就相关数据库操作
 */
public interface AchievementRecordDao {

    /**
     * 获得最近一次成就数据记录
     *
     * @param type 成就类型
     * @return 最近一次成就数据记录
     */
    public AchievementRecord getRecentAchievementRecordOfType (int type);

    /**
     * 获得最近的一次成就记录
     *
     * @return 最近的一次成就记录
     */
    public AchievementRecord getRecentAchievementRecordOfDate ();

    /**
     * 获得所有的成就数据
     *
     * @return 所有的成就数据
     */
    public List<AchievementRecord> getAllAchievementRecord ();

    /**
     * 删除所有成就数据
     */
    public void deleteAllAchievementRecord ();

    /**
     * 添加一个成就数据记录
     *
     * @param achievementRecord 成就数据
     */
    public void addAchievementRecord(AchievementRecord achievementRecord);

    /**
     * 更新一个成就数据记录
     *
     * @param achievementRecord 成就数据
     */
    public void updateAchievementRecord (AchievementRecord achievementRecord);

    /**
     * 统计成就数据
     *
     * @return 成就统计值
     */
    public AchievementInfo2 calculateAchievementInfo();
}
