/*
 * Drives the account screens (splash, login, register, reset, bind and change password, bound
 * accounts, crop) with Robolectric against a BandServer started for each test. Accounts and
 * server-side data are prepared straight through ApiStores, then the UI is operated with type and
 * click. The results are checked in AppPreferences, the sport and sleep DAOs, toasts, dialogs and
 * on the server. Server answers arrive on network threads, so await alternates main-looper time
 * with real sleeps, and awaitScreen drains the started-activity queue to find the next screen.
 * Static state in the app and its libraries is reset in setUp and tearDown so tests do not leak
 * into one another.
 */
package com.caltenex.band.my.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.db.dao.impl.SleepRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.SportRecordDaoImpl;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.retrofit.ApiStores;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.widgets.cropview.CropActivity;
import com.caltenex.band.my.utils.AppConstants;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.DialogManager;
import com.caltenex.band.my.testing.AppState;
import com.caltenex.band.my.testing.PlatformApp;
import com.iangclifton.android.floatlabel.FloatLabel;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.BandServer;

/** Account screens as a person uses them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AccountJobsTest {

    /**
     * The password used to register and to log in; six characters, while 1013 checks that five are
     * refused.
     */
    private static final String PASSWORD = "123456";
    /**
     * A fresh server per test, stopped in tearDown; one test stops it early on purpose.
     */
    private BandServer server;
    private ApiStores api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port; url() reports the address actually used.
        server = BandServer.start(0);
        // Set before the client is fetched, the same order BandServerClientTest keeps.
        System.setProperty("band.server.url", server.url());
        api = RetrofitClient.getApiStores();
        // Clears the token, the first-open flag and the profile, so each screen starts from a
        // signed-out state.
        AppPreferences.deleteSharedPreferencesFile();
        // the host's part: binding FileDownloader's declared service (its own process on a phone)
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        // Robolectric hands back the binder registered here when the app binds to that component,
        // so FileDownloader's service binding succeeds inside one process.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
    }

    @After
    public void tearDown() throws Exception {
        // static in the app and its libraries: ButterKnife's click debounce (re-enabled by a post), the dialog
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is held statically and would otherwise show up as the latest dialog in the
        // next test.
        DialogManager.dismissCrpDialog();
        // Undoes the binding FileDownloader made, so the next test binds afresh.
        FileDownloader.getImpl().unBindService();
        System.clearProperty("band.server.url");
        server.stop();
        // Closes the database and drops the DbManager singleton, so the next test does not read
        // this test's records.
        AppState.closeDatabase();
    }

    /**
     * Alternating key, value pairs into a map; a repeated key keeps the last value, and an odd
     * count throws on pairs[i + 1].
     */
    private static Map<String, String> form(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** An account the server holds (registered with its SMS code); returns a token of it. */
    private String account(String mobile, boolean withProfile) {
        api.getRegisterSmsCode(mobile).toBlocking().first();
        api.register(form("name", "Tom", "mobile", mobile, "smscode", server.issuedSmsCode(mobile),
                "password", PASSWORD)).toBlocking().first();
        String token = api.login(mobile, PASSWORD).toBlocking().first().getToken();
        // Without the profile, login leads to SetUserInfoActivity instead of HomeActivity, as
        // loginWithIncompleteProfileOpensProfileWizard shows.
        if (withProfile) {
            api.updateProfile(form("token", token, "sex", "1", "height", "175", "weight", "70",
                    "birthyear", "1990")).toBlocking().first();
        }
        return token;
    }

    /** Runs the main looper (the network threads answering meanwhile) until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, each moving the looper 100 ms and sleeping 20 ms of real time so
        // network threads can answer: about 30 s of looper time and at least 6 s of real time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checks once more after the loop, so a result that arrives during the last sleep still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits for the app to start the given screen (others it starts meanwhile are passed over). */
    private static Intent awaitScreen(Class<? extends Activity> screen) throws InterruptedException {
        // A one-element array lets the lambda store the match it finds.
        Intent[] started = new Intent[1];
        await(() -> {
            Intent next;
            // Drains every activity started so far each round, so screens started on the way are
            // consumed and skipped.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without an explicit component, such as a pick or share request, are
                // skipped here.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = next;
                }
            }
            // Returns true once any matching start is seen; the intent is returned so callers can
            // build that screen from it.
            return started[0] != null;
        });
        return started[0];
    }

    /** A tap; then the main looper runs (ButterKnife takes the next tap only after that). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Without this idle, ButterKnife's debounce would drop a second tap in the same test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        // FloatLabel fields wrap their EditText, so the inner view takes the text; any other view
        // is cast to EditText directly.
        EditText edit = view instanceof FloatLabel ? ((FloatLabel) view).getEditText() : (EditText) view;
        edit.setText(text);
    }

    @Test
    public void startWithKnownTokenSavesProfileAndAvatarThenOpensHome() throws Exception {
        String token = account("13800000011", true);
        // Seven bytes; only their count is checked once the app has downloaded them.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        api.uploadAvatar(RequestBody.create(MediaType.parse("text/plain"), token),
                MultipartBody.Part.createFormData("avatar", "a.png", RequestBody.create(MediaType.parse("image/png"), png)))
                .toBlocking().first();
        // With a token stored, the splash screen loads the profile instead of showing login.
        AppPreferences.setToken(token);

        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitScreen(HomeActivity.class);
        assertEquals("Tom", AppPreferences.getUserNickname());
        assertEquals(175, AppPreferences.getUserHeight());
        // The app saves the downloaded avatar under this fixed file name.
        File avatar = new File(AppConstants.HEAD_IMG_DIR, "avater.png");
        // The download finishes after HomeActivity opens, so the file length is polled until it
        // reaches the 7 uploaded bytes.
        await(() -> avatar.length() == png.length);
    }

    @Test
    public void startWithTokenTheServerNoLongerKnowsOpensLogin() throws Exception {
        // A token the server never issued; the profile request fails and the splash screen sends
        // the user to login.
        AppPreferences.setToken("expired");
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitScreen(LoginActivity.class);
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void otherLocaleAfterFirstOpenGoesHome() throws Exception {
        // With no token stored, a non-Chinese locale and first-open set to false still lead
        // straight to HomeActivity.
        AppPreferences.setFirstOpenApp(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitScreen(HomeActivity.class);
    }

    private LoginActivity logIn(String phone, String password) {
        // setup() runs the activity up to resumed, so its views exist for type and click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.fl_login_number, phone);
        type(login, R.id.fl_login_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void loginStoresTokenProfileGoalAndLastMonthThenOpensHome() throws Exception {
        String token = account("13800000021", true);
        String today = LocalDate.now().toString();
        // Goal 9000 differs from the 8000 the app falls back to, so reaching 9000 shows it came
        // from the server.
        api.uploadUserGoalStep(token, "9000").toBlocking().first();
        api.uploadUserHealthInfo(form("token", token, "data[type]", "1", "data[date]", today, "data[step]", "4321",
                "data[metre]", "3000", "data[calorie]", "120", "data[minute]", "40")).toBlocking().first();
        // A sleep upload whose detail holds one segment ending at 02:30, later found in the stored
        // sleep record.
        api.uploadUserHealthInfo(form("token", token, "data[type]", "2", "data[date]", today, "data[deep]", "90",
                "data[shallow]", "200", "data[total]", "290",
                "data[detail]", "[{\"type\":1,\"total\":90,\"start\":\"01:00\",\"end\":\"02:30\"}]")).toBlocking().first();

        logIn("13800000021", PASSWORD);
        awaitScreen(HomeActivity.class);
        // The token stored after login is 32 characters long.
        assertEquals(32, AppPreferences.getToken().length());
        assertEquals(1990, AppPreferences.getUserBirthYear());
        assertEquals(9000, AppPreferences.getUserGoalSteps());
        // The server's month of sport, with a single day, becomes the first local sport record.
        assertEquals(4321, new SportRecordDaoImpl().getAllSpoertRecord().get(0).getSteps());
        assertEquals(90, new SleepRecordDaoImpl().getAllSleepRecord().get(0).getDeep());
        assertTrue(new SleepRecordDaoImpl().getAllSleepRecord().get(0).getDetail().contains("02:30"));
    }

    @Test
    public void loginOpensHomeWhenTheServerStopsOnceTheProfileIsIn() throws Exception {
        String token = account("13800000024", true);
        api.uploadUserGoalStep(token, "9000").toBlocking().first();
        // the server stops as the app stores the profile: goal, sport and sleep, asked for next, all fail
        Field stored = AppPreferences.class.getDeclaredField("preferences");
        stored.setAccessible(true);
        SharedPreferences preferences = (SharedPreferences) stored.get(null);
        SharedPreferences.OnSharedPreferenceChangeListener stopServer = (changed, key) -> {
            // The height is stored as part of the profile, so stopping here makes the goal, sport
            // and sleep requests that follow fail.
            if ("user_height".equals(key)) {
                server.stop();
            }
        };
        preferences.registerOnSharedPreferenceChangeListener(stopServer);
        try {
            logIn("13800000024", PASSWORD);
            awaitScreen(HomeActivity.class);
        } finally {
            // Removed in finally, so the listener never outlives this test, even on failure.
            preferences.unregisterOnSharedPreferenceChangeListener(stopServer);
        }
        assertEquals(175, AppPreferences.getUserHeight());
        // The goal request failed, so the app kept its default of 8000 and not the server's 9000.
        assertEquals(8000, AppPreferences.getUserGoalSteps());
        // The progress dialog must not stay open after the failed requests.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginWithIncompleteProfileOpensProfileWizard() throws Exception {
        account("13800000022", false);
        logIn("13800000022", PASSWORD);
        // Without sex, height, weight and birth year, login opens the profile wizard.
        awaitScreen(SetUserInfoActivity.class);
    }

    @Test
    public void loginRefusalsShowTheirMessage() throws Exception {
        account("13800000023", true);
        // a phone of other than 11 digits: the warning, and no request (no progress shown)
        LoginActivity login = logIn("1380000002", PASSWORD);
        assertEquals(login.getString(R.string.phone_number_warn), ShadowToast.getTextOfLatestToast());
        // No dialog at all shows that no progress dialog was opened, so no request went out.
        assertNull(ShadowDialog.getLatestDialog());
        logIn("13800000023", "wrong-password");
        // Awaited, since the refusal arrives from the server; the toast shows the Chinese message
        // for a wrong account or password.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text of the dialog the app shows last (CrpAlertDialog). */
    private static String dialogText() {
        // Assumes a dialog has already been shown; it reads that dialog's title view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString();
    }

    private static AccountActivity accountScreen(int page) {
        // The "fragment_falg" extra picks the page: 1 register, 2 bind a phone, 3 reset the
        // password, as used in accountFormsRefuseIncompleteInput.
        return Robolectric.buildActivity(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("fragment_falg", page)).setup().get();
    }

    @Test
    public void registerWithIssuedCodeStoresTokenAndUploadsChosenAvatar() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_createaccount);
        // The screen is built from the intent LoginActivity started, so it opens on the page that
        // intent selects.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, awaitScreen(AccountActivity.class)).setup().get();
        type(account, R.id.et_create_number, "13800000041");
        TextView getCode = (TextView) account.findViewById(R.id.tv_create_get_authcode);
        click(account, R.id.tv_create_get_authcode);
        // The countdown shows "(59s)" only after the code request has been made, so issuedSmsCode
        // has a value by 858.
        await(() -> getCode.getText().toString().endsWith("(59s)"));

        // the avatar: a photo from the gallery, cropped
        click(account, R.id.civ_create_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_choose_iamge_source_local_album).performClick();
        // The album choice starts a pick for result; the test answers it with a file Uri.
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A real 60 by 40 PNG, so the crop screen has an image it can decode.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Accepting the photo makes the app start the crop screen for result; that intent is run
        // as CropActivity.
        Intent toCrop = shadowOf(account).getNextStartedActivityForResult().intent;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop).setup().get();
        click(crop, R.id.tv_titlebar_right);
        // The crop screen's result intent goes back to the account screen as if the system
        // delivered it.
        shadowOf(account).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        type(account, R.id.et_create_nickname, "Ann");
        type(account, R.id.et_create_authcode, server.issuedSmsCode("13800000041"));
        type(account, R.id.et_create_password, PASSWORD);
        click(account, R.id.btn_register_commit);
        // A fresh registration has no profile, so the wizard opens next.
        awaitScreen(SetUserInfoActivity.class);
        assertEquals("Ann", AppPreferences.getUserNickname());
        String token = AppPreferences.getToken();
        assertEquals("Ann", api.getProfilr(token).toBlocking().first().getData().getName());
        // The avatar uploads after registration completes, so the server profile is polled until
        // its avatar is set.
        await(() -> !api.getProfilr(token).toBlocking().first().getData().getAvatar().isEmpty());
    }

    @Test
    public void qqAndWechatLoginWithoutTheirAppsOnlyWarn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No QQ or WeChat package is installed here, so each tap only shows its toast.
        click(login, R.id.iv_login_qq);
        assertEquals(login.getString(R.string.uninstall_qq), ShadowToast.getTextOfLatestToast());
        click(login, R.id.iv_login_wechat);
        assertEquals(login.getString(R.string.uninstall_weixin), ShadowToast.getTextOfLatestToast());
        // Neither tap opened a dialog, so neither started a login.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wechatLoginWithTheAppReachesTheAccountOfItsOpenid() throws Exception {
        // Creates the account tied to this openid with a profile, so a later login with the same
        // openid opens Home.
        String token = api.authLogin("weixin", "wx-access", "wx-openid-1").toBlocking().first().getToken();
        api.updateProfile(form("token", token, "sex", "1", "height", "181", "weight", "70",
                "birthyear", "1990")).toBlocking().first();
        // Only an installed package lets the WeChat button start the request instead of warning.
        PlatformApp.install(PlatformApp.WECHAT);

        LoginActivity cancelled = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(cancelled, R.id.iv_login_wechat);
        // The button stays disabled while the request is pending.
        assertTrue(!cancelled.isEnable());
        PlatformApp.answer(cancelled, Activity.RESULT_CANCELED);
        // A cancelled answer enables the button again, so the user can retry.
        assertTrue(cancelled.isEnable());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_login_wechat);
        // A different access token with the same openid must still reach the account created at
        // 880.
        Intent asked = PlatformApp.answer(login, Activity.RESULT_OK, "access_token", "wx-access-2", "openid", "wx-openid-1");
        assertEquals(PlatformApp.WECHAT, asked.getPackage());
        awaitScreen(HomeActivity.class);
        // Height 181 is the value set on that account, which proves the login reached it.
        assertEquals(181, AppPreferences.getUserHeight());
    }

    @Test
    public void resetPasswordWithIssuedCodeReplacesTheOldOne() throws Exception {
        account("13800000051", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot-password link opens AccountActivity on its reset page.
        click(login, R.id.tv_login_forget_psw);
        AccountActivity reset = Robolectric.buildActivity(AccountActivity.class, awaitScreen(AccountActivity.class)).setup().get();
        type(reset, R.id.et_reset_number, "13800000051");
        click(reset, R.id.tv_reset_get_authcode);
        // The code request runs on a network thread, so the test waits until the server has issued
        // a code.
        await(() -> server.issuedSmsCode("13800000051") != null);
        type(reset, R.id.et_reset_authcode, server.issuedSmsCode("13800000051"));
        type(reset, R.id.et_reset_password, "abcdef");
        click(reset, R.id.tv_titlebar_right);
        // The reset screen finishes only after the server has accepted the new password.
        await(reset::isFinishing);
        assertEquals(0, api.login("13800000051", "abcdef").toBlocking().first().getCode());
        // The old password must fail too, so the password was replaced and not added.
        assertNotEquals(0, api.login("13800000051", PASSWORD).toBlocking().first().getCode());
    }

    @Test
    public void changePasswordNeedsTheOldOne() throws Exception {
        AppPreferences.setToken(account("13800000061", true));
        BindAccountActivity accounts = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        click(accounts, R.id.alert_password);
        AlterPasswordActivity alter = Robolectric.buildActivity(AlterPasswordActivity.class,
                awaitScreen(AlterPasswordActivity.class)).setup().get();
        // A wrong current password; the server refuses it and the app shows the refusal in a
        // dialog.
        type(alter, R.id.et_old_pwd, "000000");
        type(alter, R.id.et_new_pwd, "abcdef");
        type(alter, R.id.et_repeat_pwd, "abcdef");
        click(alter, R.id.tv_titlebar_right);
        // Both conditions are needed, because dialogText fails while no dialog exists yet.
        await(() -> ShadowDialog.getLatestDialog() != null && "当前密码不正确".equals(dialogText()));
        type(alter, R.id.et_old_pwd, PASSWORD);
        click(alter, R.id.tv_titlebar_right);
        await(alter::isFinishing);
        assertEquals(0, api.login("13800000061", "abcdef").toBlocking().first().getCode());
        assertNotEquals(0, api.login("13800000061", PASSWORD).toBlocking().first().getCode());
    }

    @Test
    public void boundAccountsShowWhatTheServerHoldsAndBindAPhone() throws Exception {
        String token = api.authLogin("qq", "qq-access", "openid-5678").toBlocking().first().getToken();
        AppPreferences.setToken(token);
        BindAccountActivity accounts = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        TextView qq = (TextView) accounts.findViewById(R.id.tv_bind_account_bind_qq);
        // The label for a QQ account shows the platform with the end of its openid, here
        // "qq_5678".
        await(() -> qq.getText().toString().equals("qq_5678"));

        click(accounts, R.id.tv_bind_account_phone);
        AccountActivity bind = Robolectric.buildActivity(AccountActivity.class, awaitScreen(AccountActivity.class)).setup().get();
        type(bind, R.id.et_band_number, "13800000071");
        click(bind, R.id.tv_band_get_authcode);
        await(() -> server.issuedSmsCode("13800000071") != null);
        type(bind, R.id.et_band_authcode, server.issuedSmsCode("13800000071"));
        type(bind, R.id.et_band_password, PASSWORD);
        click(bind, R.id.tv_titlebar_right);
        await(bind::isFinishing);
        // Finishing the bind page brings up BindAccountActivity again; its intent is used to
        // rebuild the screen.
        Intent back = awaitScreen(BindAccountActivity.class);
        // Preferences are cleared, except for the token, so the phone shown next must come from
        // the server and not from a local copy.
        AppPreferences.deleteSharedPreferencesFile();
        AppPreferences.setToken(token);
        BindAccountActivity again = Robolectric.buildActivity(BindAccountActivity.class, back).setup().get();
        TextView phone = (TextView) again.findViewById(R.id.tv_bind_account_phone);
        await(() -> phone.getText().toString().equals("13800000071"));
        // The bound phone now logs in with the password given while binding.
        assertEquals(0, api.login("13800000071", PASSWORD).toBlocking().first().getCode());
    }

    @Test
    public void bindingWechatWithTheAppShowsItBound() throws Exception {
        AppPreferences.setToken(account("13800000072", true));
        PlatformApp.install(PlatformApp.WECHAT);
        BindAccountActivity accounts = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        click(accounts, R.id.tv_bind_account_wechat);
        // the authorization, then the profile: WeChat answers each
        PlatformApp.answer(accounts, Activity.RESULT_OK, "access_token", "wx-access", "openid", "wx-openid-9012");
        PlatformApp.answer(accounts, Activity.RESULT_OK, "nickname", "Tom");
        TextView wechat = (TextView) accounts.findViewById(R.id.tv_bind_account_wechat);
        // The label for the bound WeChat account is "weixin_9012" for openid "wx-openid-9012".
        await(() -> wechat.getText().toString().equals("weixin_9012"));
    }

    @Test
    public void logoutAfterConfirmClearsEverythingAndOpensLogin() throws Exception {
        AppPreferences.setToken(account("13800000081", true));
        // A local sport record whose removal shows that logging out clears the database.
        new SportRecordDaoImpl().addSportRecord(new SportRecord(null, 5000, 200f, 3f, true, new Date()));
        BindAccountActivity accounts = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        click(accounts, R.id.exit);
        // Cancelling must leave the record and the token untouched.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        assertEquals(1, new SportRecordDaoImpl().getAllSpoertRecord().size());
        assertTrue(AppPreferences.getToken().length() > 0);

        click(accounts, R.id.exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        awaitScreen(LoginActivity.class);
        // After logout the token is gone and the first-open flag is set again.
        assertNull(AppPreferences.getToken());
        assertTrue(AppPreferences.isFirstOpenApp());
        // An empty sport table answers null, not an empty list.
        assertNull(new SportRecordDaoImpl().getAllSpoertRecord());
        // Logging out stops the Bluetooth connect service.
        assertEquals(BluetoothConnectService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(accounts.isFinishing());
    }

    @Test
    public void tokenTheServerNoLongerKnowsLogsOut() throws Exception {
        AppPreferences.setToken("expired");
        new SportRecordDaoImpl().addSportRecord(new SportRecord(null, 5000, 200f, 3f, true, new Date()));
        // Opening the screen with a token the server rejects logs out the same way a confirmed
        // logout does.
        Robolectric.buildActivity(BindAccountActivity.class).setup();
        awaitScreen(LoginActivity.class);
        assertNull(AppPreferences.getToken());
        // The local records are cleared along with the token.
        assertNull(new SportRecordDaoImpl().getAllSpoertRecord());
    }

    @Test
    public void accountFormsRefuseIncompleteInput() throws Exception {
        AccountActivity register = accountScreen(1);
        // Every field is empty; the nickname is checked first, so its hint is shown.
        click(register, R.id.btn_register_commit);
        assertEquals(register.getString(R.string.nickname_hint), dialogText());
        type(register, R.id.et_create_nickname, "Ann");
        type(register, R.id.et_create_number, "13800000042");
        type(register, R.id.et_create_authcode, "123456");
        // Five characters, one fewer than PASSWORD; only the password check fails and shows its
        // warning.
        type(register, R.id.et_create_password, "12345");
        click(register, R.id.btn_register_commit);
        assertEquals(register.getString(R.string.password_warn), dialogText());

        AccountActivity reset = accountScreen(3);
        // An empty phone number on the reset page is reported in a toast, not in a dialog.
        click(reset, R.id.tv_titlebar_right);
        assertEquals(reset.getString(R.string.phone_number_null), ShadowToast.getTextOfLatestToast());

        AccountActivity bind = accountScreen(2);
        type(bind, R.id.et_band_number, "13800000043");
        type(bind, R.id.et_band_password, PASSWORD);
        click(bind, R.id.tv_titlebar_right);
        // The phone and password are filled in but the code is not, so the missing code is
        // reported.
        assertEquals(bind.getString(R.string.auth_code_null), dialogText());

        // Built with no intent; these checks run on the device before any request is made, so no
        // await is needed.
        AlterPasswordActivity alter = Robolectric.buildActivity(AlterPasswordActivity.class).setup().get();
        type(alter, R.id.et_old_pwd, PASSWORD);
        type(alter, R.id.et_new_pwd, "abcdef");
        // The repeat differs from the new password in its last character, which is enough to
        // refuse.
        type(alter, R.id.et_repeat_pwd, "abcdeg");
        click(alter, R.id.tv_titlebar_right);
        assertEquals(alter.getString(R.string.alter_password_not_same), dialogText());
    }
}
