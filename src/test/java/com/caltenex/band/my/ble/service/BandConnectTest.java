/*
 * Runs the Bluetooth connect service against a FakeBand and checks its connection status, the
 * commands and payloads the band receives, and time sync. Each test clears AppPreferences, stores
 * a bound MAC (and sometimes a scan name), starts the service, and advances the main looper by
 * virtual seconds. Status is read from BleServiceUtils, commands from band.cmds(), and command
 * payloads from band.payload().
 */
package com.caltenex.band.my.ble.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.ble.yc.manager.YcCommandManager;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.utils.AppPreferences;

import com.google.protobuf.CodedInputStream;
import com.yc.pedometer.sdk.BluetoothLeService;
import com.yc.pedometer.sdk.ICallback;
import com.yc.pedometer.sdk.a_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;

/** The connect service keeps a bound band connected and synced. */
@RunWith(RobolectricTestRunner.class)
public class BandConnectTest {

    /**
     * Every FakeBand is created with this address, so the service finds the band it is bound to.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<BluetoothConnectService> service;

    @Before
    public void setUp() {
        // AppPreferences is static and survives between tests, so each test starts with no bound
        // band.
        AppPreferences.deleteSharedPreferencesFile();
    }

    @After
    public void tearDown() {
        // Some tests destroy the service themselves and set this field to null.
        if (service != null) {
            service.destroy();
        }
    }

    /** The phone is unlocked: AwakenReceiver starts the connect service, which Robolectric then runs. */
    private void startService() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(0);
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric only records started services, so the recorded intent is used to create the
        // service and deliver onStartCommand by hand.
        service = Robolectric.buildService(BluetoothConnectService.class, started).create().startCommand(0, 1);
        // Two virtual seconds let the scan, the connection and the start-up commands run.
        idle(2);
    }

    private static void idle(int seconds) {
        // idleFor moves the looper's clock forward, so delayed posts due within that span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void boundBandIsFoundConnectedTimeSyncedAndGetsSettings() {
        AppPreferences.setBoundMacAddr(MAC);
        BandTypeUtils.saveBoundDeviceScanName("XY");
        AppPreferences.setPushUserInfo(true);
        FakeBand band = new FakeBand("XY", MAC);

        startService();

        assertEquals(BleServiceUtils.STATUS_LEISURE, BleServiceUtils.getBleConnectionStatus());
        // The start-up commands arrive in this order, starting with 49, the time; the push flag
        // set above is expected to be cleared once they have gone out.
        assertEquals(Arrays.asList(49, 0x12, 0x16, 26), band.cmds());
        // The time payload has 5 bytes: four bytes of seconds and a zone byte, decoded in the next
        // test.
        assertEquals(5, band.payload(49).length);
        // The last characteristic read on the band's GATT is its sport characteristic.
        assertArrayEquals(band.sport.getValue(), shadowOf(band.gatt).getLatestReadBytes());
        assertFalse(AppPreferences.isPushUserInfo());
    }

    /** A time change and the reconnect: 49 carries local wall time read as GMT+8 seconds, zone 8. */
    @Test
    public void timeIsSyncedOnTimeChangeAndEveryConnectAndDroppedWhileDisconnected() {
        AppPreferences.setBoundMacAddr(MAC);
        FakeBand band = new FakeBand("XY", MAC);
        startService();

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle(1);
        long now = System.currentTimeMillis();
        // This is local wall time in seconds, shifted back 8 hours: for example, at UTC+2 the
        // expected value is 6 hours behind the true epoch seconds.
        long expected = (now + TimeZone.getDefault().getOffset(now)) / 1000 - 8 * 3600;
        byte[] time = band.payload(49);
        // Bytes 0 to 3 are big-endian; masking the top byte with 0xffL keeps the shift in long, so
        // a high bit can't make the value negative.
        long sent = ((time[0] & 0xffL) << 24) | ((time[1] & 0xff) << 16) | ((time[2] & 0xff) << 8) | (time[3] & 0xff);
        // Five seconds of slack cover the time between sending and this check.
        assertTrue(Math.abs(sent - expected) < 5);
        assertEquals(8, time[4]);
        // Two sends: once on connect and once for the time change.
        assertEquals(2, Collections.frequency(band.cmds(), 49));

        // After the drop, the zone change is not sent while disconnected; the third 49 comes from
        // the reconnect.
        band.drop();
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        // Three virtual seconds give the reconnect time to finish.
        idle(3);
        assertEquals(3, Collections.frequency(band.cmds(), 49));
        assertEquals(BleServiceUtils.STATUS_LEISURE, BleServiceUtils.getBleConnectionStatus());
    }

    @Test
    public void serviceDestroyedWhileAReconnectIsPendingDoesNotLinkTheBandAgain() {
        AppPreferences.setBoundMacAddr(MAC);
        FakeBand band = new FakeBand("XY", MAC);
        startService();
        assertEquals(1, Collections.frequency(band.cmds(), 49));

        band.drop();
        // The service is destroyed while a reconnect is still queued; the count staying at 1 and
        // isConnected being false show the queued reconnect did nothing.
        service.destroy();
        // Cleared so that tearDown doesn't destroy the service a second time.
        service = null;
        idle(3);

        assertEquals(1, Collections.frequency(band.cmds(), 49));
        assertFalse(BleServiceUtils.isConnected());
    }

    @Test
    public void scanningIsRetriedAfterTheScannerWasUnavailable() {
        AppPreferences.setBoundMacAddr(MAC);
        FakeBand band = new FakeBand("XY", MAC);
        // With airplane mode on at start, no scan succeeds and no command is sent.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        startService();
        assertTrue(band.cmds().isEmpty());

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        // Twenty-five virtual seconds let the retry scan and connect; a single 49 shows exactly
        // one connection.
        idle(25);
        assertEquals(BleServiceUtils.STATUS_LEISURE, BleServiceUtils.getBleConnectionStatus());
        assertEquals(1, Collections.frequency(band.cmds(), 49));
    }

    @Test
    public void nothingStartsWithoutABoundBand() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(0);
        // Without a bound MAC, the unlock broadcast starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void bluetoothOffShowsItsState() {
        AppPreferences.setBoundMacAddr(MAC);
        new FakeBand("XY", MAC);
        // With the adapter off, the status is expected to be STATUS_BT_DISABLED, and the
        // foreground notification shows the Bluetooth-off text.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        startService();

        assertEquals(BleServiceUtils.STATUS_BT_DISABLED, BleServiceUtils.getBleConnectionStatus());
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.notification_bluetooth_state_off),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** A YC band (scan name TT) goes through the YC SDK stand-in; the band answers through the ICallback the app registered. */
    @Test
    public void ycBandConnectsThroughTheSdkAndGetsItsStartUpCommands() throws Exception {
        AppPreferences.setBoundMacAddr(MAC);
        BandTypeUtils.saveBoundDeviceScanName("TT");
        new FakeBand("TT", MAC);
        YcCommandManager.getInstance().release(); // drops commands earlier tests left queued
        // For this band no started service is recorded, and the status stays at connecting until
        // the SDK reports back.
        BleServiceUtils.startBluetoothConnectService(app);
        idle(1);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(BleServiceUtils.STATUS_CONNECTING, BleServiceUtils.getBleConnectionStatus());

        // getICallback is private, so reflection fetches the callback the app registered with the
        // SDK's service.
        Method getCallback = BluetoothLeService.class.getDeclaredMethod("getICallback");
        getCallback.setAccessible(true);
        ICallback band = (ICallback) getCallback.invoke(a_2.getInstance(app).getBleService());
        // Results 20 and then 6 are fed in: after 20 the app counts as connected, and after 6 the
        // last command is CMD_USER_INFO.
        band.OnResult(true, 20);
        assertTrue(BleServiceUtils.isConnected());
        band.OnResult(true, 6);
        idle(0);
        assertEquals(YcCommandManager.CMD_USER_INFO, YcCommandManager.getInstance().lastCmd);
        // Stopped here because this test never set the service field, so tearDown would not stop
        // it.
        BleServiceUtils.stopBluetoothConnectService(app);
    }

    /** A 2001 band (AirSync service FEE7) gets the time in an AirSync SendDataResponse (id 20002, inner cmd 4097). */
    @Test
    public void airSyncBandGetsTheTimeInTheAirSyncReply() throws Exception {
        AppPreferences.setBoundMacAddr(MAC);
        // airSync() makes the band take the framed replies that are decoded below.
        FakeBand band = new FakeBand("XY", MAC).airSync();
        startService();

        assertEquals(BleServiceUtils.STATUS_LEISURE, BleServiceUtils.getBleConnectionStatus());
        byte[] frame = band.frames.get(0);
        // Bytes 4 and 5 of the first frame hold a big-endian 16-bit id.
        assertEquals(20002, ((frame[4] & 0xff) << 8) | (frame[5] & 0xff));
        // The protobuf body starts at byte 8; field number 2 (tag >>> 3) holds the data bytes, and
        // other fields are skipped.
        CodedInputStream in = CodedInputStream.newInstance(frame, 8, frame.length - 8);
        byte[] data = null;
        // readTag returns 0 at the end of input, which ends the loop.
        for (int tag; (tag = in.readTag()) != 0; ) {
            if (tag >>> 3 == 2) {
                data = in.readByteArray();
            } else {
                in.skipField(tag);
            }
        }
        // Inside the data, bytes 6 and 7 are the big-endian inner command; the data is 17 bytes
        // long and its last byte is 2.
        assertEquals(4097, ((data[6] & 0xff) << 8) | (data[7] & 0xff));
        assertEquals(17, data.length);
        assertEquals(2, data[16]);
    }
}
