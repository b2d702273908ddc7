/*
 * Builds a BottomBar of three tabs and records each listener callback as a short code in events,
 * to check which callbacks fire and in what order. A selection code is "s" followed by the new and
 * the previous position, an unselect code is "u" plus the position, and a reselect code is "r"
 * plus the position.
 */
package com.caltenex.band.my.ui.widgets.bottomBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {

    private final StringBuilder events = new StringBuilder();

    @Test
    public void reportsSelectedTab() {
        Context context = RuntimeEnvironment.getApplication();
        BottomBar bottomBar = new BottomBar(context);
        bottomBar.addItem(new BottomBarTab(context, 0, ""))
                .addItem(new BottomBarTab(context, 0, ""))
                .addItem(new BottomBarTab(context, 0, ""));
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Clicking tab 2 while tab 0 is current appends "s20".
                events.append("s").append(position).append(prePosition).append(' ');
            }

            @Override
            public void onTabUnselected(int position) {
                events.append("u").append(position).append(' ');
            }

            @Override
            public void onTabReselected(int position) {
                events.append("r").append(position).append(' ');
            }
        });

        bottomBar.getChildAt(2).performClick();
        assertTrue(bottomBar.getChildAt(2).isSelected());
        bottomBar.setCurrentItem(0);
        bottomBar.setCurrentItem(0);
        // The click gives "s20 u0": the new tab is reported before the old one is unselected. The
        // first setCurrentItem(0) gives "s02 u2", and repeating it only gives "r0".
        assertEquals("s20 u0 s02 u2 r0 ", events.toString());
        assertTrue(bottomBar.getChildAt(0).isSelected());
    }
}
