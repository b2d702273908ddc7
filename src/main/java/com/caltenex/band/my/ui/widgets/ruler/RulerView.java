/*
 * Shows a draggable horizontal scale and reports the whole value under its centre line. The
 * setters only store settings, and refershRule turns them into pxPerValue and moves to the origin.
 * Every scroll passes through the clamping scrollTo and then onScrollChanged, which reports the
 * rounded value; this holds for a drag, a fling stepped by computeScroll, or a snap. When a fling
 * stops, snapToValue moves the scroll to that value's exact pixel, and onDraw draws only the marks
 * that are in view.
 */
package com.caltenex.band.my.ui.widgets.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

/**
 * 刻度尺
 * <p>
 * A horizontal ruler from startValue to endValue. One partition (a long mark) is
 * partitionWidthInDP wide and spans partitionValue units, split by smallPartitionCount short
 * marks; long marks are labelled value / partitionScale. The value under the centre line is
 * startValue + scrollX / (pixels per unit), always within the range, and each change of it goes
 * to the OnValueChangeListener.
 */
public class RulerView extends View {

    /**
     * These settings have no effect until refershRule runs, because pxPerValue and the scroll
     * position are derived from them only there.
     */
    private int partitionWidthInDP = 50;
    private int partitionValue = 5;
    private int smallPartitionCount = 5;
    private int partitionScale = 1;
    private int startValue = 0;
    private int endValue = 100;
    private int originValue = 0;

    /**
     * Derived in refershRule as partition width in pixels divided by partitionValue. For example,
     * 50dp at density 2 is 100px, and 100 / 5 gives 20px per unit.
     */
    private float pxPerValue;
    /**
     * The MIN_VALUE sentinel makes the next notifyValue report whatever value it computes, even
     * one equal to the previous report.
     */
    private int currentValue = Integer.MIN_VALUE;
    private OnValueChangeListener valueChangeListener;

    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private float lastX;
    private Paint markPaint;
    private Paint textPaint;
    private Paint centerPaint;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scroller and all three paints must exist before refershRule runs at the end of this
        // constructor, because it stops the scroller and invalidates.
        scroller = new OverScroller(context);
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setColor(Color.GRAY);
        markPaint.setStrokeWidth(dp2px(1));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(Color.RED);
        centerPaint.setStrokeWidth(dp2px(2));
        // At this point no listener is set, but notifyValue still records currentValue. A listener
        // added later therefore hears nothing until the value changes or refershRule runs again.
        refershRule();
    }

    public interface OnValueChangeListener {
        void onValueChange(int value);
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        valueChangeListener = listener;
    }

    public void setPartitionWidthInDP(int partitionWidthInDP) {
        this.partitionWidthInDP = partitionWidthInDP;
    }

    public void setPartitionValue(int partitionValue) {
        this.partitionValue = partitionValue;
    }

    public void setSmallPartitionCount(int smallPartitionCount) {
        this.smallPartitionCount = smallPartitionCount;
    }

    public void setPartitionScale(int partitionScale) {
        this.partitionScale = partitionScale;
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    public void setOriginValue(int originValue) {
        this.originValue = originValue;
    }

    /**
     * Applies the settings, puts originValue (clamped to the range) under the centre line and
     * reports it.
     */
    public void refershRule() {
        // dp2px returns a float, so the division keeps fractions. The max guards against dividing
        // by a zero partitionValue.
        pxPerValue = dp2px(partitionWidthInDP) / Math.max(1, partitionValue);
        // Stops a running fling so that computeScroll does not drag the view away from the origin
        // after the reset.
        scroller.forceFinished(true);
        // Without this reset, an origin equal to the last reported value would not be reported
        // again.
        currentValue = Integer.MIN_VALUE;
        int origin = Math.max(startValue, Math.min(endValue, originValue));
        // A scroll of 0 puts startValue under the centre line, because onDraw offsets every mark
        // by half the width.
        scrollTo(valueToScrollX(origin), 0);
        // An unchanged scroll position calls no onScrollChanged, so report here too.
        notifyValue();
        invalidate();
    }

    private int valueToScrollX(int value) {
        // Maps a value to its pixel scroll. With startValue 0 and 20px per unit, value 12 gives
        // 240.
        return Math.round((value - startValue) * pxPerValue);
    }

    private int getMaxScrollX() {
        return valueToScrollX(endValue);
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy ends up here as well, so drags, fling steps and snaps all stay within
        // 0..getMaxScrollX. The vertical scroll is always 0.
        super.scrollTo(Math.max(0, Math.min(getMaxScrollX(), x)), 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs for every actual change of scroll, so the listener hears values as they pass during
        // drags and flings.
        notifyValue();
    }

    private void notifyValue() {
        // This is the inverse of valueToScrollX, rounded to the nearest unit. At 20px per unit,
        // scrollX 250 gives 12.5, which rounds to 13.
        int value = startValue + Math.round(getScrollX() / pxPerValue);
        value = Math.max(startValue, Math.min(endValue, value));
        if (value != currentValue) {
            currentValue = value;
            if (valueChangeListener != null) {
                valueChangeListener.onValueChange(value);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Obtained lazily on the first event and released on UP or CANCEL, so each gesture starts
        // with a fresh tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture once the finger is
                    // down on the ruler.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is truncated, and lastX moves only by the whole pixels actually scrolled, so
                // fractions carry over. For example, with lastX 100, a move to 99.4 scrolls 0; a
                // move to 98.8 then scrolls 1 and leaves lastX at 99.
                int dx = (int) (lastX - event.getX());
                scrollBy(dx, 0);
                lastX -= dx;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second. It is negated in the fling because moving the
                // finger right must lower scrollX.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                scroller.fling(getScrollX(), 0, -velocity, 0, 0, getMaxScrollX(), 0, 0);
                // When the scroller is already finished here, computeScroll will do nothing, so
                // the snap must happen now.
                if (scroller.isFinished()) {
                    snapToValue();
                }
                // Requests a frame; drawing calls computeScroll, which advances the fling step by
                // step.
                postInvalidateOnAnimation();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position and posts another frame until the fling
        // ends, then snaps once.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            if (scroller.isFinished()) {
                snapToValue();
            }
            postInvalidateOnAnimation();
        }
    }

    /**
     * 停止后对齐到最近的刻度
     */
    private void snapToValue() {
        // currentValue was updated by the last scroll, so this lands exactly on its pixel. The
        // value does not change, so no second report is sent.
        scrollTo(valueToScrollX(currentValue), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 80dp unless the parent's spec limits it; width takes what the spec
        // offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) dp2px(80), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getWidth() / 2f;
        float height = getHeight();
        // Units per short mark, using integer division. partitionValue 5 with 5 small partitions
        // gives 1, while 10 with 4 gives 2 rather than 2.5.
        int step = Math.max(1, partitionValue / Math.max(1, smallPartitionCount));
        // 只画可见范围内的刻度
        int first = startValue + (int) Math.floor((getScrollX() - half) / pxPerValue);
        int last = startValue + (int) Math.ceil((getScrollX() + half) / pxPerValue);
        for (int value = Math.max(startValue, first); value <= Math.min(endValue, last); value++) {
            // This is in content coordinates; the framework translates the canvas by scrollX, so
            // the value at scrollX appears in the middle of the view.
            float x = half + (value - startValue) * pxPerValue;
            // Long marks fall on multiples of partitionValue counted from zero, not from
            // startValue.
            if (value % partitionValue == 0) {
                canvas.drawLine(x, 0, x, height * 0.45f, markPaint);
                // The label uses integer division, so value 15 with partitionScale 10 shows "1".
                canvas.drawText(String.valueOf(value / Math.max(1, partitionScale)), x,
                        height * 0.75f, textPaint);
            } else if (value % step == 0) {
                canvas.drawLine(x, 0, x, height * 0.25f, markPaint);
            }
        }
        // The centre line sits at scrollX + half in content pixels, which is always the middle of
        // the view on screen.
        float center = getScrollX() + half;
        canvas.drawLine(center, 0, center, height * 0.55f, centerPaint);
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
