/*
 * Connects the nine entity DAOs of a greenDAO schema at version 18 to a database and hands out
 * sessions over it. createAllTables and dropAllTables run each DAO's table statement in one fixed
 * order. The constructor registers every DAO class so that the base class builds the config map
 * that newSession passes on to DaoSession. OpenHelper creates every table when the database file
 * is first made. DevOpenHelper answers any version change by dropping every table and recreating
 * them, so stored rows are lost. newDevSession chains helper, writable database, master and
 * session in that order.
 */
package com.caltenex.band.my.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 18): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Given to both the master and the open helpers; raising it makes the open helper call
     * onUpgrade on an existing database, which for DevOpenHelper wipes all stored rows.
     */
    public static final int SCHEMA_VERSION = 18;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true this can run on a database that already holds some of these
        // tables; onCreate passes false because the file is new and no table exists yet.
        AchievementDao.createTable(db, ifNotExists);
        AlarmDao.createTable(db, ifNotExists);
        BloodDao.createTable(db, ifNotExists);
        DynamicRateDao.createTable(db, ifNotExists);
        RealRateDao.createTable(db, ifNotExists);
        RunDao.createTable(db, ifNotExists);
        ScheduleDao.createTable(db, ifNotExists);
        SleepDao.createTable(db, ifNotExists);
        SportDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, as onUpgrade passes, a table that is absent is skipped instead of
        // making the statement fail.
        AchievementDao.dropTable(db, ifExists);
        AlarmDao.dropTable(db, ifExists);
        BloodDao.dropTable(db, ifExists);
        DynamicRateDao.dropTable(db, ifExists);
        RealRateDao.dropTable(db, ifExists);
        RunDao.dropTable(db, ifExists);
        ScheduleDao.dropTable(db, ifExists);
        SleepDao.dropTable(db, ifExists);
        SportDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        DevOpenHelper helper = new DevOpenHelper(context, name);
        org.greenrobot.greendao.database.Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface, so both constructors end
        // in the same registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every class registered here must match a lookup in DaoSession's constructor; a DAO left
        // out makes that lookup return null, and the session fails with a NullPointerException
        // when it calls clone.
        registerDaoClass(AchievementDao.class);
        registerDaoClass(AlarmDao.class);
        registerDaoClass(BloodDao.class);
        registerDaoClass(DynamicRateDao.class);
        registerDaoClass(RealRateDao.class);
        registerDaoClass(RunDao.class);
        registerDaoClass(ScheduleDao.class);
        registerDaoClass(SleepDao.class);
        registerDaoClass(SportDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default IdentityScopeType.Session means that, within one session, loading the same
        // key twice gives back the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 创建数据库中所有的表格的模块。
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** 开发中OpenHelper，更新数据库的时候会drop　所有table。 */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping must come before onCreate, because onCreate calls createAllTables with
            // false and would fail on any table still present.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
