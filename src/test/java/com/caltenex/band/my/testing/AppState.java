package com.caltenex.band.my.testing;

import com.caltenex.band.my.db.DbManager;

import java.lang.reflect.Field;

/** Resets the app's process-wide state that a test leaves behind. */
public final class AppState {

    private AppState() {
    }

    /** Nulls a static field the app keeps across tests (a singleton, a cached system object). */
    public static void resetStatic(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** DbManager is a process-wide singleton: close its database and drop it, so each test opens its own. */
    public static void closeDatabase() {
        DbManager.getInstance().getMaster().getDatabase().close();
        resetStatic(DbManager.class, "instance");
    }
}
