/*
 * Robolectric tests of the user tab's rows, run against a local BandServer. setUp logs in a fresh
 * phone number and empties the firmware version, bound MAC, scan name and WeChat QR ticket, so
 * each test starts with no band bound. The tests cover four flows. The online-service row builds
 * the guide URL from the stored firmware version. The WeChat Sport row goes first to the QR-code
 * screen and, once the server reports a WeChat binding, to the sport screen. Feedback needs an app
 * that resolves a mailto SENDTO intent, and About shows the version.
 */
package com.caltenex.band.my.ui.fragment;

import static com.caltenex.band.my.ServerScreens.await;
import static com.caltenex.band.my.ServerScreens.click;
import static com.caltenex.band.my.ServerScreens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ServerScreens;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.activity.AboutUsActivity;
import com.caltenex.band.my.ui.activity.BindBandActivity;
import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.ui.activity.LookHelpActivity;
import com.caltenex.band.my.ui.activity.WebViewActivity;
import com.caltenex.band.my.ui.activity.WechatQrCodeActivity;
import com.caltenex.band.my.ui.activity.WechatSportActivity;
import com.caltenex.band.my.testing.PlatformApp;
import com.caltenex.band.my.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BandServer;

import java.util.HashMap;
import java.util.Map;

/** Guide and help, WeChat Sport, feedback and about: the user tab's rows (zh-CN). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class UserFragmentTest {

    private BandServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        ServerScreens.resetToasts();
        server = ServerScreens.startServer();
        token = ServerScreens.registerAndLogIn(server, "13800005701");
        AppPreferences.setToken(token);
        AppPreferences.setDeviceFirmwareVersion("");
        AppPreferences.setBoundMacAddr("");
        AppPreferences.setBoundDeviceScanName("");
        AppPreferences.setWechatQrticket("");
    }

    @After
    public void tearDown() {
        ServerScreens.stopServer(server);
    }

    private static HomeActivity openUserTab() {
        HomeActivity home = ServerScreens.open(HomeActivity.class);
        // Child 3 of the bottom bar is the tab this test class treats as the user tab.
        click(((ViewGroup) home.findViewById(R.id.bottomBar)).getChildAt(3));
        return home;
    }

    /**
     * Each title bar is a container whose own tv_title holds the text, so the lookup goes through
     * the bar's id first.
     */
    private static String title(android.app.Activity screen, int titleBar) {
        return ((TextView) screen.findViewById(titleBar).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void onlineServiceOpensTheGuideOfTheBandsFirmwareAndScanHelpOpens() {
        HomeActivity home = openUserTab();
        click(home.findViewById(R.id.online_service));
        // With the firmware version emptied in setUp, nothing follows the "?" of the guide URL.
        assertEquals("http://tutor.example/?", nextStarted(WebViewActivity.class).getStringExtra("load_url"));

        AppPreferences.setDeviceFirmwareVersion("X-NC01-V1.2.0");
        click(home.findViewById(R.id.online_service));
        Intent guide = nextStarted(WebViewActivity.class);
        WebViewActivity web = ServerScreens.open(WebViewActivity.class, guide);
        assertEquals(home.getString(R.string.operation_guide), title(web, R.id.tb_web_view_title));
        // Once a firmware version is set, it is appended after the "?" and loaded into the WebView
        // as is.
        assertEquals("http://tutor.example/?X-NC01-V1.2.0", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        BindBandActivity bind = ServerScreens.open(BindBandActivity.class);
        click(bind.findViewById(R.id.tv_scan_help));
        LookHelpActivity help = ServerScreens.open(LookHelpActivity.class, nextStarted(LookHelpActivity.class));
        // The help screen's title is the see_help string in upper case.
        assertEquals(home.getString(R.string.see_help).toUpperCase(), title(help, R.id.tb_look_help_title));
    }

    @Test
    public void wechatSportScreensShowTheServersAuthorization() throws Exception {
        // WeChat installed: the row asks for a bound band, then the server's official-account status
        PlatformApp.install(PlatformApp.WECHAT);
        View row = openUserTab().findViewById(R.id.wechat_sport);
        click(row);
        // With no MAC bound (emptied in setUp), the row only shows the not-bound toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_bound_band), ShadowToast.getTextOfLatestToast());

        WechatQrCodeActivity unbound = ServerScreens.open(WechatQrCodeActivity.class);
        // Opened directly with no bound band, the QR screen shows device_unpaired in place of a
        // ticket.
        assertEquals(unbound.getString(R.string.device_unpaired),
                ((TextView) unbound.findViewById(R.id.tv_wechat_qrticket)).getText().toString());

        AppPreferences.setBoundMacAddr("C1:02:03:04:05:06");
        AppPreferences.setBoundDeviceScanName("TT");
        click(row);
        // After a MAC and scan name are stored, the same row starts the QR screen; this is awaited
        // because the start is not immediate.
        assertTrue(await(() -> nextStarted(WechatQrCodeActivity.class) != null));
        WechatQrCodeActivity qrCode = ServerScreens.open(WechatQrCodeActivity.class);
        TextView ticket = (TextView) qrCode.findViewById(R.id.tv_wechat_qrticket);
        // The ticket comes from the server, starts with band-10131-, and is also saved as the
        // stored WeChat QR ticket.
        assertTrue(await(() -> ticket.getText().toString().startsWith("band-10131-")));
        assertEquals(ticket.getText().toString(), AppPreferences.getWechatQrticket());

        WechatSportActivity sport = ServerScreens.open(WechatSportActivity.class);
        TextView state = (TextView) sport.findViewById(R.id.tv_wechat_sport_state);
        assertTrue(await(() -> sport.getString(R.string.wechat_sport_connected).equals(state.getText().toString())));
        assertEquals(ticket.getText().toString(), ((TextView) sport.findViewById(R.id.tv_wechat_sport_qrticket)).getText().toString());
        // At this point the server's account info reports getWechat_mp() as 1 for this token.
        assertEquals(1, RetrofitClient.getApiStores().getAccountListInfo(token).toBlocking().first().getData().getWechat_mp());
        // These form fields register a weixin auth account for the token through the API; the
        // blocking first() call waits for the server's answer before the row is tapped again.
        Map<String, String> wechat = new HashMap<>();
        wechat.put("token", token);
        wechat.put("authclient", "weixin");
        wechat.put("params[access_token]", "wx-access");
        wechat.put("params[openid]", "wx-openid");
        RetrofitClient.getApiStores().bindingAuthAccount(wechat).toBlocking().first();
        click(row);
        // After that binding, the row starts WechatSportActivity.
        assertTrue(await(() -> nextStarted(WechatSportActivity.class) != null));
    }

    @Test
    public void feedbackOpensTheMailAppAndAboutShowsTheVersion() {
        HomeActivity home = openUserTab();
        View feedback = home.findViewById(R.id.user_feedback);
        click(feedback);
        // With no activity resolving a mail intent, feedback only shows a toast.
        assertEquals(home.getString(R.string.feedback_no_mail_app), ShadowToast.getTextOfLatestToast());

        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "org.example.mail";
        mailApp.activityInfo.name = "Compose";
        // Registers a composer for SENDTO with a mailto: URI, so the next tap finds a mail app and
        // starts the intent.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        click(feedback);
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject is the feedback_subject format filled with the app name and the version 1.0.
        assertEquals(home.getString(R.string.feedback_subject, home.getString(R.string.app_name), "1.0"),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click(home.findViewById(R.id.about_us));
        AboutUsActivity about = ServerScreens.open(AboutUsActivity.class, nextStarted(AboutUsActivity.class));
        assertEquals(about.getString(R.string.version) + "1.0",
                ((TextView) about.findViewById(R.id.tv_about_us_version)).getText().toString());
    }
}
