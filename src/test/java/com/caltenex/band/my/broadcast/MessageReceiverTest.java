/*
 * Exercises call and SMS alerts as a connected band receives them. Each test broadcasts the
 * system's phone-state or SMS-received intent, lets the main looper run, and reads back what
 * FakeBand recorded, mostly payloads of command 0x41. A stub contacts provider resolves 10010 to a
 * name, so tests can tell a contact's name from a raw number. The helpers call and sms switch the
 * matching alert preference on before broadcasting, while phoneState leaves it as it is. The last
 * test binds a YC band and checks that calls, SMS and app notifications go through the YC SDK
 * instead of command 0x41.
 */
package com.caltenex.band.my.broadcast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.service.NotificationService;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.utils.AppPreferences;
import com.yc.pedometer.sdk.h;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import server.BandServer;

/**
 * Call alert and SMS alert: the system's broadcasts reach the manifest's MessageReceiver; on a
 * YC band these and app notifications go through the YC SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private FakeBand band;
    private ServiceController<BluetoothConnectService> service;

    /** The phone's contacts: 10010 is Alice. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // addRow takes two values, so this works only when the query asks for two columns. Any
            // number other than 10010 gets an empty cursor, which is how an unknown caller looks.
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("10010".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[] {1, "Alice"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Preferences are wiped first so that an alert switch left on by another test does not
        // carry over.
        AppPreferences.deleteSharedPreferencesFile();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        band = new FakeBand("XY", "AA:BB:CC:DD:EE:15");
        // band.connect returns the service controller that tearDown destroys; frames from the
        // connect are cleared so cmds and payload see only what the test causes.
        service = band.connect();
        band.frames.clear();
    }

    @After
    public void tearDown() {
        // Returning the phone to idle ends any alert still running before the service is
        // destroyed.
        call(TelephonyManager.CALL_STATE_IDLE, null);
        service.destroy();
    }

    private void call(int state, String number) {
        AppPreferences.setPhoneNotification(true);
        phoneState(state, number);
    }

    private void phoneState(int state, String number) {
        // The shadow's call state and the broadcast's extras are kept in step, so the receiver
        // sees the same state whether it reads the intent or asks TelephonyManager.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        String extra = state == TelephonyManager.CALL_STATE_RINGING ? TelephonyManager.EXTRA_STATE_RINGING
                : state == TelephonyManager.CALL_STATE_OFFHOOK ? TelephonyManager.EXTRA_STATE_OFFHOOK
                : TelephonyManager.EXTRA_STATE_IDLE;
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extra)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Idling 500 ms of looper time runs the receiver and any work it posted with a shorter
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static byte[] text(int type, String text) {
        // Builds an expected 0x41 payload: one type byte, then the UTF-8 text. For example,
        // text(0, "Alice") is 6 bytes starting with 0; type 0 is used for calls and 1 for SMS
        // below.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[bytes.length + 1];
        payload[0] = (byte) type;
        System.arraycopy(bytes, 0, payload, 1, bytes.length);
        return payload;
    }

    @Test
    public void ringingSendsContactNameAndAnsweringStopsTheAlert() {
        call(TelephonyManager.CALL_STATE_RINGING, "10010");
        assertArrayEquals(text(0, "Alice"), band.payload(0x41));

        call(TelephonyManager.CALL_STATE_OFFHOOK, "10010");
        // Answering sends the single byte 0xFF, and 0x41 was sent exactly twice, once per state.
        assertArrayEquals(new byte[] {(byte) 0xFF}, band.payload(0x41));
        assertEquals(2, Collections.frequency(band.cmds(), 0x41));
    }

    @Test
    public void alertOffEmptyNumberAndOutgoingCallSendNothing() {
        // phoneState is used here because call would switch the alert back on.
        AppPreferences.setPhoneNotification(false);
        phoneState(TelephonyManager.CALL_STATE_RINGING, "10010");
        // With the alert on, an off-hook straight after idle without ringing is an outgoing call,
        // and the last ringing has an empty number; none of these may send 0x41.
        call(TelephonyManager.CALL_STATE_IDLE, null);
        call(TelephonyManager.CALL_STATE_OFFHOOK, null);
        call(TelephonyManager.CALL_STATE_IDLE, null);
        call(TelephonyManager.CALL_STATE_RINGING, "");
        assertFalse(band.cmds().contains(0x41));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void unknownNumberIsSentThenReplacedByTheServersCallerId() throws Exception {
        // Port 0 lets the server take any free port; the property points the app's requests at it
        // and is cleared in finally.
        BandServer server = BandServer.start(0);
        System.setProperty("band.server.url", server.url());
        try {
            call(TelephonyManager.CALL_STATE_RINGING, "13912345678");
            assertArrayEquals(text(0, "13912345678"), band.payload(0x41));
            // Polls up to 50 times with 100 ms of real time between, idling the looper each turn,
            // until a second 0x41 arrives carrying the server's answer.
            for (int i = 0; i < 50 && Collections.frequency(band.cmds(), 0x41) < 2; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The first payload carried the raw number; the second replaces it with the caller-id
            // label the server returned for that number.
            assertArrayEquals(text(0, "骚扰电话"), band.payload(0x41));
        } finally {
            System.clearProperty("band.server.url");
            server.stop();
        }
    }

    private void sms(Intent intent) {
        AppPreferences.setSmsNotification(true);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A GSM SMS-DELIVER PDU in UCS-2, as the radio hands it over. */
    private static byte[] pdu(String from, String body) {
        // Fields in order: a zero SMSC length, the first octet, the sender's digit count, the
        // address type, the packed digits, protocol id 0, data coding 0x08 for UCS-2, a seven-byte
        // timestamp, then the body's byte length and the UTF-16BE body.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(0x04);
        out.write(from.length());
        out.write(0x81);
        // Digits are packed two per byte with the first in the low nibble, and F pads an odd
        // count, so "10010" becomes 0x01, 0x10, 0xF0; from must hold only digits.
        for (int i = 0; i < from.length(); i += 2) {
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            out.write(high << 4 | (from.charAt(i) - '0'));
        }
        out.write(0);
        out.write(0x08);
        out.write(new byte[] {0x62, 0x21, 0x71, 0x21, 0x43, 0x00, 0x00}, 0, 7);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // The user-data length is written as one byte, so a body must stay under 256 bytes; the
        // test body's 65 UTF-16 units make 130.
        out.write(text.length);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    @Test
    public void smsSendsSenderAndTextWithoutEmojiCutToTheBandsLength() {
        // The emoji is a surrogate pair that the band text must not contain.
        String body = "hi\uD83D\uDE00 " + String.join("", Collections.nCopies(60, "x"));
        sms(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[] {pdu("10010", body)}).putExtra("format", "3gpp"));

        // The sender 10010 becomes the contact name and a colon, the emoji is removed, and the
        // text is cut after 62 characters and closed with an ellipsis, all sent with type 1.
        String sent = "Alice:hi " + String.join("", Collections.nCopies(53, "x")) + "…";
        assertArrayEquals(text(1, sent), band.payload(0x41));
    }

    @Test
    public void smsWithoutPdusIsDropped() {
        // One broadcast has no pdus extra and the other an empty array; both must be dropped
        // without sending 0x41.
        sms(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp"));
        sms(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[0]));
        assertFalse(band.cmds().contains(0x41));
    }

    @Test
    public void onAYcBandCallSmsAndAppNotificationGoThroughItsSdk() {
        FakeBand.bindYc("XY2", "C1:02:03:04:05:15");
        // Cleared after binding so the assertion below sees only the SDK calls these alerts make.
        h.received.clear();
        try {
            call(TelephonyManager.CALL_STATE_RINGING, "10010");
            call(TelephonyManager.CALL_STATE_OFFHOOK, "10010");
            // the stand-in band answers nothing, so each command waits out its timeout; a text
            // still queued would be replaced by the next one
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
            sms(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                    .putExtra("pdus", new Object[] {pdu("10010", "hi")}).putExtra("format", "3gpp"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            // The Facebook alert is enabled so that a notification from that package is forwarded.
            AppPreferences.setFacebookNotification(true);
            Notification notification = new Notification.Builder(app, "chat")
                    .setSmallIcon(R.mipmap.ic_launcher).setTicker("A: hello").build();
            // The service is built directly and handed a StatusBarNotification for the Facebook
            // package, without going through the system's listener binding.
            Robolectric.buildService(NotificationService.class).create().get().onNotificationPosted(
                    new StatusBarNotification("com.facebook.katana", "", 1, null, Process.myUid(), Process.myPid(),
                            notification, Process.myUserHandle(), null, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));

            // containsAll checks neither order nor count. The expected calls pair text with a
            // command: call 0 then 6, SMS 3 and 3, notification 2 and 2, plus off-hook and
            // stop-vibration after answering.
            assertTrue(h.received.containsAll(Arrays.asList("sendTextToBle[Alice, 0]", "sendIncallCommand[6]",
                    "sendOffHookCommand[]", "sendStopVibrationCommand[]", "sendTextToBle[hi, 3]", "sendSmsCommand[3]",
                    "sendTextToBle[A: hello, 2]", "sendQQWeChatVibrationCommand[2]")));
            // No 0x41 frame shows that these alerts took the SDK path only.
            assertFalse(band.cmds().contains(0x41));
        } finally {
            // Unbinding in finally keeps the YC binding from reaching the next test.
            FakeBand.unbindYc();
        }
    }
}
