/*
 * Runs the city picker on the device settings screen against a local BandServer and a connected
 * FakeBand under a Chinese locale. The test registers an account through the API so that the
 * weather request runs as that user. It then opens the picker, clicks a city and polls until
 * command 67 reaches the band. Afterwards it checks the stored city, that the picker closed, and
 * the display payload. Teardown releases the band and service only if they were created, and
 * clears the city and the server property.
 */
package com.caltenex.band.my.presenter.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltenex.band.my.R;

import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.retrofit.ApiStores;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.ui.activity.DeviceOtherSettingActivity;
import com.caltenex.band.my.utils.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import server.BandServer;

/** The city chosen in the list is stored, and its weather from the server goes to the connected band (8201 forecast, 67 display). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WeatherPushTest {

    private BandServer server;
    private ServiceController<BluetoothConnectService> service;
    private FakeBand band;

    @After
    public void tearDown() {
        // The service is null when the test failed before connecting, and then there is nothing to
        // drop.
        if (service != null) {
            band.drop();
            service.destroy();
        }
        AppPreferences.setWeatherLocationCity("");
        System.clearProperty("band.server.url");
        server.stop();
    }

    /**
     * Depth-first search, in child order, for the first TextView whose text equals the given
     * string exactly; returns null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cityWeatherIsPushedToTheBand() throws Exception {
        server = BandServer.start(0);
        System.setProperty("band.server.url", server.url());
        ApiStores api = RetrofitClient.getApiStores();
        // Asking for an SMS code first makes the server issue one, which register must send back.
        api.getRegisterSmsCode("13800000041").toBlocking().first();
        Map<String, String> form = new HashMap<>();
        form.put("name", "Tom");
        form.put("mobile", "13800000041");
        form.put("smscode", server.issuedSmsCode("13800000041"));
        form.put("password", "123456");
        AppPreferences.setToken(api.register(form).toBlocking().first().getToken());
        band = new FakeBand("XY", "AA:BB:CC:DD:EE:41");
        service = band.connect();
        Activity screen = Robolectric.buildActivity(DeviceOtherSettingActivity.class).setup().get();
        screen.findViewById(R.id.location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View list = screen.findViewById(R.id.indexableLayout);
        // Measuring and laying out the list at 1000×20000 px gives it room to create rows for the
        // cities, so the city name exists as a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        View city = find(list, "北京");
        // The matched text view need not be the clickable part of its row, so the search climbs to
        // the nearest ancestor with a click listener.
        while (!city.hasOnClickListeners()) {
            city = (View) city.getParent();
        }
        city.performClick();
        // Up to 50 polls of 100 ms real time, idling the looper each turn, until a 67 payload
        // arrives.
        for (int i = 0; i < 50 && band.payload(67) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("北京", AppPreferences.getWeatherLocationCity());
        // Picking a city must remove the picker from the screen.
        assertNull(screen.findViewById(R.id.indexableLayout));
        byte[] display = band.payload(67);
        // Byte 2 of the display payload is 12, and the payload ends with the city's name in
        // UTF-16BE.
        assertEquals(12, display[2]);
        byte[] name = "北京".getBytes(StandardCharsets.UTF_16BE);
        assertArrayEquals(name, Arrays.copyOfRange(display, display.length - name.length, display.length));
        // A command 0x42 must also have been sent to the band.
        assertEquals(true, band.cmds().contains(0x42));
    }
}
