/*
 * Checks the first two screens reached on launch through AppStart.launch, which follows each
 * started activity and returns a description per screen, beginning with the activity's class name.
 */
package com.caltenex.band.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstOpenLeadsFromSplashToTheProfileWizard() throws Exception {
        List<String> screens = AppStart.launch(2);
        // launch stops early if the splash never starts another screen, so this size check catches
        // that case.
        assertEquals(2, screens.size());
        // The screen description is used as the failure message, so a mismatch prints everything
        // that was visible.
        assertTrue(screens.get(0), screens.get(0).startsWith("SplashActivity"));
        assertTrue(screens.get(1), screens.get(1).startsWith("SetUserInfoActivity"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void simplifiedChineseWithoutTokenLeadsToLogin() throws Exception {
        List<String> screens = AppStart.launch(2);
        assertEquals(2, screens.size());
        assertTrue(screens.get(1), screens.get(1).startsWith("LoginActivity"));
    }
}
