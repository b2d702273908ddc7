// Stand-in for MPAndroidChart's v2 API (com.github.mikephil.charting), which no registry serves.
// Own code written from the app's callers: a view that keeps the BarData it is given and draws it
// plainly: bars (stacked where an entry has several values), the highlighted bar, the left axis's
// limit lines and labels, the x axis line and labels, and the marker view at the selected bar.
// A tap selects a bar (or clears the selection) and tells the listener; a horizontal drag scrolls
// when more bars exist than the visible range. There is no zoom.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

public class BarChart extends View {

    protected BarData mData;
    protected ChartAnimator mAnimator;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    /**
     * The right axis only feeds getTransformer; this stub never draws a right axis line or labels,
     * while MPAndroidChart draws the right axis by default unless it is disabled.
     */
    private final YAxis mAxisRight = new YAxis();
    /**
     * The legend can be configured but is never drawn here, unlike MPAndroidChart, which draws a
     * legend for the data sets by default.
     */
    private final Legend mLegend = new Legend();
    private final Transformer mLeftTransformer = new AxisTransformer(mAxisLeft);
    private final Transformer mRightTransformer = new AxisTransformer(mAxisRight);

    // kept only: the plain chart draws no description, value texts, shadows or zoom
    private String mDescription = "";
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private int mMaxVisibleValueCount = 100;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mScaleEnabled = true;

    private boolean mDrawGridBackground = true;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private MarkerView mMarkerView;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;
    /** How many x indices show at once. */
    private float mVisibleXRange = Float.MAX_VALUE;
    /** The x index at the left edge. */
    private float mLowestVisibleX;

    // the frame being drawn: content rect, slots per x index, and the visible value range
    private final RectF mContent = new RectF();
    private float mUnit = 1f;
    private float mWindowLow;
    private float mWindowWidth = 1f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private float mDownX;
    private float mDownLowestX;
    private boolean mDragging;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(BarData data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public BarData getData() {
        return mData;
    }

    /**
     * Takes up the data's x labels again after they changed.
     */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mXAxis.setValues(mData.getXVals());
        }
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
        invalidate();
    }

    public void setMarkerView(MarkerView markerView) {
        mMarkerView = markerView;
        invalidate();
    }

    public MarkerView getMarkerView() {
        return mMarkerView;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /**
     * Shows at most maxXRange x indices at once; the rest is reached by dragging.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRange = Math.max(1f, maxXRange);
        invalidate();
    }

    /**
     * Scrolls so that xIndex is at the left edge, or as near as the data allows.
     */
    public void moveViewToX(float xIndex) {
        mLowestVisibleX = xIndex;
        invalidate();
    }

    /**
     * Selects the bar at xIndex of data set dataSetIndex, or clears the selection when there is
     * none; the listener is not told (only touches tell it).
     */
    public void highlightValue(int xIndex, int dataSetIndex) {
        mHighlight = findEntry(xIndex, dataSetIndex) == null ? null : new Highlight(xIndex, dataSetIndex);
        invalidate();
    }

    /**
     * Grows the bars from 0 to their values over durationMillis.
     */
    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightTransformer : mLeftTransformer;
    }

    /**
     * The pixel point the marker is drawn at: the top centre of the highlighted bar.
     */
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        float[] pts = {barCenter(e.getXIndex(), highlight.getDataSetIndex()), e.getVal() * mAnimator.getPhaseY()};
        getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        prepareFrame();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        if (mData != null) {
            canvas.save();
            canvas.clipRect(mContent);
            drawBars(canvas);
            canvas.restore();
        }
        // No grid lines are drawn for either axis, while MPAndroidChart draws x and y grid lines
        // by default.
        drawLimitLines(canvas);
        drawXAxis(canvas);
        drawLeftLabels(canvas);
        drawMarker(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownLowestX = mLowestVisibleX;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging && mContent.width() > 0) {
                    float pixelsPerIndex = mContent.width() / mWindowWidth * mUnit;
                    mLowestVisibleX = mDownLowestX - dx / pixelsPerIndex;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    selectAt(event.getX());
                }
                return true;
            default:
                return true;
        }
    }

    private void selectAt(float x) {
        prepareFrame();
        if (mContent.width() <= 0) {
            return;
        }
        int setCount = Math.max(1, mData.getDataSetCount());
        float value = mWindowLow + (x - mContent.left) / mContent.width() * mWindowWidth;
        float groupSpace = mData.getGroupSpace();
        float slot = value + 0.5f - groupSpace / 2f;
        int xIndex = (int) Math.floor(slot / mUnit);
        int dataSetIndex = (int) Math.floor(slot - xIndex * mUnit);
        Entry entry = dataSetIndex < setCount ? findEntry(xIndex, dataSetIndex) : null;
        boolean same = mHighlight != null && entry != null && mHighlight.getXIndex() == xIndex
                && mHighlight.getDataSetIndex() == dataSetIndex;
        if (entry == null || same) {
            mHighlight = null;
            invalidate();
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlight = new Highlight(xIndex, dataSetIndex);
            invalidate();
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(entry, dataSetIndex, mHighlight);
            }
        }
    }

    private BarEntry findEntry(int xIndex, int dataSetIndex) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            return null;
        }
        for (BarEntry entry : ((BarDataSet) mData.getDataSetByIndex(dataSetIndex)).getYVals()) {
            if (entry.getXIndex() == xIndex) {
                return entry;
            }
        }
        return null;
    }

    /** The x value of the centre of a bar. */
    private float barCenter(int xIndex, int dataSetIndex) {
        float groupSpace = mData == null ? 0f : mData.getGroupSpace();
        return xIndex * mUnit + dataSetIndex + groupSpace / 2f;
    }

    private int xCount() {
        int count = mXAxis.getValues().size();
        if (mData != null) {
            for (int i = 0; i < mData.getDataSetCount(); i++) {
                for (BarEntry entry : ((BarDataSet) mData.getDataSetByIndex(i)).getYVals()) {
                    count = Math.max(count, entry.getXIndex() + 1);
                }
            }
        }
        return count;
    }

    private void prepareFrame() {
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        if (mAxisLeft.isDrawLabelsEnabled()) {
            left += mTextPaint.measureText(formatLabel(axisMax(mAxisLeft))) + 6 * density;
        }
        float bottom = getHeight() - getPaddingBottom() - mXAxis.getAxisLineWidth();
        if (mXAxis.isDrawLabelsEnabled()) {
            bottom -= mTextPaint.getTextSize() + 6 * density;
        }
        mContent.set(left, getPaddingTop() + 8 * density, getWidth() - getPaddingRight(), bottom);

        int setCount = mData == null ? 1 : Math.max(1, mData.getDataSetCount());
        mUnit = setCount + (mData == null ? 0f : mData.getGroupSpace());
        int count = Math.max(1, xCount());
        float visible = Math.min(mVisibleXRange, count);
        mWindowWidth = visible * mUnit;
        mLowestVisibleX = Math.max(0f, Math.min(count - visible, mLowestVisibleX));
        mWindowLow = mLowestVisibleX * mUnit - 0.5f;
    }

    private float axisMin(YAxis axis) {
        if (!Float.isNaN(axis.getAxisMinValue())) {
            return axis.getAxisMinValue();
        }
        return mData == null ? 0f : mData.getYMin();
    }

    private float axisMax(YAxis axis) {
        float max = !Float.isNaN(axis.getAxisMaxValue()) ? axis.getAxisMaxValue()
                : mData == null ? 1f : mData.getYMax();
        float min = axisMin(axis);
        return max > min ? max : min + 1f;
    }

    private void drawBars(Canvas canvas) {
        float phase = mAnimator.getPhaseY();
        float[] pts = new float[4];
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = (BarDataSet) mData.getDataSetByIndex(s);
            float half = (1f - set.getBarSpace()) / 2f;
            for (BarEntry entry : set.getYVals()) {
                float center = barCenter(entry.getXIndex(), s);
                if (center + half < mWindowLow || center - half > mWindowLow + mWindowWidth) {
                    continue;
                }
                float[] vals = entry.getVals() != null ? entry.getVals() : new float[]{entry.getVal()};
                float base = 0f;
                for (int j = 0; j < vals.length; j++) {
                    pts[0] = center - half;
                    pts[1] = (base + vals[j]) * phase;
                    pts[2] = center + half;
                    pts[3] = base * phase;
                    mLeftTransformer.pointValuesToPixel(pts);
                    mPaint.setColor(set.getColor(entry, j));
                    canvas.drawRect(pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3]), mPaint);
                    base += vals[j];
                }
                if (mHighlight != null && mHighlight.getXIndex() == entry.getXIndex() && mHighlight.getDataSetIndex() == s) {
                    pts[0] = center - half;
                    pts[1] = entry.getVal() * phase;
                    pts[2] = center + half;
                    pts[3] = 0f;
                    mLeftTransformer.pointValuesToPixel(pts);
                    mPaint.setColor(set.getHighLightColor());
                    mPaint.setAlpha(set.getHighLightAlpha());
                    canvas.drawRect(pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3]), mPaint);
                }
            }
        }
    }

    private void drawLimitLines(Canvas canvas) {
        float[] pts = new float[2];
        mPaint.setStyle(Paint.Style.STROKE);
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            pts[0] = mWindowLow;
            pts[1] = line.getLimit();
            mLeftTransformer.pointValuesToPixel(pts);
            if (pts[1] < mContent.top || pts[1] > mContent.bottom) {
                continue;
            }
            // Only the line is drawn: a limit line's label text is left out, unlike
            // MPAndroidChart, which draws the label beside its line.
            mPaint.setColor(line.getLineColor());
            mPaint.setStrokeWidth(line.getLineWidth());
            mPaint.setPathEffect(line.getDashPathEffect());
            canvas.drawLine(mContent.left, pts[1], mContent.right, pts[1], mPaint);
        }
        mPaint.setPathEffect(null);
    }

    private void drawXAxis(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mXAxis.getAxisLineColor());
        mPaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        float y = mContent.bottom + mXAxis.getAxisLineWidth() / 2f;
        canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        List<String> labels = mXAxis.getValues();
        int step = Math.max(1, mXAxis.getSpaceBetweenLabels() + 1);
        int setCount = mData == null ? 1 : Math.max(1, mData.getDataSetCount());
        float[] pts = new float[2];
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = mContent.bottom + mXAxis.getAxisLineWidth() + mTextPaint.getTextSize()
                + 2 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < labels.size(); i += step) {
            pts[0] = barCenter(i, 0) + (setCount - 1) / 2f;
            mLeftTransformer.pointValuesToPixel(pts);
            if (pts[0] >= mContent.left && pts[0] <= mContent.right && labels.get(i) != null) {
                canvas.drawText(labels.get(i), pts[0], baseline, mTextPaint);
            }
        }
    }

    private void drawLeftLabels(Canvas canvas) {
        if (!mAxisLeft.isDrawLabelsEnabled()) {
            return;
        }
        float min = axisMin(mAxisLeft);
        float max = axisMax(mAxisLeft);
        int count = mAxisLeft.getLabelCount();
        float[] pts = new float[2];
        // The left labels are always dark grey and the axis's own text colour is ignored, unlike
        // MPAndroidChart, which draws axis labels in that colour.
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            // Labels split min..max into equal steps, and without a fixed maximum the top is the
            // data maximum itself; MPAndroidChart rounds the step to a readable interval and
            // leaves some space above the highest value.
            pts[1] = min + (max - min) * i / (count - 1);
            mLeftTransformer.pointValuesToPixel(pts);
            canvas.drawText(formatLabel(min + (max - min) * i / (count - 1)),
                    mContent.left - 3 * getResources().getDisplayMetrics().density,
                    pts[1] + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
    }

    private void drawMarker(Canvas canvas) {
        if (mMarkerView == null || mHighlight == null) {
            return;
        }
        Entry entry = findEntry(mHighlight.getXIndex(), mHighlight.getDataSetIndex());
        if (entry == null) {
            return;
        }
        float[] pos = getMarkerPosition(entry, mHighlight);
        if (pos[0] < mContent.left || pos[0] > mContent.right) {
            return;
        }
        mMarkerView.refreshContent(entry, mHighlight);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mMarkerView.measure(unspecified, unspecified);
        mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
        canvas.save();
        canvas.translate(pos[0] + mMarkerView.getXOffset(pos[0]), pos[1] + mMarkerView.getYOffset(pos[1]));
        mMarkerView.draw(canvas);
        canvas.restore();
    }

    private static String formatLabel(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }

    /**
     * Maps values to pixels in the frame last prepared, on the value range of one y axis.
     */
    private final class AxisTransformer extends Transformer {

        private final YAxis mAxis;

        AxisTransformer(YAxis axis) {
            mAxis = axis;
        }

        @Override
        public void pointValuesToPixel(float[] pts) {
            float min = axisMin(mAxis);
            float max = axisMax(mAxis);
            for (int i = 0; i + 1 < pts.length; i += 2) {
                pts[i] = mContent.left + (pts[i] - mWindowLow) / mWindowWidth * mContent.width();
                pts[i + 1] = mContent.bottom - (pts[i + 1] - min) / (max - min) * mContent.height();
            }
        }
    }
}
