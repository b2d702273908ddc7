package com.caltenex.band.my.ble.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.utils.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Arrays;

/** J15: the connect service keeps a bound band connected and synced. */
@RunWith(RobolectricTestRunner.class)
public class BandConnectTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<BluetoothConnectService> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    private void startService() {
        BleServiceUtils.startBluetoothConnectService(app);
        Intent started = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(BluetoothConnectService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void boundBandIsFoundConnectedTimeSyncedAndGetsSettings() {
        AppPreferences.setBoundMacAddr(MAC);
        BandTypeUtils.saveBoundDeviceScanName("XY");
        AppPreferences.setPushUserInfo(true);
        FakeBand band = new FakeBand("XY", MAC);

        startService();

        assertEquals(BleServiceUtils.STATUS_LEISURE, BleServiceUtils.getBleConnectionStatus());
        assertEquals(Arrays.asList(49, 0x12, 0x16, 26), band.cmds());
        assertEquals(5, band.payload(49).length);
        assertArrayEquals(band.sport.getValue(), shadowOf(band.gatt).getLatestReadBytes());
        assertTrue(!AppPreferences.isPushUserInfo());
    }
}
