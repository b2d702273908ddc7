// Stand-in for MPAndroidChart's v2 API (com.github.mikephil.charting), which no registry serves.
// Own code: what the x and y axes share: labels, grid lines and the axis line colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase {

    private boolean mDrawLabels = true;
    private boolean mDrawGridLines = true;
    private int mAxisLineColor = Color.GRAY;

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /**
     * Kept only: the plain chart draws no grid lines.
     */
    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }
}
