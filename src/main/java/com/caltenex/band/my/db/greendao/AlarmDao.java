/*
 * Maps AlarmRecord objects to rows of the ALARM table, with a nullable Long _id as key.
 * createTable and dropTable manage the schema. Both bindValues overloads write an entity into a
 * reused insert or update statement. readKey and both readEntity methods read a row starting at a
 * given cursor offset. updateKeyAfterInsert stores the new rowid back on the entity. A null field
 * is left unbound and saved as SQL NULL, and switchOn is stored as 1 or 0.
 */
package com.caltenex.band.my.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.caltenex.band.my.entity.AlarmRecord;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Maps AlarmRecord to the ALARM table.
 * The createTable column order, 1-based bind indices, 0-based cursor offsets and
 * Properties ordinals must match.
 */
public class AlarmDao extends org.greenrobot.greendao.AbstractDao<AlarmRecord, Long> {
    public static final String TABLENAME = "ALARM";

    public AlarmDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public AlarmDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the statement does nothing if the table already exists, instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id INTEGER PRIMARY KEY" makes the column the SQLite rowid. Inserting with a null id
        // therefore gets an id assigned automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ALARM_ID\" INTEGER NOT NULL ," + // 1: alarm_id
                "\"HOUR\" INTEGER NOT NULL ," + // 2: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 3: minute
                "\"REPEAT\" TEXT," + // 4: repeat
                "\"SWITCH_ON\" INTEGER NOT NULL );"); // 5: switchOn
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmRecord entity) {
        // Statements are reused across rows. Without clearing, a null id or repeat would keep the
        // previous row's bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null it is left unbound, so SQLite assigns the next rowid.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAlarm_id());
        stmt.bindLong(3, entity.getHour());
        stmt.bindLong(4, entity.getMinute());

        String repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindString(5, repeat);
        }
        // The boolean is stored as 1 or 0 in the NOT NULL column.
        stmt.bindLong(6, entity.getSwitchOn() ? 1L : 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a raw SQLiteStatement. Both must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAlarm_id());
        stmt.bindLong(3, entity.getHour());
        stmt.bindLong(4, entity.getMinute());

        String repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindString(5, repeat);
        }
        stmt.bindLong(6, entity.getSwitchOn() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. It is 0 for a plain query
        // on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AlarmRecord readEntity(Cursor cursor, int offset) {
        // Example with offset 0 and row (7, 2, 6, 30, NULL, 1): id 7, alarm_id 2, hour 6, minute
        // 30, repeat null, switchOn true.
        AlarmRecord entity = new AlarmRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // alarm_id
                cursor.getInt(offset + 2), // hour
                cursor.getInt(offset + 3), // minute
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // repeat
                cursor.getShort(offset + 5) != 0 // switchOn
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlarmRecord entity, int offset) {
        // Overwrites every field of an existing object in place instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlarm_id(cursor.getInt(offset + 1));
        entity.setHour(cursor.getInt(offset + 2));
        entity.setMinute(cursor.getInt(offset + 3));
        entity.setRepeat(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero value reads as true, not just 1.
        entity.setSwitchOn(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AlarmRecord entity, long rowId) {
        // Gives the entity the rowid chosen by SQLite, so a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlarmRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AlarmRecord entity) {
        // Unlike getKey, a null entity is not handled here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Each Property ordinal equals its column's cursor offset. Its last argument must match the
     * column name in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Alarm_id = new Property(1, int.class, "alarm_id", false, "ALARM_ID");
        public final static Property Hour = new Property(2, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(3, int.class, "minute", false, "MINUTE");
        public final static Property Repeat = new Property(4, String.class, "repeat", false, "REPEAT");
        public final static Property SwitchOn = new Property(5, boolean.class, "switchOn", false, "SWITCH_ON");
    }

}
