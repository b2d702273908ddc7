/*
 * Gives one session its own set of the nine entity DAOs, each built on a private clone of the
 * config the master registered, so that identity caches are not shared between sessions. The
 * constructor handles each DAO in three steps: it fetches the config from the map, clones it, and
 * sets up an identity scope of the requested type. Only after that does it build each DAO with its
 * config and this session, then register it under its entity class, so that the generic session
 * methods can find it. clear empties every cache, after which loads read rows again instead of
 * returning held objects.
 */
package com.caltenex.band.my.db.greendao;

import com.caltenex.band.my.entity.AchievementRecord;
import com.caltenex.band.my.entity.AlarmRecord;
import com.caltenex.band.my.entity.Blood;
import com.caltenex.band.my.entity.DynamicRateRecord;
import com.caltenex.band.my.entity.RateRecord;
import com.caltenex.band.my.entity.Run;
import com.caltenex.band.my.entity.Schedule;
import com.caltenex.band.my.entity.SleepRecord;
import com.caltenex.band.my.entity.SportRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Session holding one DAO per entity, each working on its own copy of the DAO config.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * The cloned configs are kept as fields so that clear can reach each identity scope after
     * construction.
     */
    private final org.greenrobot.greendao.internal.DaoConfig achievementConfig;
    private final org.greenrobot.greendao.internal.DaoConfig alarmConfig;
    private final org.greenrobot.greendao.internal.DaoConfig bloodConfig;
    private final org.greenrobot.greendao.internal.DaoConfig dynamicRateConfig;
    private final org.greenrobot.greendao.internal.DaoConfig realRateConfig;
    private final org.greenrobot.greendao.internal.DaoConfig runConfig;
    private final org.greenrobot.greendao.internal.DaoConfig scheduleConfig;
    private final org.greenrobot.greendao.internal.DaoConfig sleepConfig;
    private final org.greenrobot.greendao.internal.DaoConfig sportConfig;

    private final AchievementDao achievementDao;
    private final AlarmDao alarmDao;
    private final BloodDao bloodDao;
    private final DynamicRateDao dynamicRateDao;
    private final RealRateDao realRateDao;
    private final RunDao runDao;
    private final ScheduleDao scheduleDao;
    private final SleepDao sleepDao;
    private final SportDao sportDao;

    /**
     * Precondition: daoConfigMap must hold an entry for each of the nine DAO classes, as the
     * DaoMaster constructor registers them; a missing key throws here.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig>
            daoConfigMap) {
        super(db);

        // Clone before initIdentityScope; without the clone the scope would be set on the master's
        // shared config, and every session would then use one cache.
        achievementConfig = daoConfigMap.get(AchievementDao.class).clone();
        achievementConfig.initIdentityScope(type);

        alarmConfig = daoConfigMap.get(AlarmDao.class).clone();
        alarmConfig.initIdentityScope(type);

        bloodConfig = daoConfigMap.get(BloodDao.class).clone();
        bloodConfig.initIdentityScope(type);

        dynamicRateConfig = daoConfigMap.get(DynamicRateDao.class).clone();
        dynamicRateConfig.initIdentityScope(type);

        realRateConfig = daoConfigMap.get(RealRateDao.class).clone();
        realRateConfig.initIdentityScope(type);

        runConfig = daoConfigMap.get(RunDao.class).clone();
        runConfig.initIdentityScope(type);

        scheduleConfig = daoConfigMap.get(ScheduleDao.class).clone();
        scheduleConfig.initIdentityScope(type);

        sleepConfig = daoConfigMap.get(SleepDao.class).clone();
        sleepConfig.initIdentityScope(type);

        sportConfig = daoConfigMap.get(SportDao.class).clone();
        sportConfig.initIdentityScope(type);

        // DAOs are built only after all configs are ready, each taking this session so that it can
        // reach the other DAOs.
        achievementDao = new AchievementDao(achievementConfig, this);
        alarmDao = new AlarmDao(alarmConfig, this);
        bloodDao = new BloodDao(bloodConfig, this);
        dynamicRateDao = new DynamicRateDao(dynamicRateConfig, this);
        realRateDao = new RealRateDao(realRateConfig, this);
        runDao = new RunDao(runConfig, this);
        scheduleDao = new ScheduleDao(scheduleConfig, this);
        sleepDao = new SleepDao(sleepConfig, this);
        sportDao = new SportDao(sportConfig, this);

        // The keys are entity classes, and they are what the session's generic insert, load and
        // query calls look up; note that RateRecord maps to RealRateDao.
        registerDao(AchievementRecord.class, achievementDao);
        registerDao(AlarmRecord.class, alarmDao);
        registerDao(Blood.class, bloodDao);
        registerDao(DynamicRateRecord.class, dynamicRateDao);
        registerDao(RateRecord.class, realRateDao);
        registerDao(Run.class, runDao);
        registerDao(Schedule.class, scheduleDao);
        registerDao(SleepRecord.class, sleepDao);
        registerDao(SportRecord.class, sportDao);
    }

    /**
     * Only held objects are dropped; rows in the database stay, and objects already returned to
     * callers are no longer tied to later loads.
     */
    public void clear() {
        achievementConfig.clearIdentityScope();
        alarmConfig.clearIdentityScope();
        bloodConfig.clearIdentityScope();
        dynamicRateConfig.clearIdentityScope();
        realRateConfig.clearIdentityScope();
        runConfig.clearIdentityScope();
        scheduleConfig.clearIdentityScope();
        sleepConfig.clearIdentityScope();
        sportConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the whole life of this session.
     */
    public AchievementDao getAchievementDao() {
        return achievementDao;
    }

    public AlarmDao getAlarmDao() {
        return alarmDao;
    }

    public BloodDao getBloodDao() {
        return bloodDao;
    }

    public DynamicRateDao getDynamicRateDao() {
        return dynamicRateDao;
    }

    public RealRateDao getRealRateDao() {
        return realRateDao;
    }

    public RunDao getRunDao() {
        return runDao;
    }

    public ScheduleDao getScheduleDao() {
        return scheduleDao;
    }

    public SleepDao getSleepDao() {
        return sleepDao;
    }

    public SportDao getSportDao() {
        return sportDao;
    }

}
