/*
 * Robolectric tests of the discover tab, run against a local BandServer. setUp clears toasts,
 * starts the server, registers and logs in a phone number, and stores the token; tearDown stops
 * the server. Each test opens HomeActivity on the discover tab, waits with await for the
 * asynchronous loads, and follows each started intent with nextStarted. It then opens the next
 * screen with the intent the app started. The second test points band.server.url at an unreachable
 * port, to show that cached content and the net-disconnected toast appear when the server cannot
 * be reached.
 */
package com.caltenex.band.my.ui.fragment;

import static com.caltenex.band.my.ServerScreens.await;
import static com.caltenex.band.my.ServerScreens.click;
import static com.caltenex.band.my.ServerScreens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.caltenex.band.my.R;
import com.caltenex.band.my.ServerScreens;
import com.caltenex.band.my.retrofit.ApiStores;
import com.caltenex.band.my.ui.activity.DiscoverDetailActivity;
import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.ui.activity.WebViewActivity;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.DiscoverCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BandServer;

/** The discover tab (zh-CN) with the server's news, its menu, detail lists and cache. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class DiscoverFragmentTest {

    private BandServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        ServerScreens.resetToasts();
        server = ServerScreens.startServer();
        token = ServerScreens.registerAndLogIn(server, "13800005601");
        AppPreferences.setToken(token);
    }

    @After
    public void tearDown() {
        ServerScreens.stopServer(server);
    }

    private static HomeActivity openDiscoverTab() {
        HomeActivity home = ServerScreens.open(HomeActivity.class);
        // Child 1 of the bottom bar is the tab this test class treats as discover.
        click(((ViewGroup) home.findViewById(R.id.bottomBar)).getChildAt(1));
        return home;
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as 0, so the await conditions can be evaluated before
        // any data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void newsAndMenuOpenTheirPages() throws Exception {
        // yesterday's news in the cache: shown first, then replaced by the server's
        String yesterday = "{\"children\":[{\"url\":\"http://old.example/\",\"header\":{\"title\":\"old\"}}]}";
        // Both caches hold a single item, so the wait below for two items passes only once the
        // server's data has replaced this cached entry.
        DiscoverCache.putCache(DiscoverCache.DISCOVER_BANNER_KEY, yesterday);
        DiscoverCache.putCache(DiscoverCache.DISCOVER_RECOMMENT_KEY, yesterday);
        HomeActivity home = openDiscoverTab();
        ConvenientBanner banner = (ConvenientBanner) home.findViewById(R.id.discover_banner);
        RecyclerView recommended = (RecyclerView) home.findViewById(R.id.discover_event_list);
        assertTrue(await(() -> banner.getViewPager().getAdapter() != null
                && banner.getViewPager().getAdapter().getCount() == 2 && count(recommended) == 2));

        // Tapping banner page 0 starts a web page whose load_url is built from the server's base
        // URL plus article/focus/0.
        click(banner.getViewPager().getChildAt(0));
        Intent page = nextStarted(WebViewActivity.class);
        assertEquals(server.url() + "article/focus/0", page.getStringExtra("load_url"));
        WebViewActivity web = ServerScreens.open(WebViewActivity.class, page);
        // The web page's title bar shows the first banner entry's title, read from the intent the
        // banner tap produced.
        assertEquals("新手环上手指南", ((TextView) web.findViewById(R.id.tb_web_view_title).findViewById(R.id.tv_title)).getText());
        assertEquals(page.getStringExtra("load_url"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // The recommended item at position 1 passes its title to the web page in the "title"
        // extra.
        click(recommended.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("久坐提醒怎么用", nextStarted(WebViewActivity.class).getStringExtra("title"));

        GridView menu = (GridView) home.findViewById(R.id.discover_item_list);
        // Menu item 0 opens the weekly activities page: ApiStores.ACTIVTIES_WEEKLY followed by
        // "token=" and the login token, with sharing enabled.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Intent weekly = nextStarted(WebViewActivity.class);
        assertEquals(ApiStores.ACTIVTIES_WEEKLY + "token=" + token, weekly.getStringExtra("load_url"));
        assertTrue(weekly.getBooleanExtra("is_share", false));

        menu.performItemClick(menu.getChildAt(6), 6, 6);
        DiscoverDetailActivity loss = ServerScreens.open(DiscoverDetailActivity.class, nextStarted(DiscoverDetailActivity.class));
        RecyclerView articles = (RecyclerView) loss.findViewById(R.id.discover_event_details);
        // The first page of this detail list holds 10 articles; scrolling down loads the next
        // page, which brings the total to 12.
        assertTrue(await(() -> count(articles) == 10));
        articles.smoothScrollBy(0, 1000);
        assertTrue(await(() -> count(articles) == 12));
    }

    @Test
    public void serverDownShowsTheLastContent() throws Exception {
        // This online pass fills the caches: 2 recommended entries, and 1 entry for the fun detail
        // list.
        HomeActivity home = openDiscoverTab();
        assertTrue(await(() -> count((RecyclerView) home.findViewById(R.id.discover_event_list)) == 2));
        Intent fun = new Intent().putExtra(DiscoverDetailActivity.DISCOVER_TYPE, DiscoverDetailActivity.DISCOVER_FUN);
        DiscoverDetailActivity online = ServerScreens.open(DiscoverDetailActivity.class, fun);
        assertTrue(await(() -> count((RecyclerView) online.findViewById(R.id.discover_event_details)) == 1));

        // Port 1 on loopback refuses connections, so every request after this point fails.
        System.setProperty("band.server.url", "http://127.0.0.1:1/");
        HomeActivity offline = openDiscoverTab();
        ConvenientBanner banner = (ConvenientBanner) offline.findViewById(R.id.discover_banner);
        // Checked without await: the banner's 2 pages come straight from what the online pass
        // cached.
        assertEquals(2, banner.getViewPager().getAdapter().getCount());
        String disconnected = offline.getString(R.string.net_disonnected);
        assertTrue(await(() -> disconnected.equals(ShadowToast.getTextOfLatestToast())));
        click(offline.findViewById(R.id.discover_event_area));
        DiscoverDetailActivity recommended = ServerScreens.open(DiscoverDetailActivity.class, nextStarted(DiscoverDetailActivity.class));
        assertEquals(2, count((RecyclerView) recommended.findViewById(R.id.discover_event_details)));

        // Clears the earlier toast, so the await below passes only on a toast raised by the cached
        // detail screen.
        ShadowToast.reset();
        DiscoverDetailActivity cached = ServerScreens.open(DiscoverDetailActivity.class, fun);
        assertTrue(await(() -> disconnected.equals(ShadowToast.getTextOfLatestToast())));
        // The fun list still shows its 1 cached entry while offline.
        assertEquals(1, count((RecyclerView) cached.findViewById(R.id.discover_event_details)));
    }
}
