/*
 * Stores Schedule objects in a two-column SQLite table through greenDAO, with the date kept as
 * epoch milliseconds. createTable and dropTable run raw DDL. The instance methods are callbacks of
 * the AbstractDao base: it calls bindValues to fill statements on writes, readKey and readEntity
 * to rebuild objects on reads, and updateKeyAfterInsert to copy SQLite's new row id onto the
 * entity.
 */
package com.caltenex.band.my.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.caltenex.band.my.entity.Schedule;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Maps Schedule to the SCHEDULE table.
 * The createTable column order, 1-based bind indices, 0-based cursor offsets and
 * Properties ordinals must match.
 */
public class ScheduleDao extends org.greenrobot.greendao.AbstractDao<Schedule, Long> {
    public static final String TABLENAME = "SCHEDULE";

    public ScheduleDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public ScheduleDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert that leaves it NULL gets
        // the next row id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" INTEGER);"); // 1: date
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Schedule entity) {
        // The statement is reused across entities, and cleared bindings read as NULL. Without
        // clearing, a null field skipped below would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // Example: a Date 1000 ms after the epoch binds 1000, and readEntity turns 1000 back
            // into new Date(1000).
            stmt.bindLong(2, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Schedule entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Schedule readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL columns as null fields. Reading them straight through
        // getLong would give 0 and turn a missing date into the epoch.
        Schedule entity = new Schedule(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)) // date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Schedule entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
    }

    @Override
    protected final Long updateKeyAfterInsert(Schedule entity, long rowId) {
        // Writing the row id back makes hasKey true, so a later save of the same object updates
        // the row rather than inserting another.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Schedule entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Schedule entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
    }

}
