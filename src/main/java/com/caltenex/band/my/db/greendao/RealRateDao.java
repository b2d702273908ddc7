/*
 * Maps RateRecord objects to the REAL_RATE table, with a nullable Long _id as key. Each row holds
 * one int rate and an optional date stored as milliseconds. Writes go through the two bindValues
 * overloads. Reads go through readKey and the two readEntity methods at a given cursor offset.
 * updateKeyAfterInsert stores the new rowid on the entity.
 */
package com.caltenex.band.my.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.caltenex.band.my.entity.RateRecord;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Maps RateRecord (real-time heart rate) to the REAL_RATE table.
 * The createTable column order, 1-based bind indices, 0-based cursor offsets and
 * Properties ordinals must match.
 */
public class RealRateDao extends org.greenrobot.greendao.AbstractDao<RateRecord, Long> {
    public static final String TABLENAME = "REAL_RATE";

    public RealRateDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public RealRateDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The rate column shares the table's name. Only the rate is NOT NULL, while DATE may be
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REAL_RATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"REAL_RATE\" INTEGER NOT NULL ," + // 1: realRate
                "\"DATE\" INTEGER);"); // 2: date
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REAL_RATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RateRecord entity) {
        // Clearing keeps a null id or date from reusing the previous row's binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // realRate is an int and is always bound at index 2.
        stmt.bindLong(2, entity.getRealRate());

        java.util.Date date = entity.getDate();
        if (date != null) {
            // The date is stored as getTime() milliseconds and left NULL when absent.
            stmt.bindLong(3, date.getTime());
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload for a raw SQLiteStatement. Keep both in
     * step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RateRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRealRate());

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, usually 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RateRecord readEntity(Cursor cursor, int offset) {
        // Example with offset 0 and row (12, 85, NULL): id 12, realRate 85, date null.
        RateRecord entity = new RateRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // realRate
                cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)) // date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RateRecord entity, int offset) {
        // Overwrites an existing object in place, using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRealRate(cursor.getInt(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(RateRecord entity, long rowId) {
        // Copies the rowid chosen on insert onto the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RateRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RateRecord entity) {
        // Throws on a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Ordinals 0 to 2 match the cursor offsets and the createTable column order.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RealRate = new Property(1, int.class, "realRate", false, "REAL_RATE");
        public final static Property Date = new Property(2, java.util.Date.class, "date", false, "DATE");
    }

}
