/*
 * Draws a vertical picker whose rows come from a WheelAdapter and tracks scrolling as a pixel
 * offset from a base item. Finger moves change totalScrollY directly. On release the wheel settles
 * through smoothScroll, while flings go through scrollBy. Both run repeating tasks on one shared
 * background executor, and each wheel keeps at most one such task in future. Those tasks, the
 * gesture listener and the handler all receive this view, which is why the scroll state is
 * package-private. Changing the text size or setting an item rebases initPosition and zeroes
 * totalScrollY.
 */
package com.caltenex.band.my.ui.widgets.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.caltenex.band.my.ui.widgets.wheel.adapter.WheelAdapter;
import com.caltenex.band.my.ui.widgets.wheel.listener.OnItemSelectedListener;
import com.caltenex.band.my.ui.widgets.wheel.model.IPickerViewData;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择控件
 * <p>
 * The item under the centre band is initPosition plus the whole items scrolled (totalScrollY /
 * itemHeight). A drag or fling moves totalScrollY; the wheel then snaps to the nearest item and
 * reports it to the OnItemSelectedListener. setCurrentItem moves without reporting.
 */
public class WheelView extends View {

    public enum ACTION {
        // 滑翔(滑到尽头)，拖拽事件
        FLING, DAGGLE
    }

    /**
     * The measured height is this many rows.
     */
    private static final int VISIBLE_ITEMS = 7;
    /**
     * Row height is text size in pixels times this factor, truncated. For example, 16sp at density
     * 2 is 32px, and 32 × 2.2 = 70.4, which becomes 70.
     */
    private static final float LINE_SPACING = 2.2f;
    private static final int DEFAULT_TEXT_SIZE = 16;
    /**
     * Milliseconds between the end of one task run and the start of the next.
     */
    private static final int TASK_PERIOD = 10;

    Handler handler;
    OnItemSelectedListener onItemSelectedListener;
    /**
     * Pixels scrolled away from initPosition; positive values move toward later items. It is
     * zeroed whenever initPosition is rebased.
     */
    int totalScrollY;
    /**
     * When true, indices wrap around the item count; when false, scrolling stops at the first and
     * last item.
     */
    boolean isLoop = true;
    float itemHeight;
    int initPosition;

    private WheelAdapter adapter;
    private GestureDetector gestureDetector;
    /**
     * One daemon thread runs the fling and settle steps of every wheel.
     */
    private static final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "WheelView");
                    thread.setDaemon(true);
                    return thread;
                }
            });
    /**
     * Holds the single repeating task of this wheel. It is read and replaced only inside methods
     * synchronized on this view.
     */
    private ScheduledFuture<?> future;
    private Paint outerPaint;
    private Paint centerPaint;
    private Paint linePaint;
    private float previousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new WheelHandler(this);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        // With long press off, a held finger is not turned into a long-press gesture.
        gestureDetector.setIsLongpressEnabled(false);

        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setColor(Color.GRAY);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setColor(Color.LTGRAY);
        // Runs while no adapter is set, so it keeps initPosition 0 and gives itemHeight its first
        // value.
        setTextSize(DEFAULT_TEXT_SIZE);
    }

    /**
     * Text size in sp; the row height follows it. The current item is kept.
     */
    public final void setTextSize(float size) {
        // The current item is captured before itemHeight changes, because getCurrentItem divides
        // totalScrollY by the old row height. Rebasing to it below keeps the same item centred.
        int current = getItemsCount() == 0 ? initPosition : getCurrentItem();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        outerPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        itemHeight = (int) (px * LINE_SPACING);
        initPosition = current;
        totalScrollY = 0;
        // A layout pass is needed because the measured height depends on itemHeight.
        requestLayout();
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Position and scroll are kept, so a new adapter shows the item at the same index.
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * Shows the given item at the centre at once. The listener is not called.
     */
    public final void setCurrentItem(int currentItem) {
        // Cancelling first stops a running fling or settle task from moving totalScrollY after the
        // reset.
        cancelFuture();
        initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return 0;
        }
        // For example, initPosition 3, totalScrollY 100 and itemHeight 40 give 3 + round(2.5) = 6.
        // With 5 items that becomes 1 when looping, or 4 (clamped) otherwise.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            // Adding count before the second modulo makes negative indices wrap forward, so -2
            // with 5 items gives 3.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    /**
     * Synchronized with the scheduling below, so a task that ends at once still finds its own
     * future to cancel.
     */
    synchronized void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(false) lets a step that is already running finish but prevents any further
            // runs.
            future.cancel(false);
            future = null;
        }
    }

    /**
     * Moves the wheel so that the nearest item lines up with the centre band.
     */
    synchronized void smoothScroll(ACTION action) {
        cancelFuture();
        int offset = 0;
        if (itemHeight > 0) {
            // rest is the part of a row already scrolled past, kept in [0, itemHeight) even for
            // negative scrolls. With itemHeight 40 and totalScrollY -50, rest is 30, which is more
            // than half, so the offset is +10 and the target is -40. A scroll of 50 gives rest 10
            // and offset -10.
            float rest = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
            offset = rest > itemHeight / 2 ? (int) (itemHeight - rest) : (int) -rest;
        }
        // The first run starts at once, and the next starts 10 ms after each run ends. The task is
        // given the pixel offset to the nearest row boundary.
        future = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, offset), 0,
                TASK_PERIOD, TimeUnit.MILLISECONDS);
    }

    /**
     * 手指抛出后的惯性滚动
     */
    synchronized void scrollBy(float velocityY) {
        cancelFuture();
        // Any settle or earlier fling is replaced by a task built from this velocity.
        future = executor.scheduleWithFixedDelay(new WheelFlingTask(this, velocityY), 0,
                TASK_PERIOD, TimeUnit.MILLISECONDS);
    }

    void onItemSelected() {
        if (onItemSelectedListener != null) {
            // A notifier is posted through the handler instead of calling the listener directly.
            // Nothing is posted when no listener is set.
            handler.post(new SelectedItemNotifier(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first. When it returns true the switch below is
        // skipped, so that event neither drags nor starts a settle.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                // Raw screen coordinates are used so the deltas do not depend on where the view
                // sits.
                previousY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                // The int cast drops the fractional part of each step's delta.
                totalScrollY = (int) (totalScrollY + dy);
                if (!isLoop) {
                    // top is the scroll that centres item 0, and bottom the one that centres the
                    // last item. With initPosition 2, itemHeight 40 and 5 items, the limits are
                    // -80 and 80.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            // UP, CANCEL and every other action not handled above start a settle to the nearest
            // row.
            default:
                // 手指抬起后对齐到最近的一项
                smoothScroll(ACTION.DAGGLE);
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 70px rows give 490px.
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);

        // floor rather than truncation keeps negative scrolls correct: -50 / 40 gives -2 whole
        // rows and a shift of 30.
        int scrolledItems = (int) Math.floor(totalScrollY / itemHeight);
        float shift = totalScrollY - scrolledItems * itemHeight;
        // Rows drawn on each side of the centre: half the visible rows plus one. A 490px view with
        // 70px rows gives 4, so i runs from -4 to 4.
        int half = (int) (getHeight() / itemHeight / 2) + 1;
        for (int i = -half; i <= half; i++) {
            int index = initPosition + scrolledItems + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - shift;
            // A row is drawn in the centre colour when its middle lies within half a row of the
            // centre line.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
            // ascent is negative, so this puts the middle of the text at y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(getContentText(adapter.getItem(index)), getWidth() / 2f, baseline, paint);
        }
    }

    /**
     * Null gives an empty string, IPickerViewData gives its picker text, and anything else gives
     * toString().
     */
    private String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the executor from running further steps for a wheel that is no longer on screen.
        cancelFuture();
    }
}
