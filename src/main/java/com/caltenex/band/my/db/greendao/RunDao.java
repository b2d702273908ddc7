/*
 * Maps Run objects to the RUN table, with a nullable Long _id as key. Every field except consuming
 * is a nullable boxed type, and a null is left unbound so it is stored as SQL NULL. date and
 * finishTime are kept as raw Long values, not Date objects. distance and calorie are stored in
 * REAL columns. The bindValues overloads write rows, readKey and readEntity read them at a cursor
 * offset, and updateKeyAfterInsert copies the new rowid back.
 */
package com.caltenex.band.my.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.caltenex.band.my.entity.Run;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Maps Run to the RUN table.
 * The createTable column order, 1-based bind indices, 0-based cursor offsets and
 * Properties ordinals must match.
 */
public class RunDao extends org.greenrobot.greendao.AbstractDao<Run, Long> {
    public static final String TABLENAME = "RUN";

    public RunDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public RunDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only CONSUMING is NOT NULL. Every other data column accepts NULL, matching the boxed
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"RUN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" INTEGER," + // 1: date
                "\"DISTANCE\" REAL," + // 2: distance
                "\"CONSUMING\" INTEGER NOT NULL ," + // 3: consuming
                "\"FINISH_TIME\" INTEGER," + // 4: finishTime
                "\"CALORIE\" REAL," + // 5: calorie
                "\"STEP\" INTEGER);"); // 6: step
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Run entity) {
        // Needed because the statement is reused. Any field left null below would otherwise keep
        // the last row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The Long is bound as it is. No Date conversion happens in this class.
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date);
        }

        Float distance = entity.getDistance();
        if (distance != null) {
            // The Float is widened to double for the REAL column and narrowed back by getFloat on
            // read. For example, 3.5f comes back as 3.5f.
            stmt.bindDouble(3, distance);
        }
        // consuming is an int and is always bound, matching its NOT NULL column.
        stmt.bindLong(4, entity.getConsuming());

        Long finishTime = entity.getFinishTime();
        if (finishTime != null) {
            stmt.bindLong(5, finishTime);
        }

        Float calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindDouble(6, calorie);
        }

        Integer step = entity.getStep();
        if (step != null) {
            // An Integer step is bound through bindLong. A null step stays NULL.
            stmt.bindLong(7, step);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload for a raw SQLiteStatement. Both must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Run entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date);
        }

        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(3, distance);
        }
        stmt.bindLong(4, entity.getConsuming());

        Long finishTime = entity.getFinishTime();
        if (finishTime != null) {
            stmt.bindLong(5, finishTime);
        }

        Float calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindDouble(6, calorie);
        }

        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(7, step);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first cursor column of this entity, usually 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Run readEntity(Cursor cursor, int offset) {
        // Example with offset 0 and row (4, NULL, 2.5, 900, NULL, 120.0, 3000): id 4, date null,
        // distance 2.5f, consuming 900, finishTime null, calorie 120.0f, step 3000.
        Run entity = new Run(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // date
                cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // distance
                cursor.getInt(offset + 3), // consuming
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // finishTime
                cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // calorie
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // step
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Run entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Each nullable column is checked with isNull first. Calling getFloat directly on a NULL
        // would give 0 instead of null.
        entity.setDistance(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setConsuming(cursor.getInt(offset + 3));
        entity.setFinishTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCalorie(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        // The last field is at offset + 6, the seventh column in createTable.
        entity.setStep(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(Run entity, long rowId) {
        // Stores the rowid SQLite assigned, so later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Run entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Run entity) {
        // Throws on a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Ordinals 0 to 6 must equal the cursor offsets and the column order in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, Long.class, "date", false, "DATE");
        public final static Property Distance = new Property(2, Float.class, "distance", false, "DISTANCE");
        public final static Property Consuming = new Property(3, int.class, "consuming", false, "CONSUMING");
        public final static Property FinishTime = new Property(4, Long.class, "finishTime", false, "FINISH_TIME");
        public final static Property Calorie = new Property(5, Float.class, "calorie", false, "CALORIE");
        public final static Property Step = new Property(6, Integer.class, "step", false, "STEP");
    }

}
