/*
 * Checks that a posted app notification reaches the band as a frame with command id 0x41, through
 * a connected FakeBand, NotificationService as the listener, and NotificationMonitor as the
 * accessibility path. Each test enables apps through AppPreferences, posts a StatusBarNotification
 * straight into the listener and runs the main looper. It then reads the frames FakeBand recorded:
 * the payload is a leading type byte followed by the UTF-8 text. The zh-rCN locale applies unless
 * a test overrides it.
 */
package com.caltenex.band.my.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RemoteViews;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** App notifications reach the band through the notification listener (or the accessibility monitor). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NotificationServiceTest {

    /**
     * Package name the listener matches against the WeChat switch in AppPreferences.
     */
    private static final String WECHAT = "com.tencent.mm";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records every frame the app writes; setUp clears what the connection itself wrote.
     */
    private FakeBand band;
    /**
     * The connect service that carries frames to the band; destroyed after each test.
     */
    private ServiceController<BluetoothConnectService> service;
    /**
     * Built and created by Robolectric, then called directly as the system would.
     */
    private NotificationService listener;

    @Before
    public void setUp() {
        // Deleted first, so every app switch starts off and each test enables only what it needs.
        AppPreferences.deleteSharedPreferencesFile();
        band = new FakeBand("XY", "AA:BB:CC:DD:EE:46");
        service = band.connect();
        // Drops the frames written while connecting, so cmds() and payload() see only what the
        // test caused.
        band.frames.clear();
        listener = Robolectric.buildService(NotificationService.class).create().get();
    }

    @After
    public void tearDown() {
        // Stops the connect service so its connection does not reach the next test.
        service.destroy();
    }

    /**
     * A ticker is part of the built notification; the content title "A" and text "hello" stay the
     * same in every call.
     */
    private static Notification notification(String ticker) {
        return new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle("A").setContentText("hello")
                .setTicker(ticker).build();
    }

    /**
     * Shorthand for a notification whose only varying part is the ticker; a null ticker is
     * allowed.
     */
    private void post(String pkg, String ticker) {
        post(pkg, notification(ticker));
    }

    private void post(String pkg, Notification notification) {
        // Wraps the notification as posted by the given package, under this process's uid, pid and
        // user, with id 1.
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(),
                Process.myPid(), notification, Process.myUserHandle(), null, System.currentTimeMillis()));
        // Runs the main looper so the work the listener posts, and the GATT write completions
        // FakeBand relays there, finish before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationOfAnEnabledAppIsSentWithItsType() {
        AppPreferences.setWechatNotification(true);
        post(WECHAT, "A: hello");
        // For WeChat the payload is byte 2 followed by the ticker text exactly as posted.
        assertArrayEquals(("\2A: hello").getBytes(StandardCharsets.UTF_8), band.payload(0x41));
    }

    @Test
    @Config(qualifiers = "en")
    public void whatsAppTextComesFromTheExtrasWhenItsCustomViewHoldsNoText() {
        // WhatsApp has its own switch; the English locale is set on this test alone.
        AppPreferences.setWhatsappNotification(true);
        post("com.whatsapp", new Notification.Builder(app, "chat").setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("A").setContentText("hello")
                .setCustomContentView(new RemoteViews(app.getPackageName(), R.layout.activity_message_tip)).build());
        // The custom view has no text in it, so the text is taken from the title and content
        // extras and joined as "A:hello" with no space; WhatsApp's leading byte is 4.
        assertArrayEquals(("\4A:hello").getBytes(StandardCharsets.UTF_8), band.payload(0x41));
    }

    @Test
    public void disabledAppOwnNotificationsAndEmptyTextSendNothing() {
        // WeChat is still off here, so this post is dropped.
        post(WECHAT, "A: hello");
        AppPreferences.setOtherNotification(true);
        // The app's own package is dropped even with the switch for other apps on.
        post(app.getPackageName(), "sync done");
        AppPreferences.setWechatNotification(true);
        // A null ticker with WeChat enabled also sends nothing.
        post(WECHAT, (String) null);
        // All three posts must leave no 0x41 frame at all.
        assertFalse(band.cmds().contains(0x41));
    }

    @Test
    public void whileTheAccessibilityMonitorRunsItForwardsInsteadOfTheListener() {
        AppPreferences.setWechatNotification(true);
        NotificationMonitor monitor = Robolectric.buildService(NotificationMonitor.class).create().get();
        // Once connected, the monitor takes over forwarding, so the listener post on the next line
        // must send nothing.
        monitor.onServiceConnected();
        post(WECHAT, "from listener");
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(WECHAT);
        // The accessibility event carries the Notification itself as parcelable data, and its
        // ticker is what gets sent.
        event.setParcelableData(notification("B: hi"));
        monitor.onAccessibilityEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
        // Ended here so the monitor's running state does not carry into later tests.
        monitor.onDestroy();

        assertArrayEquals(("\2B: hi").getBytes(StandardCharsets.UTF_8), band.payload(0x41));
        // Exactly one 0x41 frame means the listener post was suppressed and only the monitor's
        // event went through.
        assertEquals(1, Collections.frequency(band.cmds(), 0x41));
    }
}
