package com.caltenex.band.my.testing;

import com.caltenex.band.my.db.DbManager;

import java.lang.reflect.Field;

/** Resets the app's process-wide state that a test leaves behind. */
public final class AppState {

    private AppState() {
    }

    /** DbManager is a process-wide singleton: close its database and drop it, so each test opens its own. */
    public static void closeDatabase() throws ReflectiveOperationException {
        DbManager.getInstance().getMaster().getDatabase().close();
        Field instance = DbManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
