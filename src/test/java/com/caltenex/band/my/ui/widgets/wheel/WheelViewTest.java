/*
 * Sets a non-cyclic numeric WheelView of 0 to 9 to item 3, drags it up by 2.4 rows with synthetic
 * touch events, and releases it. The test then drains the main looper until the selection listener
 * fires, and expects the wheel to settle on item 5.
 */
package com.caltenex.band.my.ui.widgets.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.caltenex.band.my.ui.widgets.wheel.adapter.NumericWheelAdapter;
import com.caltenex.band.my.ui.widgets.wheel.listener.OnItemSelectedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /**
     * -1 means no selection has been reported yet; the wait loop stops once this turns
     * non-negative.
     */
    private int selected = -1;

    @Test
    public void selectsItemAfterSetCurrentItemAndDrag() throws InterruptedException {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new NumericWheelAdapter(0, 9));
        wheel.setCyclic(false);
        wheel.setCurrentItem(3);
        wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selected = index;
            }
        });
        assertEquals(3, wheel.getCurrentItem());

        // a slow drag upwards by 2.4 rows, then release: the wheel settles two items further on
        long t = SystemClock.uptimeMillis();
        // The drag distance is measured in the wheel's own row height, read directly from the
        // field within this package.
        float up = 2.4f * wheel.itemHeight;
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 500, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, 500 - up, 0));
        // Repeats the final position two seconds later, so the last move before the release covers
        // no distance.
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_MOVE, 50, 500 - up, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 50, 500 - up, 0));
        // Polls for up to 300 × 10 ms = 3 s of real time, draining the looper each time, because
        // the settling animation runs on real time.
        for (int i = 0; i < 300 && selected < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 2.4 rows settles on 2 whole rows, so 3 + 2 = 5.
        assertEquals(5, selected);
        assertEquals(5, wheel.getCurrentItem());
    }
}
