/*
 * Drives the profile screens of the band app in Robolectric the way a user would, and checks the
 * results in three places: the views, AppPreferences and the local server that the app reaches
 * through the band.server.url system property. Each test opens screens through open(), so tearDown
 * can later destroy every one of them. The helpers then tap, drag rulers and turn wheels with
 * synthetic touch events. follow() and answer() pass the intents that one screen starts, and the
 * results it returns, on to the next screen. Network work runs on real threads, so waitUntil
 * alternates between advancing the main looper and sleeping for real time until the server or the
 * view agrees with the expected value.
 */
package com.caltenex.band.my.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltenex.band.my.ServerScreens;
import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.db.dao.impl.AchievementRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.SportRecordDaoImpl;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.model.bean.UserInfo;
import com.caltenex.band.my.retrofit.ApiStores;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.ui.widgets.wheel.WheelView;
import com.caltenex.band.my.ui.widgets.cropview.CropActivity;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.AvatarUtils;
import com.caltenex.band.my.testing.AppState;
import com.yc.pedometer.sdk.h;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.BandServer;

/**
 * The first-run wizard, editing the profile, the step goal and the achievements, as a
 * person uses them; the server stand-in answers through the band.server.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Static so that the static open() helper can record every controller it builds. tearDown
     * empties it after each test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * A fresh server for each test, so profile, goal and achievement data never carries over from
     * one test to the next.
     */
    private BandServer server;
    /**
     * Only set by the test that connects a FakeBand. tearDown destroys it when it is non-null.
     */
    private ServiceController<BluetoothConnectService> bandService;

    @Before
    public void setUp() throws Exception {
        // Starts from empty preferences, so the app behaves as on a first run with its default
        // profile values.
        AppPreferences.deleteSharedPreferencesFile();
        // Port 0 lets the server pick any free port. url() then reports the port it actually
        // bound.
        server = BandServer.start(0);
        // Set before any screen opens, because the app reads the server address from this
        // property.
        System.setProperty("band.server.url", server.url());
    }

    @After
    public void tearDown() throws Exception {
        // screens left open would stay registered on the (static) event bus
        for (ActivityController<?> screen : opened) {
            // The full lifecycle in reverse, so each screen runs its onPause, onStop and onDestroy
            // before the next test starts.
            screen.pause().stop().destroy();
        }
        opened.clear();
        if (bandService != null) {
            bandService.destroy();
        }
        AppPreferences.deleteSharedPreferencesFile();
        System.clearProperty("band.server.url");
        // Removes any avatar saved during the test, so a later test sees only the default picture.
        AvatarUtils.clearAvatarImg();
        // Stopped only after every screen and the band service are gone, so no late request
        // reaches a closed server.
        server.stop();
        AppState.closeDatabase();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views are laid out and ready for clicks.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Registers a phone with the code the server issued, logs in and keeps the token as login does. */
    private String logIn() {
        // The phone number is fixed. It is safe to reuse because every test gets a new server.
        String token = ServerScreens.registerAndLogIn(server, "13900000001");
        AppPreferences.setToken(token);
        return token;
    }

    /** Runs the main looper, letting the app's network threads answer, until the condition holds. */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 50 rounds, each 100 ms of looper time plus 50 ms of real time. The real sleep
        // lets background threads post their answers to the main looper.
        for (int i = 0; i < 50 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Checks once more after the loop ends, so a condition that never held fails the test here
        // rather than later.
        assertTrue(condition.call());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags the wizard's ruler as a finger would (10 px a kg at mdpi). */
    private static void drag(Activity activity, float fromX, float toX) {
        View ruler = activity.findViewById(R.id.ruler);
        long t = SystemClock.uptimeMillis();
        // All three events use y = 10, so only the horizontal distance moves the ruler. For
        // example, dragging from 500 to 400 moves the finger 100 px left, which the wizard test
        // shows as 60 kg becoming 70 kg.
        ruler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        ruler.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, toX, 10, 0));
        ruler.onTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, toX, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns a wheel by whole rows as a finger would: a slow drag upwards, then release. */
    private static void turn(Activity activity, int id, int rows) throws Exception {
        WheelView wheel = (WheelView) activity.findViewById(id);
        // itemHeight is private, so it is read through reflection to turn a row count into a pixel
        // distance for the drag.
        Field itemHeight = WheelView.class.getDeclaredField("itemHeight");
        itemHeight.setAccessible(true);
        // The row the wheel must settle on is computed before any event, so waitUntil can compare
        // against it.
        int target = wheel.getCurrentItem() + rows;
        // Moving the finger up by rows × itemHeight advances the wheel by that many rows. Two rows
        // at an item height of 40 px means a 80 px drag.
        float up = rows * itemHeight.getFloat(wheel);
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 500, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, 500 - up, 0));
        // A second move to the same point two seconds later leaves no speed at release, so the
        // wheel stops where the finger stopped and does not fling further.
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_MOVE, 50, 500 - up, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 50, 500 - up, 0));
        waitUntil(() -> wheel.getCurrentItem() == target);
        // the wheel settles, then tells its listener
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen with its tab at that position shown. */
    private static HomeActivity homeOnTab(int position) {
        HomeActivity home = open(HomeActivity.class, null);
        ((ViewGroup) home.findViewById(R.id.bottomBar)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Opens the screen of that class the activity started (home may also have offered an upgrade). */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Skips started intents that have no component or that target another screen, such as an
        // upgrade prompt from home. The loop relies on the wanted screen having actually been
        // started.
        while (next.getComponent() == null || !screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        // The matched intent is reused as-is, so the opened screen receives the same extras its
        // caller put in.
        return open(screen, next);
    }

    /** Hands the picker's result back to the screen that asked for it. */
    private static void answer(Activity asker, Activity picker) {
        // Passes the picker's own starting intent, result code and result data, so the asker's
        // onActivityResult sees the values the picker set before it finished.
        shadowOf(asker).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted, so callers can read the views straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wizardSavesImperialProfileAndOpensBindBandWithSkip() throws Exception {
        SetUserInfoActivity wizard = open(SetUserInfoActivity.class, null);
        // back to the gender page and on again: the page left is removed, not kept hidden
        click(wizard, R.id.sex_female);
        click(wizard, R.id.btn_userinfo_previous);
        click(wizard, R.id.sex_male);
        assertNull(wizard.getSupportFragmentManager().findFragmentByTag("gender_tag"));
        // 60 is the wizard's starting weight in kilograms. Switching units shows the same weight
        // as 132 lb.
        assertEquals("60", text(wizard, R.id.tv_userinfo_data));
        click(wizard, R.id.tv_switch_unit);
        assertEquals("132", text(wizard, R.id.tv_userinfo_data));
        // the ruler stops at the ends of the range: 44 to 440 lb
        drag(wizard, 0, 50000);
        assertEquals("44", text(wizard, R.id.tv_userinfo_data));
        // Three taps on next go through the weight, height and birth-year pages, leaving height
        // and birth year at their defaults, which are checked below.
        click(wizard, R.id.btn_userinfo_next);
        click(wizard, R.id.btn_userinfo_next);
        click(wizard, R.id.btn_userinfo_next);

        // Female was chosen first but male last, and the stored value is 1, so the choice made
        // later replaces the earlier one.
        assertEquals(1, AppPreferences.getUserSex());
        assertEquals(44, AppPreferences.getUserWeight());
        assertEquals(63, AppPreferences.getUserHeight());
        assertEquals(1990, AppPreferences.getUserBirthYear());
        assertTrue(AppPreferences.isSwitchImperialUnit());
        assertFalse(AppPreferences.isFirstOpenApp());
        // Finishing the wizard starts the bind-band screen, which this first-run path offers with
        // a skip action in its title bar.
        Activity bind = follow(wizard, BindBandActivity.class);
        assertEquals(bind.getString(R.string.skip), text(bind, R.id.tv_titlebar_right));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void wizardSendsProfileToServer() throws Exception {
        // With a token stored, the wizard's finish also sends the profile to the server, which the
        // assertions further down read back.
        String token = logIn();
        SetUserInfoActivity wizard = open(SetUserInfoActivity.class, null);
        click(wizard, R.id.sex_female);
        // Under the zh-rCN locale the wizard hides the unit switch and stays metric.
        assertEquals(View.GONE, wizard.findViewById(R.id.tv_switch_unit).getVisibility());
        drag(wizard, 500, 400);
        assertEquals("70", text(wizard, R.id.tv_userinfo_data));
        click(wizard, R.id.btn_userinfo_next);
        click(wizard, R.id.btn_userinfo_next);
        click(wizard, R.id.btn_userinfo_next);

        // The next screen starts only after the upload path completes, so the server read below
        // happens after the wizard has finished.
        waitUntil(() -> shadowOf(wizard).peekNextStartedActivity() != null);
        assertEquals(70, AppPreferences.getUserWeight());
        assertEquals(0, AppPreferences.getUserSex());
        // A fresh blocking call to the server, independent of the app's own requests, so these
        // checks compare against what was actually stored there.
        UserInfo.DataEntity profile = RetrofitClient.getApiStores().getProfilr(token).toBlocking().first().getData();
        assertEquals(70, profile.getWeight());
        assertEquals(160, profile.getHeight());
        assertEquals(1990, profile.getBirthyear());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void goalFollowsBmiThenIsSavedShownAndSent() throws Exception {
        String token = logIn();
        // Height and weight are set before home opens, so the goal screen suggests its goal from
        // them. For 170 cm and 65 kg the suggestion text contains 9000.
        AppPreferences.setUserHeight(170);
        AppPreferences.setUserWeight(65);
        HomeActivity home = homeOnTab(3);
        click(home, R.id.user_goal);
        GoalSettingActivity goal = follow(home, GoalSettingActivity.class);
        assertTrue(text(goal, R.id.tv_goal_remind).contains("9000"));
        // Two rows on the goal wheel lead to the 10000 that is asserted below.
        turn(goal, R.id.wl_goal_setting, 2);
        click(goal, R.id.iv_activity_goal_setting_back);

        // The back button both saves the goal and finishes the screen. The home tab then shows the
        // new goal in two places.
        assertTrue(goal.isFinishing());
        assertEquals(10000, AppPreferences.getUserGoalSteps());
        assertEquals("10000" + home.getString(R.string.step), text(home, R.id.tv_user_goal_steps));
        assertEquals(home.getString(R.string.goal_step, 10000), text(home, R.id.tv_sport_goal));
        // The server is polled until it reports the new target, because the upload runs on a
        // network thread.
        waitUntil(() -> RetrofitClient.getApiStores().getUserGoalStep(token).toBlocking().first()
                .getSetting().getTarget() == 10000);
    }

    /** Weight 60 -> 70 on the profile screen, then the goal 8000 -> 10000; waits for the weight's push. */
    private void changeWeightThenGoal(Callable<Boolean> weightPushed) throws Exception {
        // Weight and goal are set before the screens open, so the first push to the band carries
        // goal 8000 and the second carries 10000.
        AppPreferences.setUserWeight(60);
        AppPreferences.setUserGoalSteps(8000);
        UserInfoActivity info = open(UserInfoActivity.class, null);
        click(info, R.id.user_info_weight);
        SetOthersActivity weight = follow(info, SetOthersActivity.class);
        // Ten rows on the first wheel take the weight from 60 to 70.
        turn(weight, R.id.wv_activity_set_first, 10);
        click(weight, R.id.btn_activity_set_others_confirm);
        // The result reaches UserInfoActivity only through answer(), because both screens were
        // built by hand and are not linked by the framework.
        answer(info, weight);
        // Waits for the caller's sign that the weight reached the band before changing the goal,
        // which keeps the two pushes in a fixed order.
        waitUntil(weightPushed);
        GoalSettingActivity goal = open(GoalSettingActivity.class, null);
        turn(goal, R.id.wl_goal_setting, 2);
        click(goal, R.id.iv_activity_goal_setting_back);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void changedWeightAndGoalArePushedToTheConnectedBand() throws Exception {
        logIn();
        FakeBand band = new FakeBand("XY", "AA:BB:CC:DD:EE:11");
        // Kept in the field so tearDown destroys the service even when an assertion fails.
        bandService = band.connect();
        changeWeightThenGoal(() -> band.payload(0x12) != null);
        // One more second of looper time lets the goal change be written to the band before the
        // payloads are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The age is computed from the current year, so the assertion holds in any year. The byte
        // cast matches the type of the expected array.
        byte age = (byte) (LocalDate.now().getYear() - 1990);
        assertArrayEquals(new byte[] {(byte) 170, 70, age, 0}, band.payload(0x12));
        assertArrayEquals(new byte[] {0, 0, 0x27, 0x10}, band.payload(0x16));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void changedWeightAndGoalReachAYcBandAsItsUserInfo() throws Exception {
        logIn();
        // Binding is undone in finally, so a failed assertion does not leave the band bound for
        // later tests.
        FakeBand.bindYc("XY2", "C1:02:03:04:05:11");
        try {
            BleServiceUtils.startBluetoothConnectService(RuntimeEnvironment.getApplication());
            // the stand-in band answers nothing: each command of the connect waits out its timeout
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
            // Emptied after the connect phase, so the comparison below sees only what the two
            // profile changes added.
            h.received.clear();
            changeWeightThenGoal(() -> !h.received.isEmpty());
            // 101 seconds of looper time let any delayed sends go out before the list is compared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));

            // Two entries in order. The first is sent after the weight change, while the goal is
            // still 8000. The second is sent after the goal change to 10000.
            assertEquals(Arrays.asList("sendStepLenAndWeightToBLE[170, 70, 5, 8000, true, false, 120]",
                    "sendStepLenAndWeightToBLE[170, 70, 5, 10000, true, false, 120]"), h.received);
        } finally {
            FakeBand.unbindYc();
        }
    }

    @Test
    public void achievementsComeFromStoredSportRecordsInChosenUnits() {
        // One record dated today and one dated a day earlier, so the totals below combine records
        // from two dates.
        new SportRecordDaoImpl().addSportRecord(new SportRecord(null, 12000, 400f, 8500f, true, new Date()));
        new SportRecordDaoImpl().addSportRecord(new SportRecord(null, 3000, 100f, 2100f, false,
                new Date(System.currentTimeMillis() - 86400000L)));
        HomeActivity home = homeOnTab(2);
        assertEquals("12000", text(home, R.id.tv_user_max_steps));
        // 8500 m + 2100 m = 10600 m, shown as 10.6 km, so both records count toward the total
        // distance. The day count still comes out as 1.
        assertEquals("10.6", text(home, R.id.tv_user_total_distance));
        assertEquals(home.getString(R.string.user_total_distance_km), text(home, R.id.tv_user_total_distance_unit));
        assertEquals("1", text(home, R.id.tv_user_total_days));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void achievementsComeFromServerAndAreStored() throws Exception {
        String token = logIn();
        // Form fields in the data[...] style, carrying one day of steps, metres, calories and
        // minutes for today.
        Map<String, String> day = new HashMap<>();
        day.put("token", token);
        day.put("data[type]", "1");
        day.put("data[date]", LocalDate.now().toString());
        day.put("data[step]", "12000.0");
        day.put("data[metre]", "8500.0");
        day.put("data[calorie]", "320.0");
        day.put("data[minute]", "100.0");
        // Uploaded through the app's own API before home opens, so the tab has to fetch the data
        // from the server.
        RetrofitClient.getApiStores().uploadUserHealthInfo(day).toBlocking().first();

        HomeActivity home = homeOnTab(3);
        waitUntil(() -> "12000".equals(text(home, R.id.tv_user_max_steps)));
        // Under zh-rCN the 8500 m uploaded above is shown as 8 with no decimal.
        assertEquals("8", text(home, R.id.tv_user_total_distance));
        assertEquals("1", text(home, R.id.tv_user_total_days));
        // The tab also stores what it fetched: the latest achievement record of type 1 holds the
        // 12000 steps.
        assertEquals(12000, (int) new AchievementRecordDaoImpl().getRecentAchievementRecordOfType(1).getPresent());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void editedWeightAndNicknameAreShownSavedAndSentAndAnUnchangedValueIsNot() throws Exception {
        String token = logIn();
        AppPreferences.setUserWeight(60);
        HomeActivity home = homeOnTab(3);
        click(home, R.id.user_info_area);
        UserInfoActivity info = follow(home, UserInfoActivity.class);
        click(info, R.id.user_info_weight);
        SetOthersActivity weight = follow(info, SetOthersActivity.class);
        turn(weight, R.id.wv_activity_set_first, 10);
        click(weight, R.id.btn_activity_set_others_confirm);
        answer(info, weight);

        assertEquals("70" + info.getString(R.string.weight_unit), text(info, R.id.tv_user_info_weight));
        assertEquals(70, AppPreferences.getUserWeight());
        // The server is polled because the profile update is sent asynchronously after the screen
        // shows the new value.
        waitUntil(() -> RetrofitClient.getApiStores().getProfilr(token).toBlocking().first().getData().getWeight() == 70);

        // changed elsewhere meanwhile; confirming the same 70 here sends nothing
        Map<String, String> other = new HashMap<>();
        other.put("token", token);
        other.put("weight", "80");
        // Sets weight 80 directly on the server, so the screen's 70 no longer matches what the
        // server holds.
        RetrofitClient.getApiStores().updateProfile(other).toBlocking().first();
        click(info, R.id.user_info_weight);
        SetOthersActivity same = follow(info, SetOthersActivity.class);
        // Confirming without turning keeps 70, the value the screen already shows.
        click(same, R.id.btn_activity_set_others_confirm);
        answer(info, same);
        // One second of looper time plus half a second of real time gives any request time to
        // arrive. The server still holding 80 shows that nothing was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        assertEquals(80, RetrofitClient.getApiStores().getProfilr(token).toBlocking().first().getData().getWeight());

        // the nickname is typed in place and committed when the keyboard closes (the root grows back)
        click(info, R.id.user_info_nickname);
        ((TextView) info.findViewById(R.id.et_user_info_nickname)).setText("Ann");
        // Shrinking the root by 300 px and restoring it reproduces the layout changes of a
        // keyboard opening and closing.
        View root = info.findViewById(R.id.user_info_root);
        int bottom = root.getBottom();
        root.layout(root.getLeft(), root.getTop(), root.getRight(), bottom - 300);
        root.layout(root.getLeft(), root.getTop(), root.getRight(), bottom);
        // Runs the work posted by the layout change, which is where the nickname gets committed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", text(info, R.id.tv_user_info_nickname));
        // The home screen, which is still open, also shows the new name.
        assertEquals("Ann", text(home, R.id.tv_user_name));
        waitUntil(() -> "Ann".equals(RetrofitClient.getApiStores().getProfilr(token).toBlocking().first().getData().getName()));
    }

    @Test
    public void unitWheelSwitchesUnitsOfProfileUserTabAndSportPage() throws Exception {
        AppPreferences.setUserWeight(60);
        AppPreferences.setUserHeight(170);
        // 16090 m makes exactly ten miles show as 10.0 once the imperial unit is on.
        new SportRecordDaoImpl().addSportRecord(new SportRecord(null, 12000, 400f, 16090f, true, new Date()));
        HomeActivity home = homeOnTab(2);
        click(home, R.id.user_profile);
        UserInfoActivity info = follow(home, UserInfoActivity.class);
        click(info, R.id.user_info_weight);
        SetOthersActivity weight = follow(info, SetOthersActivity.class);
        // One row on the third wheel changes the unit system.
        turn(weight, R.id.wv_activity_set_third, 1);
        click(weight, R.id.btn_activity_set_others_confirm);

        // Confirming alone switches the unit, and the home tabs update before the result reaches
        // the profile screen.
        assertTrue(AppPreferences.isSwitchImperialUnit());
        assertEquals("10.0", text(home, R.id.tv_user_total_distance));
        assertEquals(home.getString(R.string.user_total_distance_miles), text(home, R.id.tv_user_total_distance_unit));
        assertEquals(home.getString(R.string.distance_unit_male), text(home, R.id.tv_device_sport_distance_unit));
        answer(info, weight);
        // After answer() the profile shows 60 kg as 133 lb, and 170 cm as 5'6".
        assertEquals("133" + info.getString(R.string.weight_unit_lb), text(info, R.id.tv_user_info_weight));
        assertEquals("5'6\"", text(info, R.id.tv_user_info_height));
        // The stored height is now in inches: 66, which is 5 feet 6 inches.
        assertEquals(66, AppPreferences.getUserHeight());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void avatarFromGalleryIsCroppedUploadedAndShownOnUserTab() throws Exception {
        String token = logIn();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 800 by 600 PNG in the cache directory serves as the gallery photo.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HomeActivity home = homeOnTab(3);
        click(home, R.id.user_info_area);
        UserInfoActivity info = follow(home, UserInfoActivity.class);
        click(info, R.id.user_info_avatar);
        // Chooses the local album in the source dialog, which makes the screen start an
        // ACTION_PICK intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_choose_image_source_local_album).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the file's URI as the picked image, which makes the profile screen start the
        // crop screen.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        CropActivity crop = follow(info, CropActivity.class);
        // The title bar's right action confirms the crop and saves the result.
        click(crop, R.id.tv_titlebar_right);
        answer(info, crop);

        // the tab shows the saved crop, not the default picture (a bitmap too)
        Bitmap shown = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.iv_user_head)).getDrawable()).getBitmap();
        // Compares the file saved at the avatar path, pixel by pixel, with the bitmap the home tab
        // shows.
        assertTrue(BitmapFactory.decodeFile(AvatarUtils.getAvaterPath()).sameAs(shown));
        // The server's avatar field stops being empty once the upload has gone through.
        waitUntil(() -> !RetrofitClient.getApiStores().getProfilr(token).toBlocking().first().getData().getAvatar().isEmpty());
    }
}
