/*
 * Opens the database through greenDAO's generated OpenHelper and, when the stored schema version
 * is older, logs both versions and migrates the listed entity tables to the new schema.
 */
package com.caltenex.band.my.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.caltenex.band.my.db.greendao.AchievementDao;
import com.caltenex.band.my.db.greendao.AlarmDao;
import com.caltenex.band.my.db.greendao.BloodDao;
import com.caltenex.band.my.db.greendao.DaoMaster;
import com.caltenex.band.my.db.greendao.DynamicRateDao;
import com.caltenex.band.my.db.greendao.RealRateDao;
import com.caltenex.band.my.db.greendao.RunDao;
import com.caltenex.band.my.db.greendao.ScheduleDao;
import com.caltenex.band.my.db.greendao.SleepDao;
import com.caltenex.band.my.db.greendao.SportDao;
import com.caltenex.band.my.utils.LogUtils;

public class DbOpenHelper extends DaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.logDebug("oldVersion: " + oldVersion + ";newVersion: " + newVersion);

        // Only the DAO classes passed here are migrated, so a new entity table must be added to
        // this list for its rows to be carried across a version change.
        com.github.yuweiguocn.library.greendao.MigrationHelper.migrate(db,
                AchievementDao.class,
                AlarmDao.class,
                BloodDao.class,
                DynamicRateDao.class,
                RealRateDao.class,
                RunDao.class,
                ScheduleDao.class,
                SleepDao.class,
                SportDao.class);
    }
}
