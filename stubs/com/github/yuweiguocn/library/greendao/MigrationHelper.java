/*
 * Stand-in for com.github.yuweiguocn.library.greendao.MigrationHelper, the greenDAO upgrade
 * helper (not served by Maven Central; the app's code calls it under the obfuscated name
 * com.github.b.a.a.b). Own code with the one member the app calls: each DAO's table is rebuilt
 * in the form its createTable writes, and its rows are kept for the columns both versions share.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MigrationHelper {

    private MigrationHelper() {
    }

    /**
     * For each DAO: copies the old table's shared columns into a temp table, drops the old table,
     * creates the new one, copies the rows back and drops the temp table. A table the old database
     * lacks is just created. A new NOT NULL column without a default gets 0 (or '' for text).
     */
    @SafeVarargs
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database database = new StandardDatabase(db);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(database, daoClass);
            String table = quote(config.tablename);
            String temp = quote(config.tablename + "_MIGRATION_TEMP");

            List<String> shared = new ArrayList<>(Arrays.asList(config.allColumns));
            List<String> oldColumns = new ArrayList<>();
            for (String[] column : tableInfo(db, config.tablename)) {
                oldColumns.add(column[0]);
            }
            shared.retainAll(oldColumns);

            boolean copy = !shared.isEmpty();
            String sharedList = join(shared);
            if (copy) {
                db.execSQL("DROP TABLE IF EXISTS " + temp);
                db.execSQL("CREATE TEMPORARY TABLE " + temp + " AS SELECT " + sharedList + " FROM " + table);
            }
            db.execSQL("DROP TABLE IF EXISTS " + table);
            createTable(daoClass, database);
            if (copy) {
                StringBuilder into = new StringBuilder(sharedList);
                StringBuilder values = new StringBuilder(sharedList);
                for (String[] column : tableInfo(db, config.tablename)) {
                    // column: name, type, notnull, default, pk
                    if (!shared.contains(column[0]) && "1".equals(column[2]) && column[3] == null
                            && !"1".equals(column[4])) {
                        into.append(',').append(quote(column[0]));
                        values.append(column[1].toUpperCase().contains("TEXT") ? ",''" : ",0");
                    }
                }
                db.execSQL("INSERT INTO " + table + " (" + into + ") SELECT " + values + " FROM " + temp);
                db.execSQL("DROP TABLE " + temp);
            }
        }
    }

    private static void createTable(Class<? extends AbstractDao<?, ?>> daoClass, Database database) {
        try {
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, database, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("createTable of " + daoClass.getName(), e);
        }
    }

    /** Name, type, notnull, default value and pk flag of each column; empty when no such table. */
    private static List<String[]> tableInfo(SQLiteDatabase db, String tablename) {
        List<String[]> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(tablename) + ")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5)});
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static String join(List<String> columns) {
        StringBuilder builder = new StringBuilder();
        for (String column : columns) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(quote(column));
        }
        return builder.toString();
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
