/*
 * Stores run records through greenDAO, listing them in ascending Id order and looking them up by
 * primary key.
 */
package com.caltenex.band.my.db.dao.impl;

import com.caltenex.band.my.entity.Run;
import com.caltenex.band.my.db.DbManager;
import com.caltenex.band.my.db.dao.RunRecordDao;
import com.caltenex.band.my.db.greendao.RunDao;

import org.greenrobot.greendao.query.Query;

import java.util.List;

public class RunRecordDaoImpl implements RunRecordDao {

    private RunDao runDao;

    public RunRecordDaoImpl() {
        runDao = DbManager.getInstance().getSession().getRunDao();
    }

    /**
     * Returns the query list directly, so no rows give an empty list rather than null.
     */
    @Override
    public List<Run> getAllRunRecord() {
        Query<Run> query = runDao.queryBuilder()
                .orderAsc(RunDao.Properties.Id)
                .build();

        return (query == null) ? null : query.list();
    }

    /**
     * The int id widens to the long key; null when absent.
     */
    @Override
    public Run getRunRecordOfId(int id) {
        Run run = null;
        Query<Run> query = runDao.queryBuilder()
                .orderAsc(RunDao.Properties.Id)
                .where(RunDao.Properties.Id.eq(id))
                .build();
        if (query != null) {
            List<Run> list = query.list();
            if (list != null && list.size() > 0) {
                run = list.get(0);
            }
        }

        return run;
    }

    @Override
    public void deleteRunRecord(Run run) {
        if (run != null) {
            runDao.delete(run);
        }
    }

    /**
     * Returns the row id from insertOrReplace, which overwrites a row with the same key, or -1 for
     * null input as the interface promises.
     */
    @Override
    public long addRunRecord(Run run) {
        return (run == null) ? -1 : runDao.insertOrReplace(run);
    }

    @Override
    public void deleteAllRunRecord() {
        runDao.deleteAll();
    }

}
