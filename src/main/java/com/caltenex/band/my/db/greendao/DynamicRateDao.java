/*
 * Maps DynamicRateRecord objects to the DYNAMIC_RATE table, with a nullable Long _id as key. Start
 * and end dates are stored as INTEGER milliseconds. The six int fields from average to maxCount
 * are NOT NULL columns, and data is nullable text. Writing goes through the two matching
 * bindValues overloads. Reading goes through readKey and the two readEntity methods at a given
 * cursor offset. updateKeyAfterInsert copies the new rowid onto the entity.
 */
package com.caltenex.band.my.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.caltenex.band.my.entity.DynamicRateRecord;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Maps DynamicRateRecord to the DYNAMIC_RATE table.
 * The createTable column order, 1-based bind indices, 0-based cursor offsets and
 * Properties ordinals must match.
 */
public class DynamicRateDao extends org.greenrobot.greendao.AbstractDao<DynamicRateRecord, Long> {
    public static final String TABLENAME = "DYNAMIC_RATE";

    public DynamicRateDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public DynamicRateDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes the bind index (position plus 1) and the cursor offset
        // (position). For example, LIGHT_COUNT is position 4, bound at 5 and read at offset + 4.
        db.execSQL("CREATE TABLE " + constraint + "\"DYNAMIC_RATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"START_DATE\" INTEGER," + // 1: startDate
                "\"END_DATE\" INTEGER," + // 2: endDate
                "\"AVERAGE\" INTEGER NOT NULL ," + // 3: average
                "\"LIGHT_COUNT\" INTEGER NOT NULL ," + // 4: lightCount
                "\"WIGHT_COUNT\" INTEGER NOT NULL ," + // 5: wightCount
                "\"AEROBIC_COUNT\" INTEGER NOT NULL ," + // 6: aerobicCount
                "\"ANAEROBIC_COUNT\" INTEGER NOT NULL ," + // 7: anaerobicCount
                "\"MAX_COUNT\" INTEGER NOT NULL ," + // 8: maxCount
                "\"DATA\" TEXT);"); // 9: data
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DYNAMIC_RATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DynamicRateRecord entity) {
        // Clearing stops a null id, date or data from keeping the value bound for the previous
        // row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            // A Date is stored as getTime() milliseconds. A null date leaves the column NULL.
            stmt.bindLong(2, startDate.getTime());
        }

        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(3, endDate.getTime());
        }
        // The int fields have no null case and are always bound, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getAverage());
        stmt.bindLong(5, entity.getLightCount());
        stmt.bindLong(6, entity.getWightCount());
        stmt.bindLong(7, entity.getAerobicCount());
        stmt.bindLong(8, entity.getAnaerobicCount());
        stmt.bindLong(9, entity.getMaxCount());

        String data = entity.getData();
        if (data != null) {
            // Data is bound only when present, otherwise it is stored as NULL.
            stmt.bindString(10, data);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw SQLiteStatement. Any column change must be
     * made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DynamicRateRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(2, startDate.getTime());
        }

        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(3, endDate.getTime());
        }
        stmt.bindLong(4, entity.getAverage());
        stmt.bindLong(5, entity.getLightCount());
        stmt.bindLong(6, entity.getWightCount());
        stmt.bindLong(7, entity.getAerobicCount());
        stmt.bindLong(8, entity.getAnaerobicCount());
        stmt.bindLong(9, entity.getMaxCount());

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(10, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the entity's first column. It is null only if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DynamicRateRecord readEntity(Cursor cursor, int offset) {
        // Example with offset 0 and row (3, NULL, NULL, 72, 10, 5, 8, 2, 1, NULL). This gives id
        // 3, both dates null, average 72, counts 10, 5, 8, 2, 1 in property order, and data null.
        DynamicRateRecord entity = new DynamicRateRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // startDate
                cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // endDate
                cursor.getInt(offset + 3), // average
                cursor.getInt(offset + 4), // lightCount
                cursor.getInt(offset + 5), // wightCount
                cursor.getInt(offset + 6), // aerobicCount
                cursor.getInt(offset + 7), // anaerobicCount
                cursor.getInt(offset + 8), // maxCount
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // data
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DynamicRateRecord entity, int offset) {
        // Refreshes an existing object in place, field by field, in the same order and at the same
        // offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setEndDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setAverage(cursor.getInt(offset + 3));
        entity.setLightCount(cursor.getInt(offset + 4));
        entity.setWightCount(cursor.getInt(offset + 5));
        entity.setAerobicCount(cursor.getInt(offset + 6));
        entity.setAnaerobicCount(cursor.getInt(offset + 7));
        entity.setMaxCount(cursor.getInt(offset + 8));
        entity.setData(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(DynamicRateRecord entity, long rowId) {
        // Stores the rowid SQLite assigned, so the entity can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DynamicRateRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DynamicRateRecord entity) {
        // Throws on a null entity, unlike getKey, which returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Ordinals 0 to 9 must equal the cursor offsets used above and the column order in
     * createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartDate = new Property(1, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(2, java.util.Date.class, "endDate", false, "END_DATE");
        public final static Property Average = new Property(3, int.class, "average", false, "AVERAGE");
        public final static Property LightCount = new Property(4, int.class, "lightCount", false, "LIGHT_COUNT");
        public final static Property WightCount = new Property(5, int.class, "wightCount", false, "WIGHT_COUNT");
        public final static Property AerobicCount = new Property(6, int.class, "aerobicCount", false, "AEROBIC_COUNT");
        public final static Property AnaerobicCount = new Property(7, int.class, "anaerobicCount", false, "ANAEROBIC_COUNT");
        public final static Property MaxCount = new Property(8, int.class, "maxCount", false, "MAX_COUNT");
        public final static Property Data = new Property(9, String.class, "data", false, "DATA");
    }

}
