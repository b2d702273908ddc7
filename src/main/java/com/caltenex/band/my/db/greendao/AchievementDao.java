/*
 * Maps AchievementRecord entities to the ACHIEVEMENT SQLite table for greenDAO. Its AbstractDao
 * base calls these hooks to create the table, bind an entity's fields to statements, and rebuild
 * entities from query cursors. The CREATE TABLE column order, bind positions, cursor offsets and
 * Properties ordinals all describe the same eight columns, so a change to one must be made to all.
 * The long id is the primary key and is filled from SQLite's row id after an insert.
 */
package com.caltenex.band.my.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.caltenex.band.my.entity.AchievementRecord;

import java.util.Date;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class AchievementDao extends org.greenrobot.greendao.AbstractDao<AchievementRecord, Long> {
    /**
     * Table name for this entity; it matches the name quoted in the SQL below.
     */
    public static final String TABLENAME = "ACHIEVEMENT";

    public AchievementDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public AchievementDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is skipped instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACHIEVEMENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"GRADE\" INTEGER," + // 2: grade
                "\"ACHIEVEMENT\" TEXT," + // 3: achievement
                "\"TARGET\" TEXT," + // 4: target
                "\"PRESENT\" INTEGER," + // 5: present
                "\"DATE\" INTEGER NOT NULL ," + // 6: date
                "\"ACHIEVEMENT_ID\" INTEGER);"); // 7: achievementId
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACHIEVEMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AchievementRecord entity) {
        // Old bindings are cleared first, so any field skipped below because it is null is written
        // as SQL NULL rather than a leftover value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so column 0 (id) binds at position 1. A null id leaves
            // the key for SQLite to assign.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());

        Integer grade = entity.getGrade();
        if (grade != null) {
            stmt.bindLong(3, grade);
        }

        String achievement = entity.getAchievement();
        if (achievement != null) {
            stmt.bindString(4, achievement);
        }

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(5, target);
        }

        Integer present = entity.getPresent();
        if (present != null) {
            stmt.bindLong(6, present);
        }
        // The date is stored as epoch milliseconds. It is bound without a null check, matching its
        // NOT NULL column.
        stmt.bindLong(7, entity.getDate().getTime());

        Integer achievementId = entity.getAchievementId();
        if (achievementId != null) {
            stmt.bindLong(8, achievementId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AchievementRecord entity) {
        // Same bindings as the overload above, but for a raw Android SQLiteStatement. Both
        // overloads must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());

        Integer grade = entity.getGrade();
        if (grade != null) {
            stmt.bindLong(3, grade);
        }

        String achievement = entity.getAchievement();
        if (achievement != null) {
            stmt.bindString(4, achievement);
        }

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(5, target);
        }

        Integer present = entity.getPresent();
        if (present != null) {
            stmt.bindLong(6, present);
        }
        stmt.bindLong(7, entity.getDate().getTime());

        Integer achievementId = entity.getAchievementId();
        if (achievementId != null) {
            stmt.bindLong(8, achievementId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. It can be non-zero when the
        // cursor holds other columns before these.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AchievementRecord readEntity(Cursor cursor, int offset) {
        // Nullable columns become null through isNull checks. The NOT NULL columns, type and date,
        // are read directly, and the millisecond value is turned back into a Date.
        AchievementRecord entity = new AchievementRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // grade
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // achievement
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // target
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // present
                new java.util.Date(cursor.getLong(offset + 6)), // date
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // achievementId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AchievementRecord entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the
        // constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setGrade(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAchievement(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTarget(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPresent(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDate(new java.util.Date(cursor.getLong(offset + 6)));
        entity.setAchievementId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(AchievementRecord entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so an entity inserted without an id
        // carries its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AchievementRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AchievementRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * Each Property gives the ordinal that matches the cursor offset, the Java type, the field
         * name, whether it is the primary key, and the column name. Queries such as orderDesc
         * refer to columns through these.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property grade = new Property(2, Integer.class, "grade", false, "GRADE");
        public final static Property achievement = new Property(3, String.class, "achievement", false, "ACHIEVEMENT");
        public final static Property target = new Property(4, String.class, "target", false, "TARGET");
        public final static Property present = new Property(5, Integer.class, "present", false, "PRESENT");
        public final static Property Date = new Property(6, Date.class, "date", false, "DATE");
        public final static Property achievementId = new Property(7, Integer.class, "achievementId", false, "ACHIEVEMENT_ID");
    }

}
