/*
 * Tests the watch-face chooser DeviceScreenChooceAcivity on two paths: a band on the app's own
 * service, reached through FakeBand.connect, and a band bound under the YC stack, started through
 * BleServiceUtils. On the first path, a reply from the band highlights its current face, and two
 * taps on another face send exactly one change, after which style 3 is stored in AppPreferences.
 * On the second path, a single tap must produce exactly one recorded call on h.received. tearDown
 * drops the band and destroys the service only when the first path was used, then clears
 * preferences.
 */
package com.caltenex.band.my.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.utils.AppPreferences;
import com.yc.pedometer.sdk.h;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Collections;

/** The band's watch face is highlighted, another one is chosen and stored on the band's reply (own stack and YC). */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreenChooceTest {

    /**
     * Set only by the first test; the YC test leaves it null, so tearDown skips drop and destroy
     * there.
     */
    private ServiceController<BluetoothConnectService> service;
    private FakeBand band;

    @After
    public void tearDown() {
        if (service != null) {
            // band is set whenever service is, so the null check on service also guards this call.
            band.drop();
            service.destroy();
        }
        // AppPreferences keeps its preferences object across tests: the stored style would stay
        AppPreferences.deleteSharedPreferencesFile();
    }

    @Test
    public void bandStyleShowsAndAnotherIsChosenOnce() {
        band = new FakeBand("XY", "AA:BB:CC:DD:EE:34");
        service = band.connect();
        DeviceScreenChooceAcivity screen = Robolectric.buildActivity(DeviceScreenChooceAcivity.class).setup().get();
        // The band's message with code 41 and value 2 reports its current face; once the looper
        // idles, the modern portrait highlight is visible.
        band.send(41, new byte[] {2});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_modern_portrait_shadow).getVisibility());

        screen.findViewById(R.id.classic_landscape_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap on the already chosen area; the frequency check below requires that code 25
        // was still sent only once.
        screen.findViewById(R.id.classic_landscape_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The classic landscape face is value 3, both in the payload sent to the band and in the
        // stored style.
        assertArrayEquals(new byte[] {3}, band.payload(25));
        assertEquals(1, Collections.frequency(band.cmds(), 25));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_classic_landscape_shadow).getVisibility());
        assertEquals(3, AppPreferences.getBandUiStyle());
    }

    @Test
    public void onAYcBandTheChoiceIsStoredOnceTheBandConfirms() {
        // The finally block undoes this binding even when an assertion fails, so later tests don't
        // see a YC band.
        FakeBand.bindYc("XY2", "C1:02:03:04:05:34");
        try {
            BleServiceUtils.startBluetoothConnectService(RuntimeEnvironment.getApplication());
            // the connect's commands that the band leaves unanswered wait out their timeout
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
            // Clearing the list drops the calls made while connecting, so only the tap's call is
            // compared below.
            h.received.clear();
            DeviceScreenChooceAcivity screen = Robolectric.buildActivity(DeviceScreenChooceAcivity.class).setup().get();
            screen.findViewById(R.id.classic_landscape_area).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // YC dial 0 is the classic landscape face, sent after the stored hand (0)
            assertEquals(Collections.singletonList("controlDialSwitchAandLeftRightHand[0, 0]"), h.received);
            assertEquals(3, AppPreferences.getBandUiStyle());
        } finally {
            FakeBand.unbindYc();
        }
    }
}
