/*
 * Robolectric tests of the band settings screen, run against a FakeBand whose connection is held
 * by a BluetoothConnectService controller. Most tests call open() first, which connects the band,
 * stores a firmware version, builds the activity and drains the main looper. Each test then feeds
 * band replies with band.send, taps rows or dialog items, and checks three things: the bytes the
 * band received for a command (band.payload), the row labels, and AppPreferences. tearDown undoes
 * only what open() set up, so the test that never connects a band still tears down cleanly.
 */
package com.caltenex.band.my.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.ui.activity.DeviceOtherSettingActivity;
import com.caltenex.band.my.ui.widgets.LanguageChooceDialog;
import com.caltenex.band.my.utils.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Band settings are sent, confirmed and shown; queried states show on open. */
@RunWith(RobolectricTestRunner.class)
public class DeviceOtherSettingTest {

    /**
     * Stays null unless open() ran; tearDown uses it to tell whether a band was connected.
     */
    private ServiceController<BluetoothConnectService> service;
    private FakeBand band;
    private Activity screen;

    @After
    public void tearDown() {
        if (service != null) {
            band.drop();
            // Drains the looper after the drop so the disconnect is handled before the service is
            // destroyed.
            idle();
            service.destroy();
        }
        // Clears the firmware version that open() stored, so it does not carry into the next test.
        AppPreferences.setDeviceFirmwareVersion("");
    }

    /** A connected Xyp band known to run firmware 1.3.2 (sedentary reminder), then the settings screen. */
    private void open() {
        band = new FakeBand("XY", "AA:BB:CC:DD:EE:35");
        service = band.connect();
        AppPreferences.setDeviceFirmwareVersion("X-NE12-V1.3.2");
        // The firmware version is stored before the activity is built, so the screen already sees
        // it while setup() creates and resumes it.
        screen = Robolectric.buildActivity(DeviceOtherSettingActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // The main looper is paused under Robolectric, so posted work such as band replies and UI
        // updates runs only when this drains the queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Taps a row that opens a list AlertDialog, then clicks the item at index item, passing that
     * index as both the position and the id.
     */
    private void choose(int row, int item) {
        click(row);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(item), item, item);
        idle();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void timeFormatAndHandAreChosenAndHandQueried() {
        open();
        // The band answers command 36 with 1, which the screen shows as the right hand; choosing
        // item 0 below sends 0 on command 20 and shows the left hand.
        band.send(36, new byte[] {1});
        idle();
        assertEquals(screen.getString(R.string.right_hand), text(R.id.tv_dominant_hand));

        // Item 1 of the time-format list is 24-hour: it is sent as the single byte 1 on command
        // 0x17 and stored as 1.
        choose(R.id.time_system, 1);
        choose(R.id.dominant_hand, 0);

        assertArrayEquals(new byte[] {1}, band.payload(0x17));
        assertArrayEquals(new byte[] {0}, band.payload(20));
        assertEquals(screen.getString(R.string.twenty_four_hour), text(R.id.tv_time_system));
        assertEquals(screen.getString(R.string.left_hand), text(R.id.tv_dominant_hand));
        assertEquals(1, AppPreferences.getTimeSystem());
        assertEquals(0, AppPreferences.getDominantHand());
    }

    @Test
    public void switchesAreSentAndSedentaryStateQueried() {
        open();
        // A reply of 1 to command 45 marks the sedentary reminder as on, so its switch starts
        // checked.
        band.send(45, new byte[] {1});
        idle();
        assertTrue(((Checkable) screen.findViewById(R.id.sbtn_sedentary_reminder)).isChecked());

        // Tapping each switch sends a single 0 byte (command 29 for sedentary, 0x18 for quick
        // view), and both preferences then read false.
        click(R.id.sbtn_sedentary_reminder);
        click(R.id.sbtn_quick_view);

        assertArrayEquals(new byte[] {0}, band.payload(29));
        assertArrayEquals(new byte[] {0}, band.payload(0x18));
        assertFalse(AppPreferences.isSedentaryReminder() || AppPreferences.isDeviceQuickView());
    }

    @Test
    public void bandLanguageIsQueriedAndChosen() {
        open();
        // The band reports language code 2, shown as 日本語; picking wheel index 3 sends byte 3 on
        // command 27 and shows 한국어, so the wheel index is the code sent.
        band.send(43, new byte[] {2});
        idle();
        assertEquals("日本語", text(R.id.tv_device_language));

        click(R.id.device_language);
        LanguageChooceDialog dialog = (LanguageChooceDialog) ShadowDialog.getLatestDialog();
        dialog.getWvLanguage().setCurrentItem(3);
        dialog.findViewById(R.id.confirm).performClick();
        idle();

        assertArrayEquals(new byte[] {3}, band.payload(27));
        assertEquals("한국어", text(R.id.tv_device_language));
    }

    @Test
    public void findBandShowsProgressUntilTheBandAnswers() throws InterruptedException {
        open();
        click(R.id.find_device);
        Dialog progress = ShadowDialog.getLatestDialog();
        // cmds() lists the commands the band received; the search command 0x61 must go out while
        // the progress dialog is showing.
        assertTrue(band.cmds().contains(0x61) && progress.isShowing());

        // Lets 1.7 s of real time pass, which draining the looper alone would not do; the dialog
        // must be closed once the looper drains after that.
        Thread.sleep(1700);
        idle();
        assertFalse(progress.isShowing());
    }

    @Test
    public void withoutBandSwitchesFlipBackAndBandRowsHide() {
        // No band is connected here, so service stays null and tearDown skips the band steps.
        screen = Robolectric.buildActivity(DeviceOtherSettingActivity.class).setup().get();
        Checkable quickView = (Checkable) screen.findViewById(R.id.sbtn_quick_view);
        boolean before = quickView.isChecked();
        click(R.id.sbtn_quick_view);

        // With no band, the tapped switch returns to its earlier state, and the sedentary and hand
        // rows stay hidden.
        assertEquals(before, quickView.isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.sedentary_reminder).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.dominant_hand).getVisibility());
    }
}
