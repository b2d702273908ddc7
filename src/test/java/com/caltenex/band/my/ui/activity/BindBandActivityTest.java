/*
 * Drives BindBandActivity under Robolectric against a FakeBand that advertises under a given scan
 * name, moving the main looper's fake clock forward so the scan and its time limit play out
 * without real waiting. Each test starts from empty preferences, so no band is bound when the
 * screen opens. The tests cover four cases: a band named "XY" is listed, then bound, and
 * HomeActivity opens; a band named "Other" leaves the no-device panel showing; an "XY_DFU" name
 * raises a dialog that leads to DeviceFirmwareRepairActivity; and declining the Bluetooth enable
 * request finishes the screen.
 */
package com.caltenex.band.my.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Scan for a band and bind it. */
@RunWith(RobolectricTestRunner.class)
public class BindBandActivityTest {

    /**
     * One address shared by every test; it is checked against both the listed row's text and the
     * bound address stored afterwards.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:03";

    @Before
    public void setUp() {
        // Clears stored preferences so a bound address left by an earlier test can't show through;
        // the no-band test relies on the bound address being empty.
        AppPreferences.deleteSharedPreferencesFile();
    }

    private static void idle(int seconds) {
        // idleFor runs every main-looper task that falls due within the span and moves the fake
        // clock forward, so delayed posts such as the scan's end fire at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void theOneBandFoundIsListedThenBoundAndHomeOpens() {
        new FakeBand("XY", MAC);
        BindBandActivity screen = Robolectric.buildActivity(BindBandActivity.class).setup().get();
        // One second lets the scan result reach the list while the bind is still pending, so the
        // row can be inspected.
        idle(1);

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_scan_devices);
        // Only child 0 is read because a single band is advertised; the name shown is the scan
        // name "XY" with " Band" appended.
        View row = list.getChildAt(0);
        assertEquals("XY Band", ((TextView) row.findViewById(R.id.tv_band_name)).getText().toString());
        assertEquals(MAC, ((TextView) row.findViewById(R.id.tv_band_mac_addr)).getText().toString());

        // A further 60 seconds lets the scan end, after which the one result is bound: its MAC and
        // scan name are stored, the screen finishes and HomeActivity is started.
        idle(60);
        assertEquals(MAC, AppPreferences.getBoundMacAddr());
        assertEquals("XY", AppPreferences.getBoundDeviceScanName());
        assertTrue(screen.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noBandShowsTheNoDevicePanel() {
        new FakeBand("Other", MAC);
        BindBandActivity screen = Robolectric.buildActivity(BindBandActivity.class).setup().get();
        // 61 seconds covers the same span as the first test's 1 plus 60, so the scan has ended
        // without accepting the band.
        idle(61);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.scan_no_device).getVisibility());
        assertTrue(android.text.TextUtils.isEmpty(AppPreferences.getBoundMacAddr()));
    }

    @Test
    public void bandInDfuModeOffersTheRepairScreen() {
        new FakeBand("XY_DFU", MAC);
        BindBandActivity screen = Robolectric.buildActivity(BindBandActivity.class).setup().get();
        idle(1);

        // The latest dialog is the one raised for the DFU-named band; confirming it starts the
        // repair screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals(DeviceFirmwareRepairActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingBluetoothClosesTheScreen() {
        new FakeBand("XY", MAC);
        // With the adapter off before setup, the activity asks for Bluetooth through
        // startActivityForResult, and the test reads that request back.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        BindBandActivity screen = Robolectric.buildActivity(BindBandActivity.class).setup().get();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());

        // Returning RESULT_CANCELED for that same request reaches the activity's result handling,
        // which finishes the screen.
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }
}
