/*
 * Tests the run feature in Robolectric: the pre-run screen's GPS state and countdown, the running
 * screen's timer, pause, distance, steps and calories, and the history, route and share screens.
 * GPS fixes are fed through the shadowed LocationManager by fixUntil. Looper time is advanced by
 * idle(), and every test in the class shares one server for the weather request. Band data arrives
 * through FakeBand's sport value. Stored runs live in the database and in track files under
 * AppConstants.RUN_DIR, and the history lists only runs that have a track file.
 */
package com.caltenex.band.my.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.db.dao.impl.RunRecordDaoImpl;
import com.caltenex.band.my.entity.Run;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.utils.AppConstants;
import com.caltenex.band.my.testing.AppState;
import com.caltenex.band.my.testing.PlatformApp;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import server.BandServer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** Before a run, recording it, run history and route, sharing a run. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class RunTest {

    /**
     * Static so that it is started once for the whole class and stopped in stopServer.
     */
    private static BandServer server;
    private ShadowLocationManager gps;

    @Before
    public void enableGps() throws Exception {
        // The pre-run screen asks the weather server: the stub server answers.
        if (server == null) {
            // Starts only on the first test. Later tests reuse the same server.
            server = BandServer.start(0);
        }
        // Set again before each test, because Robolectric restores system properties between
        // tests.
        System.setProperty("band.server.url", server.url());
        Context app = RuntimeEnvironment.getApplication();
        // Without this permission the run screens could not receive the fixes simulated below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Both the location switch and the GPS provider must be on for the ready state.
        // gpsOffOffersSettingsAndWeakSignalAsks turns the provider off to test the other path.
        gps.setLocationEnabled(true);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("band.server.url");
        server.stop();
        server = null;
    }

    @After
    public void closeDatabase() throws Exception {
        AppState.closeDatabase();
    }

    @Test
    public void goodFixCountsDownToTheRun() throws Exception {
        Activity run = Robolectric.buildActivity(RunActivity.class).setup().get();
        // A fix accurate to 5 m makes the status read as usable, which the start button needs
        // before it counts down.
        fixUntil(run, R.id.tv_run_gps_state, run.getString(R.string.gps_status_usable), 51.5, 5);

        click(run.findViewById(R.id.rl_run_start));
        // The countdown begins at 3 and drops by one each 1000 ms of looper time.
        assertEquals("3", text(run, R.id.tv_run_countdown));
        idle(1000);
        assertEquals("2", text(run, R.id.tv_run_countdown));
        idle(1000);
        assertEquals("1", text(run, R.id.tv_run_countdown));
        idle(1000);
        // After 1 the run screen is started, and the pre-run screen finishes.
        assertEquals(RuningActivity.class.getName(),
                shadowOf(run).getNextStartedActivity().getComponent().getClassName());
        assertTrue(run.isFinishing());
    }

    @Test
    public void gpsOffOffersSettingsAndWeakSignalAsks() throws Exception {
        // Turned off before the screen opens, so the screen starts in the GPS-off state.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity off = Robolectric.buildActivity(RunActivity.class).setup().get();
        assertEquals(off.getString(R.string.gps_status_unopened), text(off, R.id.tv_run_gps_state));
        click(off.findViewById(R.id.rl_run_start));
        confirm(off.getString(R.string.open_gps_hint));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());

        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity weak = Robolectric.buildActivity(RunActivity.class).setup().get();
        // An accuracy of 50 m marks the signal as weak. Starting then asks for confirmation
        // instead of going straight to the countdown.
        fixUntil(weak, R.id.tv_run_gps_state, weak.getString(R.string.gps_status_disabled), 51.5, 50);
        click(weak.findViewById(R.id.rl_run_start));
        confirm(weak.getString(R.string.gps_weak_signal));
        assertEquals(View.VISIBLE, weak.findViewById(R.id.tv_run_countdown).getVisibility());
    }

    @Test
    public void runTimesPausesAndDropsAZeroDistanceRun() throws Exception {
        Activity running = Robolectric.buildActivity(RuningActivity.class).setup().get();
        // The elapsed-seconds field has moved away from 00 by the time the fix is shown, so the
        // timer is running.
        fixUntil(running, R.id.tv_runing_gps_state, "正常", 51.5, 5);
        assertTrue(!"00".equals(text(running, R.id.tv_runing_second)));

        // Pause is a long press: a short one does nothing, a hold of a second pauses the timer.
        View pause = running.findViewById(R.id.rl_runing_pause);
        // Touch events are sent directly with an idle between them, so the hold time is looper
        // time: 500 ms is too short and 1100 ms is long enough.
        touch(pause, MotionEvent.ACTION_DOWN);
        idle(500);
        touch(pause, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, running.findViewById(R.id.ll_runing_option).getVisibility());
        touch(pause, MotionEvent.ACTION_DOWN);
        idle(1100);
        touch(pause, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, running.findViewById(R.id.ll_runing_option).getVisibility());
        // Read after pausing, and compared after 3000 ms of looper time, to show the timer stood
        // still.
        String paused = text(running, R.id.tv_runing_second);
        idle(3000);
        assertEquals(paused, text(running, R.id.tv_runing_second));
        click(running.findViewById(R.id.tv_runing_continue));
        assertEquals(View.VISIBLE, pause.getVisibility());
        // A second after continuing, the seconds field has changed, so the timer resumed.
        idle(1000);
        assertTrue(!paused.equals(text(running, R.id.tv_runing_second)));

        // No accepted distance: the run is not stored and the pre-run screen comes back.
        click(running.findViewById(R.id.tv_runing_finish));
        assertEquals(RunActivity.class.getName(),
                shadowOf(running).getNextStartedActivity().getComponent().getClassName());
        // No fix was taken during the run, so nothing is written to the database.
        assertEquals(0, new RunRecordDaoImpl().getAllRunRecord().size());
    }

    @Test
    public void goodFixesMakeTheDistanceAndFinishStoresTheRunWithoutTrack() throws Exception {
        Activity running = Robolectric.buildActivity(RuningActivity.class).setup().get();
        // A 5 m fix at 51.5° sets the starting point.
        fixUntil(running, R.id.tv_runing_gps_state, "正常", 51.5, 5);
        // A fix 100 m on but worse than 20 m moves nothing.
        fixUntil(running, R.id.tv_runing_gps_state, "不可用", 51.5009, 50);
        assertEquals("", text(running, R.id.tv_runing_distance));
        // The same point at 5 m accuracy is accepted, giving 0.10 km.
        fixUntil(running, R.id.tv_runing_distance, "0.10", 51.5009, 5);

        // The track file's blanked open mode throws IllegalArgumentException in
        // RunDataUtils.writeLocationLatlng (not caught there; AMap's dispatch swallows it after the
        // distance is shown): the run is stored from the in-memory distance, with no track file.
        click(running.findViewById(R.id.tv_runing_finish));
        // The intent that opens the result page is kept, so the page can be built for the stored
        // run.
        Intent open = shadowOf(running).getNextStartedActivity();
        Run run = new RunRecordDaoImpl().getAllRunRecord().get(0);
        // A tolerance of 1 m allows for the length of a degree of latitude not being exact.
        assertEquals(100, run.getDistance(), 1);
        assertTrue(!new File(AppConstants.RUN_DIR, String.valueOf(run.getDate())).exists());
        Activity path = Robolectric.buildActivity(RunPathActivity.class, open).setup().get();
        assertEquals("0.10", text(path, R.id.tv_runing_result_distance));
        // The history lists only runs with a track file: this run ends here.
        Activity history = Robolectric.buildActivity(RunHistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_run_none).getVisibility());
    }

    @Test
    public void stepsAndKcalComeFromTheBandsSportData() throws Exception {
        // The sport value is set before connecting, so the first reading the run screen gets is
        // 1000 steps and 50 kcal.
        FakeBand band = new FakeBand("XY", "C1:00:00:00:00:29");
        band.sport.setValue(sport(1000, 800, 50));
        ServiceController<?> service = band.connect();
        ActivityController<RuningActivity> running = Robolectric.buildActivity(RuningActivity.class).setup();
        // 100 ms lets the run screen take the first reading as its baseline.
        idle(100);
        // The first reading is the baseline; the reading at 20 s of run time counts from it.
        band.sport.setValue(sport(1150, 900, 62));
        idle(20000);
        assertEquals("150", text(running.get(), R.id.tv_runing_step));
        // 1150 − 1000 = 150 steps and 62 − 50 = 12 kcal, counted from the baseline.
        assertEquals("12.0", text(running.get(), R.id.tv_runing_calorie));
        // Closed explicitly, because this test does not open the screen through a helper that
        // would clean it up.
        running.pause().stop().destroy();
        service.destroy();
    }

    /** The FEE1 sport value: steps, metres, kcal, three little-endian bytes each. */
    private static byte[] sport(int steps, int metres, int kcal) {
        // Only the low two bytes of each value are written and the third is 0, so each value must
        // stay below 65536. For example, 1150 gives 126 and 4, and 4 × 256 + 126 = 1150.
        return new byte[] {(byte) steps, (byte) (steps >> 8), 0, (byte) metres, (byte) (metres >> 8), 0, (byte) kcal, 0, 0};
    }

    @Test
    public void historyOpensRunRouteAndShares() throws Exception {
        long date = System.currentTimeMillis() - 3600000;
        // 5000 m in 1500 s, ending 1500000 ms after the start.
        new RunRecordDaoImpl().addRunRecord(new Run(null, date, 5000f, 1500, date + 1500000, null, null));
        // Its track file, named by the run's start, as the run screen writes it: latitude,
        // longitude pairs of doubles, a 0,0 pair closing a segment.
        new File(AppConstants.RUN_DIR).mkdirs();
        DataOutputStream track = new DataOutputStream(new FileOutputStream(new File(AppConstants.RUN_DIR, String.valueOf(date))));
        // Writes the points (51.5, −0.12) and (51.52, −0.12), then the closing (0, 0).
        for (double lat : new double[]{51.5, 51.52, 0}) {
            track.writeDouble(lat);
            track.writeDouble(lat == 0 ? 0 : -0.12);
        }
        track.close();

        Activity history = Robolectric.buildActivity(RunHistoryActivity.class).setup().get();
        assertEquals(View.GONE, history.findViewById(R.id.ll_run_none).getVisibility());
        ListView list = history.findViewById(R.id.lv_run_data);
        View row = list.getAdapter().getView(0, null, list);
        // Under zh-rCN the distance shows with two decimals and the Chinese km suffix.
        assertEquals("5.00公里", ((TextView) row.findViewById(R.id.tv_run_distance)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(history).getNextStartedActivity();
        Activity path = Robolectric.buildActivity(RunPathActivity.class, open).setup().get();
        assertEquals("5.00", text(path, R.id.tv_runing_result_distance));
        // 1500 s over 5 km is 300 s per km, shown as 5'0''. The 1500 s are 25 minutes.
        assertEquals("5'0''", text(path, R.id.tv_runing_result_speed));
        assertEquals("25", text(path, R.id.tv_runing_result_minute));

        // Moments: WeChat gets one image, the map shot above the result panel
        PlatformApp.install(PlatformApp.WECHAT);
        click(path.findViewById(R.id.iv_runing_result_share));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The second entry on the share board picks the platform app installed above.
        shadowOf(board).clickOnItem(1);
        idle(100);
        Intent sent = PlatformApp.answer(path, Activity.RESULT_OK);
        assertEquals(PlatformApp.WECHAT, sent.getPackage());
        Bitmap image = BitmapFactory.decodeStream(path.getContentResolver()
                .openInputStream((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)));
        // The shared image stacks the map above the result panel, so its height is the sum of the
        // two view heights.
        assertEquals(path.findViewById(R.id.map).getHeight() + path.findViewById(R.id.rl_runing_result).getHeight(),
                image.getHeight());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "de")
    public void historyAndResultPageShowThePaceWhereTheDistanceHasADecimalComma() throws Exception {
        long date = System.currentTimeMillis() - 3600000;
        new RunRecordDaoImpl().addRunRecord(new Run(null, date, 5000f, 1500, date + 1500000, null, null));
        // 4 m in 60 s. The start time is 1 ms later so that this run gets a track file name of its
        // own.
        new RunRecordDaoImpl().addRunRecord(new Run(null, date + 1, 4f, 60, date + 60001, null, null));
        // The history lists only runs with a track file.
        new File(AppConstants.RUN_DIR).mkdirs();
        // Empty track files are enough for the history to list both runs.
        new File(AppConstants.RUN_DIR, String.valueOf(date)).createNewFile();
        new File(AppConstants.RUN_DIR, String.valueOf(date + 1)).createNewFile();

        Activity history = Robolectric.buildActivity(RunHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_run_data);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("5,00公里", ((TextView) row.findViewById(R.id.tv_run_distance)).getText().toString());
        // A run of 4 m shows as 0,00 km and has no pace.
        String[] paces = {"5'0''", "0'0''"};
        for (int i = 0; i < paces.length; i++) {
            row = list.getAdapter().getView(i, null, list);
            assertEquals(paces[i], ((TextView) row.findViewById(R.id.tv_run_speed)).getText().toString());
            list.performItemClick(row, i, i);
            // Each row click starts the result page, whose pace must match the row's.
            Activity path = Robolectric.buildActivity(RunPathActivity.class, shadowOf(history).getNextStartedActivity())
                    .setup().get();
            assertEquals(paces[i], text(path, R.id.tv_runing_result_speed));
        }
    }

    @Test
    public void noRunsAndMissingRun() {
        Activity history = Robolectric.buildActivity(RunHistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_run_none).getVisibility());
        // With no intent there is no run to show, and the result page finishes straight away.
        assertTrue(Robolectric.buildActivity(RunPathActivity.class).setup().get().isFinishing());
    }

    /**
     * Feeds GPS fixes as a receiver gives them (satellites, altitude; outside China, so AMap keeps
     * the coordinates) until the view shows the text. Each fix carries its elapsed-realtime stamp:
     * the shadowed provider drops a fix less than the request's interval (AMap asks 900 ms) after
     * the last one delivered, and AMap hands one on to the app every 4 s of that clock.
     */
    private void fixUntil(Activity activity, int id, String expected, double latitude, float accuracy)
            throws InterruptedException {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(-0.12);
        fix.setAccuracy(accuracy);
        fix.setAltitude(20);
        Bundle satellites = new Bundle();
        satellites.putInt("satellites", 8);
        fix.setExtras(satellites);
        // At most 30 rounds. Each round advances the looper 2000 ms and sleeps 300 ms of real time
        // before the view is checked again.
        for (int i = 0; i < 30 && !expected.equals(text(activity, id)); i++) {
            // Fresh time stamps each round, so the provider does not drop the fix as too soon
            // after the last one delivered.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            // Delivers a copy, because the next round changes the time stamps on fix.
            gps.simulateLocation(new Location(fix));
            idle(2000);
            Thread.sleep(300);
        }
        assertEquals(expected, text(activity, id));
    }

    private static void confirm(String title) {
        // Reads the newest dialog, so it must be called right after the action that shows it.
        Dialog dialog = ShadowAlertDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        click(dialog.findViewById(R.id.btn_dialog_confirm));
    }

    /** A tap; idling lets ButterKnife's click debouncing re-arm for the next one. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action) {
        // One event at time 0 and point (0, 0). Only the action matters here, and the hold time
        // comes from idling between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static void idle(long millis) {
        // Advances only the main looper's clock. No real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
