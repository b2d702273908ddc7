/*
 * Sets up a RulerView as a weight ruler, from 20 to 200 starting at 60, and moves it with
 * synthetic touch events. It then checks the value the listener last reported, including clamping
 * at both ends of the range.
 */
package com.caltenex.band.my.ui.widgets.ruler;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulerViewTest {

    /**
     * Holds the last value passed to the listener; each drag starts from the value the previous
     * drag left.
     */
    private int reported;

    private void drag(RulerView ruler, float fromX, float toX) {
        // Sends only DOWN and one MOVE, 500 ms apart, with no UP, so the reported value comes from
        // the move alone.
        long t = SystemClock.uptimeMillis();
        ruler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        ruler.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, toX, 10, 0));
    }

    @Test
    public void reportsValueUnderCentreWithinRange() {
        RulerView ruler = new RulerView(RuntimeEnvironment.getApplication());
        ruler.setValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(int value) {
                reported = value;
            }
        });
        // weight in kg, as SetUserInfoFragment sets it: 50 dp per 5 kg, at mdpi 10 px per kg
        ruler.setPartitionWidthInDP(50);
        ruler.setPartitionValue(5);
        ruler.setSmallPartitionCount(5);
        ruler.setPartitionScale(1);
        ruler.setStartValue(20);
        ruler.setEndValue(200);
        ruler.setOriginValue(60);
        ruler.refershRule();
        assertEquals(60, reported);

        // Dragging 400 px left at 10 px per kg adds 40 kg: 60 + 40 = 100.
        drag(ruler, 500, 100);
        assertEquals(100, reported);

        // A 20 px drag to the left adds 2 kg: 100 + 2 = 102.
        drag(ruler, 500, 480);
        assertEquals(102, reported);

        // Dragging far to the right stops at the start value, 20; dragging far to the left stops
        // at the end value, 200.
        drag(ruler, 0, 5000);
        assertEquals(20, reported);
        drag(ruler, 5000, 0);
        assertEquals(200, reported);

        // An origin above the end value is clamped to 200 when the ruler is refreshed.
        ruler.setOriginValue(300);
        ruler.refershRule();
        assertEquals(200, reported);
    }
}
