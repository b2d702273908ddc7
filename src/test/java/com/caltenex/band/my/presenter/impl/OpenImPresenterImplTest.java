/*
 * Tests OpenImPresenterImpl.loginOpenIM against a local BandServer, with one LookHelpActivity
 * passed as both constructor arguments. A token from a fresh account should have the server's IM
 * user id stored in preferences and an IM kit created. With no stored id and an empty token, the
 * presenter sends the user to LoginActivity.
 */
package com.caltenex.band.my.presenter.impl;

import static com.caltenex.band.my.ServerScreens.await;
import static com.caltenex.band.my.ServerScreens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.caltenex.band.my.ServerScreens;
import com.caltenex.band.my.im.ImKitHolder;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.activity.LoginActivity;
import com.caltenex.band.my.ui.activity.LookHelpActivity;
import com.caltenex.band.my.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BandServer;

/** OpenImPresenterImpl (no screen calls it yet) registers the user on the server and logs in to the IM kit. */
@RunWith(RobolectricTestRunner.class)
public class OpenImPresenterImplTest {

    private BandServer server;
    private LookHelpActivity host;

    @Before
    public void setUp() throws Exception {
        server = ServerScreens.startServer();
        // The IM user id is cleared so that a non-empty value later can only have come from
        // loginOpenIM.
        AppPreferences.setOpenimUserid("");
        host = ServerScreens.open(LookHelpActivity.class);
    }

    @After
    public void tearDown() {
        ServerScreens.stopServer(server);
    }

    @Test
    public void registersTheUserAndLogsInToTheImKit() throws Exception {
        String token = ServerScreens.registerAndLogIn(server, "13800006001");
        new OpenImPresenterImpl(host, host).loginOpenIM(token);

        assertTrue(await(() -> !TextUtils.isEmpty(AppPreferences.getOpenimUserid())));
        // Registering again with the same token must return the id the presenter stored.
        assertEquals(RetrofitClient.getApiStores().registerOpenIM(token).toBlocking().first().getUserid(),
                AppPreferences.getOpenimUserid());
        assertNotNull(ImKitHolder.getInstance().getImKit());
    }

    @Test
    public void withoutImIdAndTokenTheAccountIsLoggedOut() {
        // An empty token together with the empty stored id leaves nothing to log in with.
        new OpenImPresenterImpl(host, host).loginOpenIM("");
        assertNotNull(nextStarted(LoginActivity.class));
    }
}
