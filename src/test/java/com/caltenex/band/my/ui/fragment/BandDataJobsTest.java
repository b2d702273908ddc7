/*
 * Drives the band's data screens end to end under Robolectric. A FakeBand is bound and connected
 * through BluetoothConnectService, HomeActivity opens, and each test pulls the data page or pushes
 * band frames. It then checks the pager's fragments, the records read back through the DAO
 * classes, and the uploads seen on a local BandServer. One server is shared by every test of the
 * class, while tearDown closes Home, the service and the database so records do not carry over.
 * The main looper only moves when idle is called, so each step that expects UI or storage work
 * calls it before asserting.
 */
package com.caltenex.band.my.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.caltenex.band.my.ServerScreens;
import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.db.DbManager;
import com.caltenex.band.my.db.dao.impl.BloodRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.DynamicRateRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.RealRateRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.SleepRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.SportRecordDaoImpl;
import com.caltenex.band.my.entity.Blood;
import com.caltenex.band.my.entity.DynamicRateRecord;
import com.caltenex.band.my.entity.SleepRecord;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.model.bean.DeviceSleepDataInfo;
import com.caltenex.band.my.model.bean.DeviceSportDataInfo;
import com.caltenex.band.my.retrofit.ApiStores;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.ui.activity.BpCalibrationActivity;
import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.ui.activity.SetBloodCalibrationDataActivity;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.testing.AppState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import server.BandServer;

/** The band's data reach the pages of DeviceDataFragment, the records and the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BandDataJobsTest {

    /**
     * The same MAC goes into preferences as the bound address and into every FakeBand built here,
     * so the binding and the band agree.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:12";
    /**
     * Static so one server serves the whole class: startServer starts it on first use and
     * stopServer stops and nulls it after the last test.
     */
    private static BandServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<BluetoothConnectService> service;
    private ActivityController<HomeActivity> home;
    private FakeBand band;
    /**
     * Set by open or openYc; page and pull both go through it, so one of those must run first.
     */
    private DeviceDataFragment data;

    @Before
    public void startServer() throws Exception {
        // Only the first test starts the server; later tests reuse it but still set the URL
        // property, which stopServer clears at the end.
        if (server == null) {
            server = BandServer.start(0);
        }
        System.setProperty("band.server.url", server.url());
    }

    @After
    public void tearDown() throws Exception {
        // Null when a test never opened Home, as in the calibration timeout test, which builds
        // only BpCalibrationActivity.
        if (home != null) {
            home.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        if (BandTypeUtils.isYcBand()) {
            BleServiceUtils.stopBluetoothConnectService(app);
        }
        // Static flag on the blood pressure page; reset so a measurement left running does not
        // reach the next test.
        DeviceBloodPressureFragment.isMeasureBlood = false;
        // Null restores the JVM's default zone after the sleep tests moved local time to noon.
        TimeZone.setDefault(null);
        // DbManager is a process-wide singleton: the next test opens its own database
        AppState.closeDatabase();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("band.server.url");
        server.stop();
        server = null;
    }

    private static void idle() {
        // 500 ms of clock, which is 50 steps of idle(long).
        idle(500);
    }

    /** Runs the main looper for ms of clock, in 10 ms steps (the pull header re-posts its scroller). */
    private static void idle(long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Each 10 ms step advances the shadow clock first and then runs at most 100 pending tasks,
        // so a task that keeps re-posting cannot hold the loop; idle(2000) makes 200 steps.
        for (long t = 0; t < ms; t += 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            for (int i = 0; i < 100 && !main.isIdle(); i++) {
                main.runOneTask();
            }
        }
    }

    /** A bound "XY" band with this firmware is connected, then Home opens on the data tab. */
    private void open(String firmware) {
        // The binding is saved before the service starts, so the bound MAC and the XY name are
        // already in place when it runs.
        AppPreferences.setBoundMacAddr(MAC);
        BandTypeUtils.saveBoundDeviceScanName("XY");
        AppPreferences.setDeviceFirmwareVersion(firmware);
        band = new FakeBand("XY", MAC);
        // The fake band's version value carries the same firmware string as UTF-8 bytes; the
        // prefixes X-NE12, X-MA12 and X-NL12 decide which fragment the tests get as page 2.
        band.version.setValue(firmware.getBytes(StandardCharsets.UTF_8));
        BleServiceUtils.startBluetoothConnectService(app);
        // Built from the intent that startBluetoothConnectService queued, so the controller runs
        // the start the app asked for.
        service = Robolectric.buildService(BluetoothConnectService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle(2000);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        // Keeps the last DeviceDataFragment found; data stays null if there is none, and later
        // page or pull calls then fail.
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceDataFragment) {
                data = (DeviceDataFragment) f;
            }
        }
    }

    /** A bound YC band by its scan name: Home opens; the band reaches the app only through the SDK. */
    private void openYc(String scanName) {
        AppPreferences.setBoundMacAddr(MAC);
        BandTypeUtils.saveBoundDeviceScanName(scanName);
        band = new FakeBand(scanName, MAC);
        // No BluetoothConnectService controller is built here, unlike in open.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        // Takes fragment 0 as the data page; any other first fragment throws ClassCastException
        // here.
        data = (DeviceDataFragment) home.get().getSupportFragmentManager().getFragments().get(0);
    }

    /** What the app registered with the YC SDK stand-in (listener or callback). */
    @SuppressWarnings("unchecked")
    private static <T> T registered(Object holder, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, not its superclasses, and throws
        // NoSuchFieldException for a missing name; the unchecked cast only fails where the caller
        // uses the result.
        java.lang.reflect.Field field = holder.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(holder);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(int index) {
        // Selecting and idling before instantiateItem means the pager has already set up the item
        // at index when it is asked for.
        data.deviceDataViewpager.setCurrentItem(index);
        idle();
        return (T) data.deviceDataViewpager.getAdapter().instantiateItem(data.deviceDataViewpager, index);
    }

    /** A finger drags the data page down. */
    private void pull() {
        // All events share one shadow-clock timestamp; the loop sends 80 moves from y 110 to 900,
        // an 800 px drag from the down at y 100.
        long t = SystemClock.uptimeMillis();
        data.ptrDeviceData.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 110; y <= 900; y += 10) {
            data.ptrDeviceData.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        data.ptrDeviceData.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        // Lets the refresh started by the release run before the caller asserts.
        idle();
    }

    /** The 2002 sport bytes: steps, metres, kcal, three little-endian bytes each. */
    private static byte[] sport(int steps, int metres, int kcal) {
        // Each value keeps only its low bytes, 24 bits for steps and metres and 16 for kcal, plus
        // one zero pad, giving 9 bytes; sport(6000, 4500, 250) is hex 70 17 00, 94 11 00, FA 00,
        // 00.
        return new byte[] {(byte) steps, (byte) (steps >> 8), (byte) (steps >> 16),
                (byte) metres, (byte) (metres >> 8), (byte) (metres >> 16), (byte) kcal, (byte) (kcal >> 8), 0};
    }

    /** The band notifies a 2002 frame with these byte values. */
    private void send(int cmd, int... values) {
        // Each int is narrowed to a byte, so 0xFF arrives as -1 and -1 as 0xFF, and values above
        // 255 keep only their low 8 bits.
        byte[] payload = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            payload[i] = (byte) values[i];
        }
        band.send(cmd, payload);
    }

    private static String account(String mobile) {
        // Registers and logs in a user on the shared server; the token is returned for the test's
        // own queries through RetrofitClient.
        String token = ServerScreens.registerAndLogIn(server, mobile);
        AppPreferences.setToken(token);
        return token;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times with a 50 ms sleep, about 5 s of wall time, idling the looper
        // between polls so posted work can progress; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void stepsPulledAreShownSavedPerDateAndUploaded() throws Exception {
        // Each test uses its own mobile number, so its uploads on the shared server are not mixed
        // with another test's.
        String token = account("13900000019");
        open("X-NE12-V1.3.0");
        DeviceSportFragment sportPage = page(0);
        // Set before the pull, so the read the pull causes returns these bytes.
        band.sport.setValue(sport(6000, 4500, 250));

        pull();
        assertEquals("6000", sportPage.tvSportActual.getText().toString());
        // 4500 metres shows as 4.5 and 250 kcal as 250.0.
        assertEquals("4.5", sportPage.tvDeviceSportDistance.getText().toString());
        assertEquals("250.0", sportPage.tvDeviceSportCalorie.getText().toString());
        assertEquals(6000, new SportRecordDaoImpl().getSportRecordOfDate(new Date()).getSteps());
        // The month must hold exactly one day carrying 6000 steps, so the pull produced one upload
        // for today.
        await(() -> {
            DeviceSportDataInfo month = RetrofitClient.getApiStores().getUserSportInfo(token).toBlocking().first();
            return month.getData().size() == 1 && month.getData().get(0).getStep() == 6000;
        });
        // yesterday's steps asked for (51, part 1) and saved to its date
        assertEquals(1, band.payload(51)[0]);
        byte[] past = sport(3000, 2000, 100);
        // Part index 1 goes in front of the 9 sport bytes, giving the 10-byte frame that a full
        // past-day part takes.
        byte[] part = new byte[past.length + 1];
        part[0] = 1;
        System.arraycopy(past, 0, part, 1, past.length);
        band.send(51, part);
        idle();
        assertEquals(3000, new SportRecordDaoImpl().getSportRecordOfDate(DateUtils2.getDateOfOffsetDay(-1)).getSteps());
    }

    @Test
    public void pullWhileDisconnectedIsRefusedAndHugeStepCountsIgnored() {
        open("X-NE12-V1.3.0");
        DeviceSportFragment sportPage = page(0);
        band.sport.setValue(sport(100000, 70000, 3000));
        pull();
        // 100000 steps is refused: the page keeps its placeholder and no record for today is
        // written.
        assertEquals("-.-", sportPage.tvSportActual.getText().toString());
        assertNull(new SportRecordDaoImpl().getSportRecordOfDate(new Date()));

        // After the band drops, a pull must not leave the refresh header running.
        band.drop();
        idle();
        pull();
        assertFalse(data.ptrDeviceData.isRefreshing());
    }

    @Test
    public void aKilometreShowsAsOneKmAndAShortPastStepPartIsPassedOver() {
        open("X-NE12-V1.3.0");
        DeviceSportFragment sportPage = page(0);
        band.sport.setValue(sport(1300, 1000, 50));
        pull();
        // 1000 metres shows as 1.0 with the km unit.
        assertEquals("1.0", sportPage.tvDeviceSportDistance.getText().toString());
        assertEquals(app.getString(R.string.distance_unit_km),
                sportPage.tvDeviceSportDistanceUnit.getText().toString());

        // Part 1 followed by only two bytes (0x2710 little-endian, 10000 steps) is too short for a
        // sport record, so yesterday stays empty.
        send(51, 1, 0x10, 0x27);
        idle();
        assertNull(new SportRecordDaoImpl().getSportRecordOfDate(DateUtils2.getDateOfOffsetDay(-1)));
        // The same part index with all 9 bytes is accepted.
        byte[] part = new byte[10];
        part[0] = 1;
        System.arraycopy(sport(3000, 2000, 100), 0, part, 1, 9);
        band.send(51, part);
        idle();
        assertEquals(3000, new SportRecordDaoImpl().getSportRecordOfDate(DateUtils2.getDateOfOffsetDay(-1)).getSteps());
    }

    @Test
    public void sleepPulledIsShownWithItsDistributionSavedAndUploaded() throws Exception {
        // a clock hour before 20:00, when sleep still counts for today
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        // An offset of 12 minus the UTC hour puts local time at noon: at 03 UTC the zone is
        // GMT+09:00, at 15 UTC it is GMT-03:00, always between -11 and +12 hours.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        String token = account("13900000020");
        open("X-NE12-V1.3.0");
        DeviceSleepFragment sleepPage = page(1);
        pull();
        // After the pull on the sleep page, 0x32 is the last command sent.
        assertEquals(0x32, (int) band.cmds().get(band.cmds().size() - 1));
        // light from 22:00, deep 23:00-01:15, light to 05:25, then awake
        send(0x32, 1, 22, 0, 2, 23, 0, 1, 1, 15, 0, 5, 25);
        idle();

        // Bytes are read as state, hour, minute triples. Deep from 23:00 to 01:15 is 135 min.
        // Light is the 60 min before 23:00 plus 01:15 to 05:25 (250 min), 310 min in all, shown as
        // 5 h 10. The 445 min total shows as 7 h.
        assertEquals("2", sleepPage.tvDeviceSleepDeepHour.getText().toString());
        assertEquals("15", sleepPage.tvDeviceSleepDeepMinte.getText().toString());
        assertEquals("5", sleepPage.tvDeviceSleepLightHour.getText().toString());
        assertEquals("10", sleepPage.tvDeviceSleepLightMinte.getText().toString());
        assertEquals("7", sleepPage.tvSleepDailyTimeHour.getText().toString());
        SleepRecord saved = new SleepRecordDaoImpl().getSleepRecordOfDate(new Date());
        assertEquals(135, saved.getDeep());
        assertEquals(310, saved.getShallow());
        // Exactly one day is uploaded, carrying the same 135 deep minutes.
        await(() -> {
            DeviceSleepDataInfo month = RetrofitClient.getApiStores().getUserSleepInfo(token).toBlocking().first();
            return month.getData().size() == 1 && month.getData().get(0).getDeep() == 135;
        });
        // Opening the detail area shows the first segment's start time.
        sleepPage.deviceSleepProgressArea.performClick();
        assertEquals(View.VISIBLE, sleepPage.deviceSleeepDetailArea.getVisibility());
        assertEquals("22:00", sleepPage.tvSleepStartTime.getText().toString());

        // a day or more of sleep is neither saved nor shown
        pull();
        // Light from 10:00, light again from 09:00, then awake at 08:00: each step wraps past
        // midnight, so the span is over a day and the earlier 7 h and 135 min remain.
        send(0x32, 1, 10, 0, 1, 9, 0, 0, 8, 0);
        idle();
        assertEquals("7", sleepPage.tvSleepDailyTimeHour.getText().toString());
        assertEquals(135, new SleepRecordDaoImpl().getSleepRecordOfDate(new Date()).getDeep());
    }

    @Test
    public void heartRateFromTheBandIsShownAndStoredWhileATapEndsAtTheHiddenFrames() {
        open("X-NE12-V1.3.0");
        DeviceRealRateFragment ratePage = page(2);
        // the measuring animation's frames are blanked in the code, so a tap ends there
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> ratePage.llRateData.performClick());
        idle();
        // The tap threw before any 104 command reached the band.
        assertFalse(band.cmds().contains(104));
        // A reading of 72 followed by 0xFF, sent as -1, leaves exactly one stored record holding
        // 72.
        send(104, (byte) 72);
        send(104, (byte) 0xFF);
        idle();
        assertEquals("72", ratePage.tvRateReal.getText().toString());
        assertEquals(View.VISIBLE, ratePage.ivRateDegree.getVisibility());
        assertEquals(1, new RealRateRecordDaoImpl().getAllRateRecord().size());
        assertEquals(72, new RealRateRecordDaoImpl().getLastRateRecord().getRealRate());
    }

    @Test
    public void dynamicRateHistoryFillsItsRecords() {
        open("X-MA12-V1.3.0");
        DeviceDynamicRateFragment dynamicPage = page(2);
        // live measuring starts the animation whose frames are blanked in the code
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> dynamicPage.getView().findViewById(R.id.ll_dynamic_rate_data).performClick());
        idle();

        // history: a start packet (start a minute ago) with two samples, then the end
        long start = DateUtils2.getDateOfOffsetDay(0).getTime() / 1000 - 60;
        // Packet type 0 is followed by the start in seconds as four little-endian bytes, then the
        // samples 70 and 80.
        send(52, 0, (byte) start, (byte) (start >> 8), (byte) (start >> 16), (byte) (start >> 24), 70, 80);
        idle();
        assertEquals(52, (int) band.cmds().get(band.cmds().size() - 1));
        // Packet type 2 ends the history; the average of 70 and 80 is 75.
        send(52, 2);
        idle();
        assertEquals("75", dynamicPage.tvAverageRate.getText().toString());
        assertEquals(75, new DynamicRateRecordDaoImpl().getLastDynamicRateRecord().getAverage());
    }

    @Test
    public void dynamicRateHistoryEndingAtALaterMinuteOfItsHourThanNowKeepsItsSamples() {
        // an hour on, so now is at :00 and the history below ends at :03 of the hour before
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        open("X-MA12-V1.3.0");
        DeviceDynamicRateFragment dynamicPage = page(2);
        long start = DateUtils2.getDateOfOffsetDay(0).getTime() / 1000 - 58 * 60;
        send(52, 0, (byte) start, (byte) (start >> 8), (byte) (start >> 16), (byte) (start >> 24), 70, 80);
        idle();
        send(52, 2);
        idle();
        assertEquals("75", dynamicPage.tvAverageRate.getText().toString());
        DynamicRateRecord saved = new DynamicRateRecordDaoImpl().getLastDynamicRateRecord();
        assertEquals(75, saved.getAverage());
        // The saved start and end stay in order across the hour boundary.
        assertFalse(saved.getStartDate().after(saved.getEndDate()));
    }

    @Test
    public void bloodPressureTapStartsTheBandThenEndsAtTheHiddenFrames() {
        open("X-NL12-V1.3.0");
        DeviceBloodPressureFragment bpPage = page(2);
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> bpPage.getView().findViewById(R.id.ll_blood_measure).performClick());
        idle();
        // The tap sends command 105 with three zero bytes before it throws.
        assertArrayEquals(new byte[3], band.payload(105));
    }

    @Test
    public void bloodPressureStartedByTheBandOpensHomeOnItsPage() {
        open("X-NL12-V1.3.0");
        DeviceBloodPressureFragment bpPage = page(2);
        // Moving to page 0 first lets the later pager check show that the band's measurement
        // switched it back.
        page(0);
        // Cleared so the next started activity is the one that the 105 frame launches.
        shadowOf(app).clearNextStartedActivities();
        send(105, 72, 118, 79);
        idle();
        // Delivering that intent to the running Home selects page 2.
        home.newIntent(shadowOf(app).getNextStartedActivity());
        idle();
        assertEquals(2, data.deviceDataViewpager.getCurrentItem());
        // Bytes are heart rate, systolic, diastolic (the calibration test's hr 70, sbp 120, dbp 80
        // goes out as 70 120 80); the frame with systolic 0 does not replace 118.
        send(105, 72, 118, 79);
        send(105, 72, 0, 79);
        idle();
        assertEquals("118", bpPage.tvSystolicBlood.getText().toString());
        assertFalse(bpPage.tvBloodAssessment.getText().toString().equals(app.getString(R.string.data_fillers)));
        // Three -1 bytes end the measurement, which stores the last full reading.
        send(105, -1, -1, -1);
        idle();
        Blood stored = new BloodRecordDaoImpl().getLastBloodRecord();
        assertEquals(118, (int) stored.getSbp());
        assertEquals(79, (int) stored.getDbp());
    }

    @Test
    public void calibrationGoesToTheBandAndItsAnswerEndsTheWait() {
        open("X-NL12-V1.3.0");
        DeviceBloodPressureFragment bpPage = page(2);
        shadowOf(app).clearNextStartedActivities();
        bpPage.bloodCalibration.performClick();
        SetBloodCalibrationDataActivity set = Robolectric.buildActivity(SetBloodCalibrationDataActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) set.findViewById(R.id.et_sbp)).setText("120");
        ((EditText) set.findViewById(R.id.et_dbp)).setText("0");
        ((EditText) set.findViewById(R.id.et_hr)).setText("70");
        // With diastolic 0, nothing goes out on 105 and the form stays open.
        set.findViewById(R.id.btn_start_calibration).performClick();
        idle();
        assertNull(band.payload(105));
        assertFalse(set.isFinishing());

        ((EditText) set.findViewById(R.id.et_dbp)).setText("80");
        set.findViewById(R.id.btn_start_calibration).performClick();
        idle();
        // The payload order is hr, sbp, dbp.
        assertArrayEquals(new byte[] {70, 120, 80}, band.payload(105));
        BpCalibrationActivity wait = Robolectric.buildActivity(BpCalibrationActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The band's -1 answer, arriving before the 60 s wait runs out, shows the finish button
        // and raises no toast.
        send(105, -1, -1, -1);
        idle(61000);
        assertEquals(View.VISIBLE, wait.findViewById(R.id.btn_blood_calibration_finish).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calibrationWithoutAnswerFailsAfterAMinute() {
        // Built with no band or Home; 61 s of clock passes the one-minute wait.
        BpCalibrationActivity wait = Robolectric.buildActivity(BpCalibrationActivity.class).setup().get();
        idle(61000);
        assertEquals(app.getString(R.string.calibration_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(wait.isFinishing());
    }

    @Test
    public void ycStepsSyncedFromTheBandAreShownAndSavedWithThePastDays() {
        // Undone in finally so later tests do not inherit the YC binding.
        FakeBand.bindYc("XY2", MAC);
        try {
            // steps, metres, kcal for today, yesterday and the day before
            com.yc.pedometer.sdk.h.bandSteps.put(com.yc.pedometer.b.a_2.getCalendar(0), new com.yc.pedometer.a.i(6000, 4500, 250));
            com.yc.pedometer.sdk.h.bandSteps.put(com.yc.pedometer.b.a_2.getCalendar(-1), new com.yc.pedometer.a.i(3000, 2000, 100));
            com.yc.pedometer.sdk.h.bandSteps.put(com.yc.pedometer.b.a_2.getCalendar(-2), new com.yc.pedometer.a.i(2000, 1500, 80));
            openYc("XY2");
            DeviceSportFragment sportPage = page(0);
            // the connect queues the step sync behind commands the band leaves to their timeout
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));

            // Today's totals show as they do for the XY band: 4.5 km and 250.0 kcal.
            assertEquals("6000", sportPage.tvSportActual.getText().toString());
            assertEquals("4.5", sportPage.tvDeviceSportDistance.getText().toString());
            assertEquals("250.0", sportPage.tvDeviceSportCalorie.getText().toString());
            assertEquals(6000, new SportRecordDaoImpl().getSportRecordOfDate(new Date()).getSteps());
            assertEquals(3000, new SportRecordDaoImpl().getSportRecordOfDate(DateUtils2.getDateOfOffsetDay(-1)).getSteps());
            // Each of the two earlier days is stored under its own date.
            assertEquals(2000, new SportRecordDaoImpl().getSportRecordOfDate(DateUtils2.getDateOfOffsetDay(-2)).getSteps());

            // a band holding no steps tells nothing: the page keeps what it shows
            com.yc.pedometer.sdk.h.bandSteps.clear();
            pull();
            assertEquals("6000", sportPage.tvSportActual.getText().toString());
        } finally {
            FakeBand.unbindYc();
        }
    }

    @Test
    public void ycHeartRateReachesItsPageAndRecordAndALaterCallbackStartsANewMeasurement() throws Exception {
        openYc("TT HR");
        DeviceRealRateFragment ratePage = page(2);
        com.yc.pedometer.sdk.b hub = com.yc.pedometer.sdk.b.getInstance(app);
        // Reads the listener the app registered, so the test can call it directly.
        com.yc.pedometer.sdk.RateChangeListener rate = registered(hub, "rateListener");
        for (int i = 0; i < 8; i++) {
            // After eight callbacks of 75, both the page and the record hold 75.
            rate.onRateChange(75, 0);
        }
        idle();
        assertEquals("75", ratePage.tvRateReal.getText().toString());
        assertEquals(75, new RealRateRecordDaoImpl().getLastRateRecord().getRealRate());

        // a callback after the measurement ended starts a new one rather than ending it
        rate.onRateChange(90, 0);
        idle();
        // The 90 starts a new measurement, so neither the page nor the record count changes yet.
        assertEquals("75", ratePage.tvRateReal.getText().toString());
        assertEquals(1, new RealRateRecordDaoImpl().getAllRateRecord().size());
    }

    @Test
    public void ycSleepSyncedFromTheBandIsShownAndStored() {
        // a clock hour before 20:00, when sleep still counts for today
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        FakeBand.bindYc("XY2", MAC);
        try {
            openYc("XY2");
            DeviceSleepFragment sleepPage = page(1);
            // the connect's commands that the band leaves unanswered wait out their timeout
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
            // deep 23:00-01:15, light to 05:25 (YC states 0 deep, 1 light; end minutes of the day)
            com.yc.pedometer.sdk.h.bandSleep = new com.yc.pedometer.a.g(135, 250,
                    new int[] {0, 1}, new int[] {135, 250}, new int[] {75, 325});
            // Deep 135 min shows as 2 h 15, light 250 min as 4 h 10, and the 385 min total as 6 h.
            pull();

            assertEquals("2", sleepPage.tvDeviceSleepDeepHour.getText().toString());
            assertEquals("15", sleepPage.tvDeviceSleepDeepMinte.getText().toString());
            assertEquals("4", sleepPage.tvDeviceSleepLightHour.getText().toString());
            assertEquals("10", sleepPage.tvDeviceSleepLightMinte.getText().toString());
            assertEquals("6", sleepPage.tvSleepDailyTimeHour.getText().toString());
            SleepRecord saved = new SleepRecordDaoImpl().getSleepRecordOfDate(new Date());
            assertEquals(135, saved.getDeep());
            assertEquals(250, saved.getShallow());
        } finally {
            FakeBand.unbindYc();
        }
    }
}
