/*
 * Connects a FakeBand to the connect service before each test, then checks how the phone reacts to
 * messages from the band: calibration, find-phone, media keys and the camera shutter. band.send
 * delivers a message, and it only takes effect once the main looper is idled. band.cmds() lists
 * the commands the phone sent to the band.
 */
package com.caltenex.band.my.ble.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.caltenex.band.my.R;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.ui.activity.GsensorCalibrationActivity;
import com.caltenex.band.my.ui.widgets.camera.CameraActivity;
import com.caltenex.band.my.utils.ImageUtils;
import com.caltenex.band.my.utils.SoundPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/** The band's answers and its own commands reach the phone. */
@RunWith(RobolectricTestRunner.class)
public class BandActionTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ServiceController<BluetoothConnectService> service;
    private FakeBand band;

    @Before
    public void connect() {
        // Each test gets a new band and service; tearDown drops the band and then destroys the
        // service.
        band = new FakeBand("XY", "AA:BB:CC:DD:EE:42");
        service = band.connect();
    }

    @After
    public void tearDown() {
        band.drop();
        service.destroy();
    }

    private static void idle() {
        // Runs only the tasks that are already due; delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void calibrationIsSentOnceAndEndsOnTheBandsAnswer() {
        GsensorCalibrationActivity screen = Robolectric.buildActivity(GsensorCalibrationActivity.class).setup().get();
        screen.findViewById(R.id.btn_calibration).performClick();
        idle();
        // The second tap comes while the first calibration is still pending; command 82 appearing
        // once shows the repeat was not sent.
        screen.findViewById(R.id.btn_calibration).performClick();
        idle();
        assertEquals(1, Collections.frequency(band.cmds(), 82));

        // The band's answer should produce the completion toast and finish the screen.
        band.send(106);
        idle();
        assertEquals(screen.getString(R.string.calibration_complete), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void findPhoneVibratesAndPlaysTheSound() throws ReflectiveOperationException {
        band.send(98);
        idle();

        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration pattern alternates 200 ms of waiting with 500 ms of vibration, three
        // times.
        assertArrayEquals(new long[] {200, 500, 200, 500, 200, 500}, shadowOf(vibrator).getPattern());
        // soundPool is a private static field of SoundPlayer, so it is read by reflection.
        Field field = SoundPlayer.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(null);
        // The sound is marked as loaded by hand, and after that it is expected to have been
        // played.
        shadowOf(pool).notifyResourceLoaded(R.raw.find_phone, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.find_phone));
        // a second call plays through the same pool instead of building another
        band.send(98);
        idle();
        assertSame(pool, field.get(null));
    }

    @Test
    public void musicKeyIsDispatched() {
        // Payload 2 is expected to map to the next-track media key.
        band.send(103, new byte[] {2});
        idle();

        List<KeyEvent> keys = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .getDispatchedMediaKeyEvents();
        // One band press is expected to dispatch two key events, the first of which carries
        // KEYCODE_MEDIA_NEXT.
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(0).getKeyCode());
    }

    @Test
    public void shutterCommandTakesAPicture() {
        // The camera screen has to be open for the shutter command to act on it.
        Robolectric.buildActivity(CameraActivity.class).setup();
        band.send(102);
        idle();

        String[] pictures = new File(ImageUtils.CAMERA_DIR_PATH).list();
        // Exactly one file is expected, named with the IMG_ prefix.
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].startsWith("IMG_"));
    }
}
