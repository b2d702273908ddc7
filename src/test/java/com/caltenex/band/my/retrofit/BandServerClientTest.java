/*
 * Exercises the app's Retrofit client, through RetrofitClient.getApiStores(), against an
 * in-process BandServer reached through the band.server.url system property. Each test blocks on
 * the RxJava observables with toBlocking().first(), so calls run in order and need no looper
 * driving. The registerAndLogIn helper covers register and login; the tests then check a profile
 * read, refusals, health upload and readback with achievements, and the firmware check. One server
 * serves the whole class, so every test uses its own phone number to keep accounts apart.
 */
package com.caltenex.band.my.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.caltenex.band.my.model.bean.AchievementInfo;
import com.caltenex.band.my.model.bean.DeviceSportDataInfo;
import com.caltenex.band.my.model.bean.FirmwareVersionInfo;
import com.caltenex.band.my.model.bean.LoginInfo;
import com.caltenex.band.my.model.bean.RegisterInfo;
import com.caltenex.band.my.model.bean.UpdatePasswordInfo;
import com.caltenex.band.my.model.bean.UploadResultInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import server.BandServer;

/**
 * The app's own client (RetrofitClient.getApiStores()) against the server stand-in on a free
 * loopback port, reached through the band.server.url setting. Robolectric: Retrofit takes its
 * Android platform when android.* is on the class path.
 */
@RunWith(RobolectricTestRunner.class)
public class BandServerClientTest {

    private static BandServer server;
    /**
     * Refetched before each test once the URL property is in place.
     */
    private static ApiStores api;

    @Before
    public void startServer() throws IOException {
        // Only the first test starts the server, on port 0 so the OS picks a free port; later
        // tests reuse it.
        if (server == null) {
            server = BandServer.start(0);
        }
        // Set before the client is fetched, so the client is pointed at this server's URL.
        System.setProperty("band.server.url", server.url());
        api = RetrofitClient.getApiStores();
    }

    @AfterClass
    public static void stopServer() {
        // Clears the property so later test classes do not reach a stopped server.
        System.clearProperty("band.server.url");
        server.stop();
        // Nulled so a later run in the same JVM starts a fresh server in startServer.
        server = null;
    }

    /**
     * Turns alternating key, value arguments into a form map; form("a", "1", "b", "2") gives {a=1,
     * b=2}, and a repeated key keeps its last value.
     */
    private static Map<String, String> form(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Registers with the code the server issued and logs in; returns the token. */
    private static String registerAndLogIn(String mobile) {
        // A code must be issued first, because server.issuedSmsCode reads the code the server
        // generated for this number.
        assertEquals(0, api.getRegisterSmsCode(mobile).toBlocking().first().getCode());
        RegisterInfo registered = api.register(form("name", "Tom", "mobile", mobile,
                "smscode", server.issuedSmsCode(mobile), "password", "123456")).toBlocking().first();
        assertEquals(0, registered.getCode());
        // The password sent here must match the one used to register.
        LoginInfo login = api.login(mobile, "123456").toBlocking().first();
        assertEquals(0, login.getCode());
        return login.getToken();
    }

    @Test
    public void registerWithIssuedCodeThenLogIn() {
        String token = registerAndLogIn("13800000001");
        // The profile name comes back as registered, which shows that the token identifies this
        // account.
        assertEquals("Tom", api.getProfilr(token).toBlocking().first().getData().getName());
    }

    @Test
    public void refusesWrongSmsCodeWrongPasswordAndUnknownToken() {
        String mobile = "13800000002";
        api.getRegisterSmsCode(mobile).toBlocking().first();
        // Picks a code sure to differ from the issued one: if the server issued "000000" the test
        // sends "111111", otherwise "000000".
        String wrongCode = server.issuedSmsCode(mobile).equals("000000") ? "111111" : "000000";
        RegisterInfo refused = api.register(form("name", "Ann", "mobile", mobile,
                "smscode", wrongCode, "password", "123456")).toBlocking().first();
        assertNotEquals(0, refused.getCode());
        assertFalse(refused.getMessage().isEmpty());
        // an already registered phone gets no new register code
        String token = registerAndLogIn("13800000003");
        // The same number, once registered, is refused a new register code.
        assertNotEquals(0, api.getRegisterSmsCode("13800000003").toBlocking().first().getCode());

        LoginInfo wrongPassword = api.login("13800000003", "654321").toBlocking().first();
        assertNotEquals(0, wrongPassword.getCode());
        assertFalse(wrongPassword.getMessage().isEmpty());

        UpdatePasswordInfo alter = api.updateUserPassword(token, "654321", "abcdef").toBlocking().first();
        assertNotEquals(0, alter.getCode());
        // Only the wrong current password is reported; the acceptable new password carries no
        // error, so getNew_password() stays null.
        assertFalse(alter.getErrors().getCurrent_password().isEmpty());
        assertNull(alter.getErrors().getNew_password());

        // An unknown token yields this specific error code rather than just any non-zero one.
        assertEquals(100030, api.getProfilr("no-such-token").toBlocking().first().getCode());
    }

    @Test
    public void uploadedStepsComeBackWithAchievements() {
        String token = registerAndLogIn("13800000004");
        // The upload uses today's date, so it falls within the month the sport query returns.
        String today = LocalDate.now().toString();
        UploadResultInfo upload = api.uploadUserHealthInfo(form("token", token, "data[type]", "1",
                "data[date]", today, "data[step]", "12000.0", "data[metre]", "8500.0",
                "data[calorie]", "320.0", "data[minute]", "100.0")).toBlocking().first();
        assertEquals(0, upload.getCode());
        // One day of 12000 steps earns exactly one new achievement.
        assertEquals(1, upload.getNew_achievement());

        DeviceSportDataInfo month = api.getUserSportInfo(token).toBlocking().first();
        assertEquals(1, month.getData().size());
        assertEquals(today, month.getData().get(0).getDate());
        // The uploaded "12000.0" string comes back as the integer 12000.
        assertEquals(12000, month.getData().get(0).getStep());

        for (AchievementInfo.AchievementEntity achievement : api.getUserAchievementInfo(token).toBlocking().first().getAchievement()) {
            // best day, metres, days at the default goal of 8000
            int expected = achievement.getType() == 1 ? 12000 : achievement.getType() == 2 ? 8500 : 1;
            assertEquals(expected, achievement.getValue2());
        }
    }

    @Test
    public void firmwareCheckOffersNewerOrSaysLatest() {
        // Version 1.2.9 is older than the server's 1.3.0, so the answer is code 0 with the newer
        // version.
        FirmwareVersionInfo newer = api.checkDeviceFirmwareVersion("", "X-NC01-V1.2.9", "3116").toBlocking().first();
        assertEquals(0, newer.getCode());
        assertEquals("X-NC01-V1.3.0", newer.getVersion());
        // Sending the version the server already offers gets code 300012 instead of an update.
        assertEquals(300012, api.checkDeviceFirmwareVersion("", "X-NC01-V1.3.0", "3116").toBlocking().first().getCode());
    }
}
