/*
 * Drives the YC band path end to end against a local BandServer under a Chinese locale. Each test
 * logs in a fresh account, binds a fake YC band with a known firmware version and opens the home
 * screen, then checks what the connect does. One test reads the single connection log the server
 * received, field by field. Another removes the band through the device page and re-binds it
 * through the bind screen, and a third shows that an English locale sends no log. Teardown unbinds
 * the band before stopping the server, so later tests start without a bound YC band.
 */
package com.caltenex.band.my.ble.yc;

import static com.caltenex.band.my.ServerScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ServerScreens;
import com.caltenex.band.my.ble.yc.manager.BleStatusHelper;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.ui.activity.BindBandActivity;
import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.utils.AppPreferences;
import com.yc.pedometer.sdk.h;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.BandServer;

/** A YC band's connect sends one connection log with the values the app gathers (zh-CN); unbinding a YC band. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class YcConnectLogTest {

    /**
     * The MAC the fake band is bound under, which the connection log must echo back.
     */
    private static final String MAC = "C1:02:03:04:05:06";

    private final Application app = RuntimeEnvironment.getApplication();
    private BandServer server;

    @Before
    public void setUp() throws Exception {
        ServerScreens.resetToasts();
        server = ServerScreens.startServer();
        // The token is stored before any screen opens, so the home screen's requests run as this
        // freshly registered account.
        AppPreferences.setToken(ServerScreens.registerAndLogIn(server, "13800005801"));
        FakeBand.bindYc("TT", MAC);
        AppPreferences.setDeviceFirmwareVersion("X-NC01-V1.2.0");
        // Granted so the device id set in the tests can be read for the log's imei field.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() throws Exception {
        FakeBand.unbindYc();
        ServerScreens.stopServer(server);
    }

    @Test
    public void connectSendsOneLogAndShowsTheUpgradeToast() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        ServerScreens.open(HomeActivity.class);

        // The toast is awaited first and the log checked after it, so the one expected entry must
        // already have been posted by the time the toast shows.
        assertTrue(await(() -> "发现新固件版本".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(BleStatusHelper.isBleConnected());
        assertEquals(1, server.connectionLog().size());
        Map<String, String> log = server.connectionLog().get(0);
        assertEquals(MAC, log.get("mac"));
        assertEquals("860000000000001", log.get("imei"));
        assertEquals("X-NC01-V1.2.0", log.get("ver"));
        assertEquals("1.0", log.get("app_ver"));
        assertEquals("Android", log.get("mobile_system"));
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, log.get("mobile_info"));
        assertEquals(Build.VERSION.RELEASE, log.get("system_version"));
        assertEquals(app.getPackageName(), log.get("package_name"));
    }

    @Test
    public void unboundBandIsBoundAndLinkedAgain() throws Exception {
        HomeActivity home = ServerScreens.open(HomeActivity.class);
        assertTrue(await(BleStatusHelper::isBleConnected));
        // The third bottom-bar tab holds the device page with the remove-band button.
        ServerScreens.click(((ViewGroup) home.findViewById(R.id.bottomBar)).getChildAt(2));
        ServerScreens.click(home.findViewById(R.id.tv_device_remove_band));
        ServerScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm));
        // Confirming removal must clear the stored MAC and drop the link.
        assertEquals("", AppPreferences.getBoundMacAddr());
        assertFalse(BleStatusHelper.isBleConnected());

        // the bind screen stores the band and answers OK; the data page then links it
        ServerScreens.click(home.findViewById(R.id.btn_bound_device));
        Intent bind = ServerScreens.nextStarted(BindBandActivity.class);
        FakeBand.bindYc("TT", MAC);
        // Emptied just before the result is delivered, so its first entry afterwards comes from
        // the re-link.
        h.received.clear();
        shadowOf(home).receiveResult(bind, Activity.RESULT_OK, null);
        assertTrue(await(() -> !h.received.isEmpty()));
        assertTrue(h.received.get(0).startsWith("sendStepLenAndWeightToBLE"));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void outsideSimplifiedChineseNoLogIsSent() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        ServerScreens.open(HomeActivity.class);

        assertTrue(await(BleStatusHelper::isBleConnected));
        // The one-second sleep and the looper idle give a log request time to arrive before
        // asserting that none did.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.connectionLog().size());
    }
}
