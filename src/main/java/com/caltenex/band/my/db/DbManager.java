/*
 * Opens the app's single greenDAO database and hands out one shared session for it. getInstance
 * builds the manager lazily under a class lock, and its constructor opens the file through
 * DbOpenHelper, so any schema upgrade runs on first access.
 */
package com.caltenex.band.my.db;

import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.db.greendao.DaoMaster;
import com.caltenex.band.my.db.greendao.DaoSession;

/**
 * Holds the one DaoMaster and shared DaoSession over "caltenex-db". Every DAO impl takes its DAO
 * from getSession when it is constructed.
 */
public class DbManager {

    private static volatile DbManager instance;
    private DaoMaster master;
    private DaoSession session;

    private DbManager() {
        if (instance == null) {
            DbOpenHelper helper = new DbOpenHelper(CrpApplication.getContext(),
                    "caltenex-db", null);
            master = new DaoMaster(helper.getWritableDatabase());
            session = master.newSession();
        }
    }

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }

        return instance;
    }

    public DaoMaster getMaster() {
        return master;
    }

    public DaoSession getSession() {
        return session;
    }

    /**
     * Replaces the shared session; DAOs already fetched by the impl constructors stay bound to the
     * previous one.
     */
    public DaoSession getNewSession() {
        session = master.newSession();
        return session;
    }

}
