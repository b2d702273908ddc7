/*
 * Maps Blood entities to the BLOOD SQLite table for greenDAO. It creates and drops the table,
 * binds an entity's id, date, hr, sbp and dbp to statements, and rebuilds entities from cursor
 * rows. The SQL column order, bind positions, cursor offsets and Properties ordinals describe the
 * same five columns and must change together. Every column except the primary key is nullable, so
 * a missing value is stored as NULL and read back as null.
 */
package com.caltenex.band.my.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.caltenex.band.my.entity.Blood;

import java.util.Date;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class BloodDao extends org.greenrobot.greendao.AbstractDao<Blood, Long> {
    public static final String TABLENAME = "BLOOD";

    public BloodDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BloodDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes the CREATE fail if BLOOD already exists; IF NOT EXISTS skips
        // it instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" INTEGER," + // 1: date
                "\"HR\" INTEGER," + // 2: hr
                "\"SBP\" INTEGER," + // 3: sbp
                "\"DBP\" INTEGER);"); // 4: dbp
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails instead of being skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOOD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Blood entity) {
        // Clearing first means any null field left unbound is written as SQL NULL rather than a
        // value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The date is stored as epoch milliseconds; for example, a Date 1000 ms after the epoch
        // binds 1000.
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
 
        Integer hr = entity.getHr();
        if (hr != null) {
            stmt.bindLong(3, hr);
        }
 
        Integer sbp = entity.getSbp();
        if (sbp != null) {
            stmt.bindLong(4, sbp);
        }
 
        Integer dbp = entity.getDbp();
        if (dbp != null) {
            stmt.bindLong(5, dbp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Blood entity) {
        // Same bindings as the Database overload above, but for a raw Android SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
 
        Integer hr = entity.getHr();
        if (hr != null) {
            stmt.bindLong(3, hr);
        }
 
        Integer sbp = entity.getSbp();
        if (sbp != null) {
            stmt.bindLong(4, sbp);
        }
 
        Integer dbp = entity.getDbp();
        if (dbp != null) {
            stmt.bindLong(5, dbp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Blood readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so that a stored NULL stays null instead of
        // becoming a number or a Date.
        Blood entity = new Blood(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // hr
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sbp
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // dbp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Blood entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Overwrites every field of the given entity, setting absent values back to null.
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setHr(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSbp(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDbp(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Blood entity, long rowId) {
        // Stores SQLite's new row id on the entity so that later updates and deletes can find the
        // row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Blood entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Blood entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * Ordinals 0 to 4 equal the cursor offsets, and each is one less than its bind position.
         * Queries refer to columns through these constants.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property hr = new Property(2, Integer.class, "hr", false, "HR");
        public final static Property sbp = new Property(3, Integer.class, "sbp", false, "SBP");
        public final static Property dbp = new Property(4, Integer.class, "dbp", false, "DBP");
    }
}
