package com.caltenex.band.my.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.db.dao.impl.SportRecordDaoImpl;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.model.bean.DeviceSportDataInfo;
import com.caltenex.band.my.retrofit.ApiStores;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.DateUtils2;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.BandServer;

/** J19-J24: the band's data reach the pages of DeviceDataFragment, the records and the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BandDataJobsTest {

    private static final String MAC = "AA:BB:CC:DD:EE:12";
    private static BandServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<BluetoothConnectService> service;
    private ActivityController<HomeActivity> home;
    private FakeBand band;
    private DeviceDataFragment data;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = BandServer.start(0);
        }
        System.setProperty("band.server.url", server.url());
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        DeviceBloodPressureFragment.isMeasureBlood = false;
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("band.server.url");
        server.stop();
        server = null;
    }

    private static void idle() {
        idle(500);
    }

    /** Runs the main looper for ms of clock, in 10 ms steps (the pull header re-posts its scroller). */
    private static void idle(long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < ms; t += 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            for (int i = 0; i < 100 && !main.isIdle(); i++) {
                main.runOneTask();
            }
        }
    }

    /** A bound "XY" band with this firmware is connected, then Home opens on the data tab. */
    private void open(String firmware) {
        AppPreferences.setBoundMacAddr(MAC);
        BandTypeUtils.saveBoundDeviceScanName("XY");
        AppPreferences.setDeviceFirmwareVersion(firmware);
        band = new FakeBand("XY", MAC);
        band.version.setValue(firmware.getBytes(StandardCharsets.UTF_8));
        BleServiceUtils.startBluetoothConnectService(app);
        service = Robolectric.buildService(BluetoothConnectService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle(2000);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceDataFragment) {
                data = (DeviceDataFragment) f;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(int index) {
        data.deviceDataViewpager.setCurrentItem(index);
        idle();
        return (T) data.deviceDataViewpager.getAdapter().instantiateItem(data.deviceDataViewpager, index);
    }

    /** A finger drags the data page down. */
    private void pull() {
        long t = SystemClock.uptimeMillis();
        data.ptrDeviceData.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 110; y <= 900; y += 10) {
            data.ptrDeviceData.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        data.ptrDeviceData.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        idle();
    }

    /** The 2002 sport bytes: steps, metres, kcal, three little-endian bytes each. */
    private static byte[] sport(int steps, int metres, int kcal) {
        return new byte[] {(byte) steps, (byte) (steps >> 8), (byte) (steps >> 16),
                (byte) metres, (byte) (metres >> 8), (byte) (metres >> 16), (byte) kcal, (byte) (kcal >> 8), 0};
    }

    private static String account(String mobile) {
        ApiStores api = RetrofitClient.getApiStores();
        api.getRegisterSmsCode(mobile).toBlocking().first();
        Map<String, String> form = new HashMap<>();
        form.put("name", "Tom");
        form.put("mobile", mobile);
        form.put("smscode", server.issuedSmsCode(mobile));
        form.put("password", "123456");
        api.register(form).toBlocking().first();
        String token = api.login(mobile, "123456").toBlocking().first().getToken();
        AppPreferences.setToken(token);
        return token;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void stepsPulledAreShownSavedPerDateAndUploaded() throws Exception {
        String token = account("13900000019");
        open("X-NE12-V1.3.0");
        DeviceSportFragment sportPage = page(0);
        band.sport.setValue(sport(6000, 4500, 250));

        pull();
        assertEquals("6000", sportPage.tvSportActual.getText().toString());
        assertEquals("4.5", sportPage.tvDeviceSportDistance.getText().toString());
        assertEquals("250.0", sportPage.tvDeviceSportCalorie.getText().toString());
        assertEquals(6000, new SportRecordDaoImpl().getSportRecordOfDate(new Date()).getSteps());
        await(() -> {
            DeviceSportDataInfo month = RetrofitClient.getApiStores().getUserSportInfo(token).toBlocking().first();
            return month.getData().size() == 1 && month.getData().get(0).getStep() == 6000;
        });
        // yesterday's steps asked for (51, part 1) and saved to its date
        assertEquals(1, band.payload(51)[0]);
        byte[] past = sport(3000, 2000, 100);
        byte[] part = new byte[past.length + 1];
        part[0] = 1;
        System.arraycopy(past, 0, part, 1, past.length);
        band.send(51, part);
        idle();
        assertEquals(3000, new SportRecordDaoImpl().getSportRecordOfDate(DateUtils2.getDateOfOffsetDay(-1)).getSteps());
    }
}
