/*
 * Exercises the notification-settings screen MessageManageActivity against a FakeBand. Before each
 * test, preferences are cleared, a firmware version is stored and no notification listener has
 * access. Access is granted by writing NotificationService's flattened component name into the
 * secure setting enabled_notification_listeners. The tests cover four things: the "other" switch
 * is queried from the band, turned on and pushed back; the SMS and phone switches are stored in
 * AppPreferences; the QQ and WeChat switches ask for listener access through a dialog; and a tap
 * flips back when a band is bound but never connected.
 */
package com.caltenex.band.my.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.service.NotificationService;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.utils.AppPreferences;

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

/** The notification settings screen stores each switch and tells the band about "other". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MessageManageActivityTest {

    private FakeBand band;
    private ServiceController<BluetoothConnectService> service;
    /**
     * Set by open(); tearDown calls it unconditionally, so every test must open the screen.
     */
    private ActivityController<MessageManageActivity> screen;

    @Before
    public void setUp() {
        AppPreferences.deleteSharedPreferencesFile();
        AppPreferences.setDeviceFirmwareVersion("X-NE12-V1.3.0");
        // An empty list means no app holds listener access, so app switches start out denied until
        // a test grants access.
        setNotificationListeners("");
        band = new FakeBand("XY", "AA:BB:CC:DD:EE:47");
    }

    @After
    public void tearDown() {
        // The pause, stop and destroy steps close the screen before the service is destroyed.
        screen.pause().stop().destroy();
        if (service != null) {
            service.destroy();
        }
    }

    private MessageManageActivity open() {
        screen = Robolectric.buildActivity(MessageManageActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    private static void setNotificationListeners(String listeners) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "enabled_notification_listeners", listeners);
    }

    private static void grantNotificationAccess() {
        // flattenToString gives the package/class form that the secure setting stores.
        setNotificationListeners(new ComponentName(RuntimeEnvironment.getApplication(),
                NotificationService.class).flattenToString());
    }

    private static CompoundButton tap(MessageManageActivity activity, int id) {
        CompoundButton button = (CompoundButton) activity.findViewById(id);
        // Idling runs whatever the click handler posts, so callers see the switch's final checked
        // state.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    @Test
    public void switchesAreStoredAndOtherIsQueriedAndSentToTheBand() {
        grantNotificationAccess();
        service = band.connect();
        MessageManageActivity activity = open();
        // With a live connection, opening the screen sends the band a query with code 44.
        assertTrue(band.cmds().contains(44));

        // The band answers code 44 with 1: the switch turns on, a code 28 message carrying 1 goes
        // back to the band, and the preference is stored.
        band.send(44, (byte) 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CompoundButton) activity.findViewById(R.id.sbtn_other)).isChecked());
        assertArrayEquals(new byte[] {1}, band.payload(28));
        assertTrue(AppPreferences.isOtherNotification());

        tap(activity, R.id.sbtn_sms);
        tap(activity, R.id.sbtn_phone);
        assertTrue(AppPreferences.isSmsNotification());
        assertTrue(AppPreferences.isPhoneNotification());
    }

    @Test
    public void appSwitchAsksForAccessAppliesItWhenGrantedAndCancelTurnsItOff() {
        service = band.connect();
        MessageManageActivity activity = open();

        CompoundButton qq = tap(activity, R.id.sbtn_qq);
        // Cancelling the access dialog turns the QQ switch back off, and nothing is stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(qq.isChecked());
        assertFalse(AppPreferences.isQqNotification());

        CompoundButton wechat = tap(activity, R.id.sbtn_wechat);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming the access dialog opens the system's notification-listener settings.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        // Access is granted while the screen is stopped; on resume the screen rechecks it and
        // applies the pending WeChat switch.
        screen.pause().stop();
        grantNotificationAccess();
        screen.restart().resume();
        assertTrue(wechat.isChecked());
        assertTrue(AppPreferences.isWechatNotification());
    }

    @Test
    public void changesWhileTheBandIsNotIdleFlipBack() {
        // Storing only the bound address, with no connect call, leaves no live band connection.
        AppPreferences.setBoundMacAddr(band.mac);
        MessageManageActivity activity = open();

        // Without a connection the SMS tap is undone: the switch reads unchecked and the
        // preference stays off.
        assertFalse(tap(activity, R.id.sbtn_sms).isChecked());
        assertFalse(AppPreferences.isSmsNotification());
    }
}
