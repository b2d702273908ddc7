/*
 * Opens HomeActivity on its device tab, either with a FakeBand bound and connected through
 * BluetoothConnectService or with no band, and checks what the tab shows and what its buttons do.
 * Each test starts from an empty preferences file and its own BandServer, whose URL is passed
 * through a system property. tearDown closes Home, the service, the server and the database, in
 * that order. The main looper moves in 2 s jumps through idle, and the YC test moves it further so
 * commands left unanswered reach their timeout.
 */
package com.caltenex.band.my.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.db.DbManager;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.utils.AppPreferences;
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

import java.time.Duration;

import server.BandServer;

/** The device tab (own stack and YC) and unbinding. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {

    private static final String MAC = "AA:BB:CC:DD:EE:02";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started per test in setUp and stopped in tearDown, unlike the shared server in the data
     * tests.
     */
    private BandServer server;
    private ServiceController<BluetoothConnectService> service;
    private FakeBand band;
    private ActivityController<HomeActivity> homeScreen;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Starting from empty preferences means no binding leaks in from an earlier test.
        AppPreferences.deleteSharedPreferencesFile();
        server = BandServer.start(0);
        System.setProperty("band.server.url", server.url());
    }

    @After
    public void tearDown() throws Exception {
        idle(); // lets ButterKnife's debounced clicks enable again
        if (homeScreen != null) {
            homeScreen.pause().stop().destroy(); // its fragments leave the event bus
        }
        // Only tests that bound a band built the service; otherwise getInstance is null.
        if (BluetoothConnectService.getInstance() != null) {
            service.destroy();
        }
        System.clearProperty("band.server.url");
        server.stop();
        // DbManager is a process-wide singleton: the sport record Home stored must not reach the next test
        AppState.closeDatabase();
    }

    /** A bound band connected through the app's service, then Home with the device tab chosen. */
    private View openDeviceTab(boolean bound) {
        if (bound) {
            AppPreferences.setBoundMacAddr(MAC);
            BandTypeUtils.saveBoundDeviceScanName("XY");
            // bonded() marks the fake as paired, which the unbind test later sees cleared to
            // BOND_NONE.
            band = new FakeBand("XY", MAC).bonded();
            BleServiceUtils.startBluetoothConnectService(app);
            Intent started = shadowOf(app).getNextStartedService();
            service = Robolectric.buildService(BluetoothConnectService.class, started).create().startCommand(0, 1);
            idle();
        }
        homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeScreen.get();
        idle();
        View bar = home.findViewById(R.id.bottomBar);
        ((ViewGroup) bar).getChildAt(((ViewGroup) bar).getChildCount() - 2).performClick();
        idle();
        return home.getWindow().getDecorView();
    }

    private static void idle() {
        // Each call moves the main looper on by 2 s of clock and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceTabShowsStateBatteryAndVersionOfTheConnectedBand() {
        View tab = openDeviceTab(true);

        assertEquals("Connected", text(tab, R.id.tv_device_connect_state));
        // The battery and name come from the fake band; the MAC is the bound address.
        assertEquals("80%", text(tab, R.id.tv_device_battery_precent));
        assertEquals("XY Band", text(tab, R.id.tv_device_name));
        assertEquals(MAC, text(tab, R.id.tv_device_mac_addr));
        assertEquals("X-NE12-V1.3.0", AppPreferences.getDeviceFirmwareVersion());
        assertEquals(6, ((GridView) tab.findViewById(R.id.device_option_list)).getAdapter().getCount());  // dial and shutter too: 2002, firmware 1.3.0
        assertEquals(View.GONE, tab.findViewById(R.id.btn_buy_device).getVisibility());

        // the queued queries wait for the band's reply; one left unanswered times out into a reconnect
        assertEquals(0x27, (int) band.cmds().get(band.cmds().size() - 1));
        // Answering 0x27 (39) lets the queue send 0x28; leaving 0x28 unanswered for 14 s closes
        // the first GATT and opens a new one.
        band.send(39, (byte) 1);
        assertEquals(0x28, (int) band.cmds().get(band.cmds().size() - 1));
        BluetoothGatt first = band.gatt;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(shadowOf(first).isClosed());
        assertNotSame(first, band.gatt);
        // One 49 per connection, so two connections give two sends.
        assertEquals(2, java.util.Collections.frequency(band.cmds(), 49));
    }

    @Test
    public void onAYcBandTheTabShowsTheBatteryAndVersionItsSdkReports() {
        FakeBand.bindYc("XY2", "C1:02:03:04:05:16");
        // Set before the tab opens; the tab must then show 45% and store this version.
        h.bandBattery = 45;
        h.bandVersion = "X-NC01-V1.2.0";
        try {
            View tab = openDeviceTab(false);
            // the connect's commands that the band leaves unanswered wait out their timeout first
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));

            assertEquals("45%", text(tab, R.id.tv_device_battery_precent));
            assertEquals("X-NC01-V1.2.0", AppPreferences.getDeviceFirmwareVersion());
        } finally {
            FakeBand.unbindYc();
        }
    }

    @Test
    public void withoutBandTheBindButtonShowsAndOpensTheBindScreen() {
        View tab = openDeviceTab(false);

        assertEquals(View.VISIBLE, tab.findViewById(R.id.unbound_device_area).getVisibility());
        tab.findViewById(R.id.btn_bound_device).performClick();
        assertEquals("com.caltenex.band.my.ui.activity.BindBandActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removeBandConfirmedForgetsTheBandCancelKeepsIt() {
        View tab = openDeviceTab(true);
        tab.findViewById(R.id.tv_device_remove_band).performClick();
        // Cancel leaves the MAC saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        assertEquals(MAC, AppPreferences.getBoundMacAddr());

        tab.findViewById(R.id.tv_device_remove_band).performClick();
        // Confirm clears the MAC, scan name and firmware to empty strings, stops the service,
        // closes the GATT and removes the bond.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        idle();

        assertEquals("", AppPreferences.getBoundMacAddr());
        assertEquals("", AppPreferences.getBoundDeviceScanName());
        assertEquals("", AppPreferences.getDeviceFirmwareVersion());
        assertEquals(BluetoothConnectService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.unbound_device_area).getVisibility());
        assertTrue(shadowOf(band.gatt).isClosed());
        assertEquals(BluetoothDevice.BOND_NONE, band.device.getBondState());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void buyButtonOpensTheShopInTaobaoWhenInstalledElseInTheBrowser() {
        View tab = openDeviceTab(false);
        // Without the shop's app installed, the click opens the web page.
        tab.findViewById(R.id.btn_buy_device).performClick();
        assertEquals("http://item.taobao.com/item.htm?id=000000000000",
                shadowOf(app).getNextStartedActivity().getDataString());

        // Idled so the click handler accepts a second click.
        idle();
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        taobao.applicationInfo = new android.content.pm.ApplicationInfo();
        taobao.applicationInfo.packageName = taobao.packageName;
        // Once the shop's package is installed, the same click opens its own URI scheme instead.
        shadowOf(app.getPackageManager()).installPackage(taobao);
        tab.findViewById(R.id.btn_buy_device).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("taobao://item.taobao.com/item.htm?id=000000000000", view.getDataString());
    }
}
