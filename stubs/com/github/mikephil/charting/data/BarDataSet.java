// Stand-in for MPAndroidChart's v2 API (com.github.mikephil.charting), which no registry serves.
// Own code: the bars of one set with their colours. Colours go by entry (or by stack segment);
// with an interval area they go by the value instead: colour i for a value below bound i and at or
// above the bounds before it, the last colour above every bound.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private List<BarEntry> mYVals;
    private final String mLabel;
    private int[] mColors = {Color.rgb(140, 234, 255)};
    private Float[] mIntervalArea;
    private float mBarSpace = 0.15f;
    private int mHighLightColor = Color.BLACK;
    private int mHighLightAlpha = 120;
    private boolean mDrawValues = true;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<BarEntry>() : yVals;
        mLabel = label;
    }

    public void setYVals(List<BarEntry> yVals) {
        mYVals = yVals == null ? new ArrayList<BarEntry>() : yVals;
    }

    public List<BarEntry> getYVals() {
        return mYVals;
    }

    /**
     * The share of each bar's slot left empty, in percent.
     */
    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }

    public float getBarSpace() {
        return mBarSpace;
    }

    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            mColors = colors.clone();
        }
    }

    public void setIntervalArea(Float[] intervalArea) {
        mIntervalArea = intervalArea;
    }

    /**
     * The colour of a plain bar, or of segment stackIndex of a stacked one.
     */
    public int getColor(BarEntry entry, int stackIndex) {
        if (entry.getVals() != null) {
            return mColors[stackIndex % mColors.length];
        }
        if (mIntervalArea != null) {
            int i = 0;
            while (i < mIntervalArea.length && mIntervalArea[i] != null && entry.getVal() >= mIntervalArea[i]) {
                i++;
            }
            return mColors[Math.min(i, mColors.length - 1)];
        }
        return mColors[Math.abs(entry.getXIndex()) % mColors.length];
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }

    /**
     * Kept only: the plain chart draws no value texts.
     */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return YAxis.AxisDependency.LEFT;
    }
}
