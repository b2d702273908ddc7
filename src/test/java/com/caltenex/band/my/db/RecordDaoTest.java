/*
 * Saves records through the app's DAO implementations and reads them back through fresh instances
 * after DbManager.getNewSession, the way sync writes and history screens read. The tests cover the
 * per-day update of sport records, the thirty-night cut of sleep history, and newest-first
 * heart-rate reads with a one-minute gap rule for dynamic records. A last test upgrades a
 * version-17 database file to version 18. All dates come from at(), relative to the current day,
 * so the assertions hold on whichever day the tests run.
 */
package com.caltenex.band.my.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caltenex.band.my.db.dao.DynamicRateRecordDao;
import com.caltenex.band.my.db.dao.RealRateRecordDao;
import com.caltenex.band.my.db.dao.SleepRecordDao;
import com.caltenex.band.my.db.dao.SportRecordDao;
import com.caltenex.band.my.db.dao.impl.DynamicRateRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.RealRateRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.RunRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.SleepRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.SportRecordDaoImpl;
import com.caltenex.band.my.entity.DynamicRateRecord;
import com.caltenex.band.my.entity.RateRecord;
import com.caltenex.band.my.entity.Run;
import com.caltenex.band.my.entity.SleepRecord;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.testing.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Band records saved the way sync saves them and read back the way the history screens read
 * them, through the app's own DAO impls over DbManager's database.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordDaoTest {

    @After
    public void closeDatabase() throws Exception {
        // DbManager is a process-wide singleton; each test gets its own database.
        AppState.closeDatabase();
    }

    @Test
    public void sportSyncKeepsOneRecordPerDate() {
        SportRecordDao dao = new SportRecordDaoImpl();
        // Yesterday 09:00 with 9000 steps, and today 08:00 with 1000.
        dao.addSportRecord(new SportRecord(null, 9000, 300f, 6f, true, at(-1, 9, 0)));
        dao.addSportRecord(new SportRecord(null, 1000, 30f, 0.7f, false, at(0, 8, 0)));
        // A later sync of the same day finds that day's record and updates it (BandDataSaver).
        SportRecord today = dao.getSportRecordOfDate(at(0, 20, 0));
        today.setSteps(5000);
        today.setDate(at(0, 20, 0));
        dao.upddateSportRecord(today);

        // A new session is taken before reading back, so the checks see stored rows rather than
        // the entities changed above.
        DbManager.getInstance().getNewSession();
        SportRecordDao history = new SportRecordDaoImpl();
        List<SportRecord> all = history.getAllSpoertRecord();
        // Two rows means the update did not insert. Index 0 is today with 5000, so the list is
        // newest first, and yesterday keeps its distance and compliance.
        assertEquals(2, all.size());
        assertEquals(5000, all.get(0).getSteps());
        assertEquals(9000, all.get(1).getSteps());
        assertEquals(6f, all.get(1).getDistance(), 0f);
        assertTrue(all.get(1).getCompliance());
        // A lookup at yesterday 23:00 finds the 09:00 record, and two days back has none.
        assertEquals(9000, history.getSportRecordOfDate(at(-1, 23, 0)).getSteps());
        assertNull(history.getSportRecordOfDate(at(-2, 9, 0)));
    }

    @Test
    public void sleepHistorySeesTheThirtyNewestNights() {
        SleepRecordDao dao = new SleepRecordDaoImpl();
        // Adds 32 nights from day -31 to today with deep = 100 - day: today 100, day -5 gives 105
        // and day -31 gives 131; each detail names its day.
        for (int day = -31; day <= 0; day++) {
            dao.addSleepRecord(new SleepRecord(null, 100 - day, 200, "d" + day, at(day, 7, 0)));
        }
        // Today's night is looked up at noon and its deep changed to 90.
        SleepRecord lastNight = dao.getSleepRecordOfDate(at(0, 12, 0));
        lastNight.setDeep(90);
        dao.updateSleepRecord(lastNight);

        DbManager.getInstance().getNewSession();
        SleepRecordDao history = new SleepRecordDaoImpl();
        List<SleepRecord> all = history.getAllSleepRecord();
        // Only the 30 newest come back: index 0 is today (deep 90) and index 29 is day -29, so
        // days -30 and -31 are left out.
        assertEquals(30, all.size());
        assertEquals(90, all.get(0).getDeep());
        assertEquals("d-29", all.get(29).getDetail());
        SleepRecord fiveDaysAgo = history.getSleepRecordOfDate(at(-5, 22, 0));
        assertEquals(105, fiveDaysAgo.getDeep());
        assertEquals(200, fiveDaysAgo.getShallow());
        // Day -31's night is not found by date either, although it was added.
        assertNull(history.getSleepRecordOfDate(at(-31, 7, 0)));
    }

    @Test
    public void heartRateRecordsReadNewestFirst() {
        RealRateRecordDao realRate = new RealRateRecordDaoImpl();
        realRate.insertRateRecord(new RateRecord(null, 72, at(0, 10, 0)));
        realRate.insertRateRecord(new RateRecord(null, 80, at(0, 12, 0)));
        // Inserted out of time order: 10:00, 12:00, then 09:00.
        realRate.insertRateRecord(new RateRecord(null, 65, at(0, 9, 0)));
        // The last record is the one with the latest time, 80 at 12:00, not the last inserted.
        // getAllRateRecord is newest first, so index 2 is the 09:00 reading of 65.
        RateRecord last = realRate.getLastRateRecord();
        assertEquals(80, last.getRealRate());
        assertEquals(80, realRate.queryRateOfId(last.getId()).getRealRate());
        assertEquals(65, realRate.getAllRateRecord().get(2).getRealRate());

        // A dynamic record is kept only when it starts at least a minute after the newest one.
        DynamicRateRecordDao dynamic = new DynamicRateRecordDaoImpl();
        dynamic.insertRateRecord(dynamicAt(at(0, 10, 0)));
        // 59 s after the first start falls inside the minute and is dropped, while 10:01 is 60 s
        // after and kept, giving 2 records.
        dynamic.insertRateRecord(dynamicAt(new Date(at(0, 10, 0).getTime() + 59000)));
        dynamic.insertRateRecord(dynamicAt(at(0, 10, 1)));
        List<DynamicRateRecord> all = dynamic.getAllDynamicRateRecord();
        assertEquals(2, all.size());
        assertEquals(at(0, 10, 1), dynamic.getLastDynamicRateRecord().getStartDate());
        assertEquals("[70.0,71.0]", dynamic.queryDynamicRateOfId(all.get(1).getId()).getData());
    }

    @Test
    public void upgradeFromOlderSchemaKeepsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // Written directly, without DbManager, under the file name that the DAO calls below open.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                context.getDatabasePath("caltenex-db"), null);
        // An older SPORT table without DISTANCE and COMPLIANCE, and with a column since dropped;
        // no RUN table yet.
        old.execSQL("CREATE TABLE \"SPORT\" (\"_id\" INTEGER PRIMARY KEY, \"STEPS\" INTEGER NOT NULL,"
                + " \"CALORY\" REAL NOT NULL, \"DATE\" INTEGER, \"GOAL\" INTEGER)");
        old.execSQL("INSERT INTO SPORT (STEPS, CALORY, DATE, GOAL) VALUES (?, ?, ?, ?)",
                new Object[]{6543, 210.5, at(-1, 9, 0).getTime(), 8000});
        old.execSQL("CREATE TABLE \"SLEEP\" (\"_id\" INTEGER PRIMARY KEY, \"DEEP\" INTEGER NOT NULL,"
                + " \"SHALLOW\" INTEGER NOT NULL, \"DETAIL\" TEXT, \"DATE\" INTEGER)");
        old.execSQL("INSERT INTO SLEEP (DEEP, SHALLOW, DETAIL, DATE) VALUES (?, ?, ?, ?)",
                new Object[]{120, 240, "1,2,1", at(0, 7, 0).getTime()});
        // Marking the file as version 17 makes the next open run the upgrade to 18.
        old.setVersion(17);
        old.close();

        // Old rows survive: steps and calories keep their values, the added DISTANCE reads 0 and
        // COMPLIANCE reads null.
        SportRecord sport = new SportRecordDaoImpl().getSportRecordOfDate(at(-1, 12, 0));
        assertEquals(6543, sport.getSteps());
        assertEquals(210.5f, sport.getCalory(), 0f);
        assertEquals(0f, sport.getDistance(), 0f);
        assertNull(sport.getCompliance());
        SleepRecord sleep = new SleepRecordDaoImpl().getSleepRecordOfDate(at(0, 12, 0));
        assertEquals("1,2,1", sleep.getDetail());
        assertEquals(240, sleep.getShallow());

        Run run = new Run();
        run.setDate(at(0, 6, 0).getTime());
        run.setConsuming(1800);
        // The RUN table did not exist before, so the first run inserted gets row id 1.
        assertEquals(1L, new RunRecordDaoImpl().addRunRecord(run));
        // A user_version of 18 confirms the upgrade finished.
        Cursor version = DbManager.getInstance().getMaster().getDatabase()
                .rawQuery("PRAGMA user_version", null);
        version.moveToFirst();
        assertEquals(18, version.getInt(0));
        version.close();
    }

    private static DynamicRateRecord dynamicAt(Date start) {
        // A 30-second record with fixed values, so only the start time varies between calls.
        return new DynamicRateRecord(null, start, new Date(start.getTime() + 30000), 70, 2, 0, 0,
                0, 0, "[70.0,71.0]");
    }

    /** The given time of day, dayOffset days from today. */
    private static Date at(int dayOffset, int hour, int minute) {
        // Seconds and milliseconds are zeroed so two calls with the same arguments give equal
        // Dates; for example, at(-1, 9, 0) is yesterday at 09:00:00.000 local time.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
