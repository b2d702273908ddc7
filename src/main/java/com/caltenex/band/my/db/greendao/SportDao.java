/*
 * Stores one SportRecord per row in a six-column SQLite table through greenDAO, converting types
 * along the way. Floats go to REAL columns as doubles, the nullable Boolean compliance goes to an
 * INTEGER as 1 or 0, and the Date goes to an INTEGER as epoch milliseconds. The AbstractDao base
 * calls bindValues on writes, readKey and readEntity on reads, and updateKeyAfterInsert to copy
 * the new row id onto the entity.
 */
package com.caltenex.band.my.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.caltenex.band.my.entity.SportRecord;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Maps SportRecord to the SPORT table, one row per day.
 * The createTable column order, 1-based bind indices, 0-based cursor offsets and
 * Properties ordinals must match.
 */
public class SportDao extends org.greenrobot.greendao.AbstractDao<SportRecord, Long> {
    public static final String TABLENAME = "SPORT";

    public SportDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SportDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // STEPS, CALORY and DISTANCE are NOT NULL to match primitive fields, while COMPLIANCE and
        // DATE accept NULL, matching the nullable Boolean and Date fields.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STEPS\" INTEGER NOT NULL ," + // 1: steps
                "\"CALORY\" REAL NOT NULL ," + // 2: calory
                "\"DISTANCE\" REAL NOT NULL ," + // 3: distance
                "\"COMPLIANCE\" INTEGER," + // 4: compliance
                "\"DATE\" INTEGER);"); // 5: date
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportRecord entity) {
        // The statement is reused, so without clearing, a null compliance or date skipped below
        // would carry over the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSteps());
        // A float widens to double exactly and getFloat narrows it back exactly, so calory 12.5f
        // is stored as 12.5 and reads back as 12.5f.
        stmt.bindDouble(3, entity.getCalory());
        stmt.bindDouble(4, entity.getDistance());

        Boolean compliance = entity.getCompliance();
        if (compliance != null) {
            // Three states survive the round trip: true binds 1, false binds 0, and null binds
            // nothing and stays NULL.
            stmt.bindLong(5, compliance ? 1L : 0L);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Keep this in step with the DatabaseStatement overload; the indices and conversions are
        // identical.
        stmt.bindLong(2, entity.getSteps());
        stmt.bindDouble(3, entity.getCalory());
        stmt.bindDouble(4, entity.getDistance());

        Boolean compliance = entity.getCompliance();
        if (compliance != null) {
            stmt.bindLong(5, compliance ? 1L : 0L);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SportRecord readEntity(Cursor cursor, int offset) {
        // compliance reads back as getShort != 0, so any non-zero stored value, not just 1,
        // becomes true. NULL is checked first and stays null.
        SportRecord entity = new SportRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // steps
                cursor.getFloat(offset + 2), // calory
                cursor.getFloat(offset + 3), // distance
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // compliance
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SportRecord entity, int offset) {
        // Applies the same offsets and conversions as the constructor form to an existing
        // instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSteps(cursor.getInt(offset + 1));
        entity.setCalory(cursor.getFloat(offset + 2));
        entity.setDistance(cursor.getFloat(offset + 3));
        entity.setCompliance(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
    }

    @Override
    protected final Long updateKeyAfterInsert(SportRecord entity, long rowId) {
        // The row id written here makes hasKey true, so saving the object again updates the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SportRecord entity) {
        // Unlike getKey, this does not check for a null entity, and dereferencing one throws.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Ordinals match the readEntity offsets; for example, compliance is 4 and is read at offset +
     * 4.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property steps = new Property(1, int.class, "steps", false, "STEPS");
        public final static Property calory = new Property(2, float.class, "calory", false, "CALORY");
        public final static Property distance = new Property(3, float.class, "distance", false, "DISTANCE");
        public final static Property compliance = new Property(4, Boolean.class, "compliance", false, "COMPLIANCE");
        public final static Property date = new Property(5, java.util.Date.class, "date", false, "DATE");
    }

}
