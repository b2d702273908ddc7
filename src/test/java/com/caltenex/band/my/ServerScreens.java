package com.caltenex.band.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.caltenex.band.my.retrofit.ApiStores;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.ToastUtils;
import com.caltenex.band.my.testing.AppState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.BandServer;

/** Small helpers for tests that run screens against the stand-in server. */
public final class ServerScreens {

    private ServerScreens() {
    }

    /** Starts the server and points the app at it (band.server.url). */
    public static BandServer startServer() throws Exception {
        BandServer server = BandServer.start(0);
        System.setProperty("band.server.url", server.url());
        return server;
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Launches a screen (see stopServer). */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    /**
     * Stops the server; the screens opened are destroyed (their EventBus registrations end) and
     * AppPreferences (static, kept across tests) goes back to its defaults.
     */
    public static void stopServer(BandServer server) {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        AppPreferences.deleteSharedPreferencesFile();
        System.clearProperty("band.server.url");
        server.stop();
    }

    /** A tap: the click, then the main looper runs (ButterKnife takes the next click only after that). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ToastUtils keeps one Toast made with the first context it got: drop it, so this test's toasts are seen. */
    public static void resetToasts() throws Exception {
        AppState.resetStatic(ToastUtils.class, "toast");
    }

    /** Runs the main looper (letting the app's network threads answer) until the condition holds. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The next started activity of the given class (others, e.g. the upgrade prompt, are skipped), or null. */
    public static Intent nextStarted(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Registers a phone account on the server with the code it issued, logs in; returns the token. */
    public static String registerAndLogIn(BandServer server, String mobile) {
        ApiStores api = RetrofitClient.getApiStores();
        api.getRegisterSmsCode(mobile).toBlocking().first();
        Map<String, String> form = new HashMap<>();
        form.put("name", "Tom");
        form.put("mobile", mobile);
        form.put("smscode", server.issuedSmsCode(mobile));
        form.put("password", "123456");
        assertEquals(0, api.register(form).toBlocking().first().getCode());
        return api.login(mobile, "123456").toBlocking().first().getToken();
    }
}
