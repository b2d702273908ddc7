/*
 * Stores achievement records through greenDAO and derives summary totals from the stored sport
 * records. Lookups build a sorted query and take the head of the result, returning null when
 * nothing matches, while calculateAchievementInfo reads every sport record via SportRecordDaoImpl
 * and folds them into an AchievementInfo2.
 */
package com.caltenex.band.my.db.dao.impl;

import com.caltenex.band.my.entity.AchievementRecord;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.db.DbManager;
import com.caltenex.band.my.db.dao.AchievementRecordDao;
import com.caltenex.band.my.db.dao.SportRecordDao;
import com.caltenex.band.my.db.greendao.AchievementDao;
import com.caltenex.band.my.db.stats.AchievementInfo2;

import org.greenrobot.greendao.query.Query;

import java.util.List;

public class AchievementRecordDaoImpl implements AchievementRecordDao {

    private AchievementDao achievementDao;
    private SportRecordDao sportRecordDao;

    /**
     * Both DAOs are bound once here, to the session that is current at construction.
     */
    public AchievementRecordDaoImpl() {
        achievementDao = DbManager.getInstance().getSession().getAchievementDao();
        sportRecordDao = new SportRecordDaoImpl();
    }

    /**
     * Sorting by Date descending puts the newest record of this type first; returns null when the
     * type has no rows.
     */
    @Override
    public AchievementRecord getRecentAchievementRecordOfType(int type) {
        AchievementRecord achievementRecord = null;
        Query<AchievementRecord> query =
                achievementDao.queryBuilder().where(AchievementDao.Properties.Type.eq(type))
                        .orderDesc(AchievementDao.Properties.Date)
                        .build();
        if (query != null) {
            List<AchievementRecord> list = query.list();
            if (list != null && list.size() != 0) {
                achievementRecord = list.get(0);
            }
        }

        return achievementRecord;
    }

    /**
     * Rows with grade 0 are excluded, so the result is the newest record that has a non-zero
     * grade, or null.
     */
    @Override
    public AchievementRecord getRecentAchievementRecordOfDate() {
        AchievementRecord achievementRecord = null;
        Query<AchievementRecord> query = achievementDao.queryBuilder()
                .orderDesc(AchievementDao.Properties.Date)
                .where(AchievementDao.Properties.grade.notEq(0))
                .build();
        if (query != null) {
            List<AchievementRecord> list = query.list();
            if (list != null && list.size() != 0) {
                achievementRecord = list.get(0);
            }
        }

        return achievementRecord;
    }

    /**
     * Highest Id first; unlike the single-record lookups this returns the query list directly,
     * which may be empty.
     */
    @Override
    public List<AchievementRecord> getAllAchievementRecord() {
        Query<AchievementRecord> query = achievementDao.queryBuilder()
                .orderDesc(AchievementDao.Properties.Id)
                .build();

        return (query == null) ? null : query.list();
    }

    @Override
    public void deleteAllAchievementRecord() {
        achievementDao.deleteAll();
    }

    /**
     * insertOrReplace overwrites an existing row whose key matches; null input is ignored.
     */
    @Override
    public void addAchievementRecord(AchievementRecord achievementRecord) {
        if (achievementRecord != null) {
            achievementDao.insertOrReplace(achievementRecord);
        }
    }

    @Override
    public void updateAchievementRecord(AchievementRecord achievementRecord) {
        if (achievementRecord != null) {
            achievementDao.update(achievementRecord);
        }
    }

    /**
     * Keeps the maximum step count, sums distances and counts records whose compliance is true; a
     * null compliance counts as not met. Example: steps 5000, 8000, 3000, distances 2.0, 3.5, 1.0
     * and compliance true, null, true give (8000, 6.5, 2). An empty list gives (0, 0, 0); a null
     * list gives null.
     */
    @Override
    public AchievementInfo2 calculateAchievementInfo() {
        AchievementInfo2 achievementInfo;

        List<SportRecord> allSportRecord = sportRecordDao.getAllSpoertRecord();
        if (allSportRecord == null) {
            achievementInfo = null;
        } else {
            int bestSteps = 0;
            float totalDistance = 0;
            int goalsMet = 0;
            for (SportRecord sportRecord : allSportRecord) {
                int steps = sportRecord.getSteps();
                if (steps > bestSteps) {
                    bestSteps = steps;
                }
                totalDistance += sportRecord.getDistance();

                Boolean compliance = sportRecord.getCompliance();
                if (compliance != null && compliance) {
                    goalsMet += 1;
                }
            }

            achievementInfo = new AchievementInfo2(bestSteps, totalDistance, goalsMet);
        }

        return achievementInfo;
    }

}
