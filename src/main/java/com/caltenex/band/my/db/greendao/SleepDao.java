/*
 * Stores SleepRecord objects in a five-column SQLite table through greenDAO. deep and shallow are
 * primitive ints in NOT NULL columns, so they are bound and read without null checks. id, detail
 * and date are nullable and are bound only when set, otherwise left NULL. The AbstractDao base
 * drives the methods: bindValues on writes, readKey and readEntity on reads, and
 * updateKeyAfterInsert to record the new row id.
 */
package com.caltenex.band.my.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.caltenex.band.my.entity.SleepRecord;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Maps SleepRecord to the SLEEP table, one row per night.
 * The createTable column order, 1-based bind indices, 0-based cursor offsets and
 * Properties ordinals must match.
 */
public class SleepDao extends org.greenrobot.greendao.AbstractDao<SleepRecord, Long> {
    public static final String TABLENAME = "SLEEP";

    public SleepDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SleepDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeat call on an existing table a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The DDL column order fixes every index below. For example, detail is the fourth column,
        // so it is bound at index 4 and read at offset + 3.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DEEP\" INTEGER NOT NULL ," + // 1: deep
                "\"SHALLOW\" INTEGER NOT NULL ," + // 2: shallow
                "\"DETAIL\" TEXT," + // 3: detail
                "\"DATE\" INTEGER);"); // 4: date
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepRecord entity) {
        // The statement is reused, so without clearing, a null detail or date skipped below would
        // keep the previous row's value instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null check is needed here, because primitives cannot be null and the columns reject
        // NULL anyway.
        stmt.bindLong(2, entity.getDeep());
        stmt.bindLong(3, entity.getShallow());

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // The Date goes in as getTime() milliseconds and comes back through new Date(long) in
            // readEntity.
            stmt.bindLong(5, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeep());
        stmt.bindLong(3, entity.getShallow());

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SleepRecord readEntity(Cursor cursor, int offset) {
        // getInt without isNull is correct only because DEEP and SHALLOW are NOT NULL; if that
        // constraint were relaxed, a NULL would read as 0.
        SleepRecord entity = new SleepRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // deep
                cursor.getInt(offset + 2), // shallow
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // detail
                cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SleepRecord entity, int offset) {
        // Refills an existing instance using the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeep(cursor.getInt(offset + 1));
        entity.setShallow(cursor.getInt(offset + 2));
        entity.setDetail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
    }

    @Override
    protected final Long updateKeyAfterInsert(SleepRecord entity, long rowId) {
        // Storing the row id on the entity makes hasKey true, so a later save updates this row
        // instead of inserting a copy.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SleepRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SleepRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * The field names here are lower case, unlike ScheduleDao.Properties, and their ordinals
         * equal the readEntity offsets.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property deep = new Property(1, int.class, "deep", false, "DEEP");
        public final static Property shallow = new Property(2, int.class, "shallow", false, "SHALLOW");
        public final static Property detail = new Property(3, String.class, "detail", false, "DETAIL");
        public final static Property date = new Property(4, java.util.Date.class, "date", false, "DATE");
    }

}
