// Stand-in for MPAndroidChart's v2 API (com.github.mikephil.charting), which no registry serves.
// Own code: a y axis: its value range (from the data unless set), its labels and limit lines.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private float mAxisMinValue = Float.NaN;
    private float mAxisMaxValue = Float.NaN;
    private int mLabelCount = 6;
    private boolean mDrawAxisLine = true;
    private boolean mDrawZeroLine;

    public void setAxisMinValue(float min) {
        mAxisMinValue = min;
    }

    /**
     * NaN when the data sets the minimum.
     */
    public float getAxisMinValue() {
        return mAxisMinValue;
    }

    public void setAxisMaxValue(float max) {
        mAxisMaxValue = max;
    }

    /**
     * NaN when the data sets the maximum.
     */
    public float getAxisMaxValue() {
        return mAxisMaxValue;
    }

    /**
     * count labels evenly from the minimum to the maximum (force is kept only: they always are).
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /**
     * Kept only: the plain chart draws no y axis line.
     */
    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    /**
     * Kept only: the plain chart draws no zero line.
     */
    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public void addLimitLine(LimitLine limitLine) {
        mLimitLines.add(limitLine);
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }
}
