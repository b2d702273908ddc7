/*
 * Drives the alarm list and alarm editor screens under Robolectric and checks three cases. With a
 * connected FakeBand, the alarms the band answers with are shown, switched off and edited, and
 * each change is expected both as the band's 0x11 payload and in the AlarmRecordDaoImpl store.
 * With a YC-bound band, a save is expected to reach the band as one set-alarm call and then to be
 * stored. With no band, three default records appear and row taps start nothing. After each tap or
 * band packet the main looper is idled, so posted work has run before the asserts read views or
 * records.
 */
package com.caltenex.band.my.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.db.dao.impl.AlarmRecordDaoImpl;
import com.caltenex.band.my.entity.AlarmRecord;
import com.caltenex.band.my.testing.FakeBand;
import com.yc.pedometer.sdk.h;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** Daily alarms are read from the band, listed, switched and edited (own stack and YC). */
@RunWith(RobolectricTestRunner.class)
public class SmartAlarmTest {

    /**
     * Assigned only in the test that connects a FakeBand; tearDown uses its non-null value to tell
     * that a band must be dropped and the service destroyed.
     */
    private ServiceController<BluetoothConnectService> service;
    private FakeBand band;

    @After
    public void tearDown() {
        // The other two tests leave both fields null, so this guard keeps tearDown from calling
        // drop on a band that was never created.
        if (service != null) {
            band.drop();
            service.destroy();
        }
    }

    /**
     * Forces a measure and layout pass before reading a child, because a ListView has no child
     * views until it is laid out, so getChildAt would return null. The 1000 by 2000 bounds only
     * need to hold the rows read here, up to index 2.
     */
    private static View row(SmartAlarmActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.lv_activity_smart_alarm);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    /**
     * Walks the row by position (first child, then its first child, cast to TextView), so a change
     * in the alarm row layout's nesting breaks this lookup with a ClassCastException.
     */
    private static String time(View row) {
        return ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void bandAlarmsAreListedSwitchedAndEdited() {
        band = new FakeBand("XY", "AA:BB:CC:DD:EE:32");
        service = band.connect();
        SmartAlarmActivity list = Robolectric.buildActivity(SmartAlarmActivity.class).setup().get();
        // 0x21 is 33, the command number the next line's packet arrives under, so opening the list
        // must already have sent that command to the band.
        assertTrue(band.cmds().contains(0x21));

        band.send(33, new byte[] {0, 1, 0, 6, 45, 0, 0, 0, 1, 0, 0, 8, 0, 0, 0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("06:45", time(row(list, 0)));
        // Both the row and the database are checked, so the band's answer must be shown and also
        // stored under id 0.
        assertEquals(45, new AlarmRecordDaoImpl().getAlarmRecordOfId(0).getMinute());

        ((ViewGroup) row(list, 0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row's second child is clicked; the first five bytes of the 0x11 payload and a stored
        // switchOn of false are the expected result.
        assertArrayEquals(new byte[] {0, 0, 0, 6, 45}, java.util.Arrays.copyOf(band.payload(0x11), 5));
        assertFalse(new AlarmRecordDaoImpl().getAlarmRecordOfId(0).getSwitchOn());

        View first = row(list, 0);
        ((ListView) list.findViewById(R.id.lv_activity_smart_alarm)).performItemClick(first, 0, 0);
        // The row click must start the editor with alarm_id 0, and that same intent builds
        // SmartAlarmEditActivity, as a real start would.
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(0, edit.getIntExtra("alarm_id", -1));
        SmartAlarmEditActivity editor = Robolectric.buildActivity(SmartAlarmEditActivity.class, edit).setup().get();
        // The wheels are set through the editor's fields, and the asserts then expect hour 7 and
        // minute 30, so each item index equals its value.
        editor.wvHour.setCurrentItem(7);
        editor.wvMinute.setCurrentItem(30);
        editor.findViewById(R.id.alarm_monday).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.tv_smart_alarm_edit_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // This time the whole 0x11 payload is compared (eight bytes, against the five-byte prefix
        // above), and the record must be switched on again and the editor finishing.
        assertArrayEquals(new byte[] {0, 1, 2, 7, 30, 0, 0, 2}, band.payload(0x11));
        AlarmRecord stored = new AlarmRecordDaoImpl().getAlarmRecordOfId(0);
        assertEquals(7, stored.getHour());
        assertEquals(30, stored.getMinute());
        assertEquals(editor.getString(R.string.monday), stored.getRepeat());
        assertTrue(stored.getSwitchOn() && editor.isFinishing());
    }

    @Test
    public void onAYcBandAnEditIsStoredOnceTheBandConfirms() {
        // The unbindYc call in finally runs even when an assert fails.
        FakeBand.bindYc("XY2", "C1:02:03:04:05:32");
        try {
            BleServiceUtils.startBluetoothConnectService(RuntimeEnvironment.getApplication());
            // the connect's commands that the band leaves unanswered wait out their timeout
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
            // Emptied once the connect has settled, so the size check below counts only what the
            // save adds.
            h.received.clear();
            SmartAlarmEditActivity editor = Robolectric.buildActivity(SmartAlarmEditActivity.class,
                    new Intent().putExtra("alarm_id", 0)).setup().get();
            editor.wvHour.setCurrentItem(7);
            editor.wvMinute.setCurrentItem(30);
            editor.findViewById(R.id.tv_smart_alarm_edit_save).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, h.received.size());
            // The regex fixes 1, 7, 30, true and 5 and accepts any number in the fourth slot; the
            // received text is the assert message, so a mismatch prints it.
            assertTrue(h.received.get(0), h.received.get(0).matches("sendToSetAlarmCommand\\[1, 7, 30, \\d+, true, 5]"));
            AlarmRecord stored = new AlarmRecordDaoImpl().getAlarmRecordOfId(0);
            assertEquals(7, stored.getHour());
            assertEquals(30, stored.getMinute());
            assertTrue(editor.isFinishing());
        } finally {
            FakeBand.unbindYc();
        }
    }

    @Test
    public void withoutBandThreeDefaultsShowAndTapsAreIgnored() {
        // No band is connected or bound in this test.
        SmartAlarmActivity list = Robolectric.buildActivity(SmartAlarmActivity.class).setup().get();

        // Row 2 exists and shows 00:00, and the store holds three records.
        assertEquals("00:00", time(row(list, 2)));
        assertEquals(3, new AlarmRecordDaoImpl().getAllAlarmRecord().size());
        ((ListView) list.findViewById(R.id.lv_activity_smart_alarm)).performItemClick(row(list, 0), 0, 0);
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
