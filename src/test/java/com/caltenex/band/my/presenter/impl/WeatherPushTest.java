package com.caltenex.band.my.presenter.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.retrofit.ApiStores;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.utils.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import server.BandServer;

/** J41: the stored city's weather from the server goes to the connected band (8201 forecast, 67 display). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WeatherPushTest {

    private BandServer server;
    private ServiceController<BluetoothConnectService> service;
    private FakeBand band;

    @After
    public void tearDown() {
        if (service != null) {
            band.drop();
            service.destroy();
        }
        AppPreferences.setWeatherLocationCity("");
        System.clearProperty("band.server.url");
        server.stop();
    }

    @Test
    public void cityWeatherIsPushedToTheBand() throws Exception {
        server = BandServer.start(0);
        System.setProperty("band.server.url", server.url());
        ApiStores api = RetrofitClient.getApiStores();
        api.getRegisterSmsCode("13800000041").toBlocking().first();
        Map<String, String> form = new HashMap<>();
        form.put("name", "Tom");
        form.put("mobile", "13800000041");
        form.put("smscode", server.issuedSmsCode("13800000041"));
        form.put("password", "123456");
        AppPreferences.setToken(api.register(form).toBlocking().first().getToken());
        AppPreferences.setWeatherLocationCity("北京");

        band = new FakeBand("XY", "AA:BB:CC:DD:EE:41");
        service = band.connect();
        for (int i = 0; i < 50 && band.payload(67) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        byte[] display = band.payload(67);
        assertEquals(12, display[2]);
        byte[] city = "北京".getBytes(StandardCharsets.UTF_16BE);
        assertArrayEquals(city, Arrays.copyOfRange(display, display.length - city.length, display.length));
        assertEquals(true, band.cmds().contains(0x42));
    }
}
