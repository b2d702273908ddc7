// Stand-in for MPAndroidChart's v2 API (com.github.mikephil.charting), which no registry serves.
// Own code: the x labels and the bar sets of a chart, with the value range of all their bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData {

    private List<String> mXVals;
    private final List<IBarDataSet> mDataSets;
    private float mYMin;
    private float mYMax;

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<IBarDataSet>() : dataSets;
        notifyDataChanged();
    }

    public void setXVals(List<String> xVals) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /**
     * The gap between groups of bars, in bar slots; this plain chart leaves none.
     */
    public float getGroupSpace() {
        return 0f;
    }

    public void setDrawValues(boolean enabled) {
        for (IBarDataSet set : mDataSets) {
            ((BarDataSet) set).setDrawValues(enabled);
        }
    }

    /**
     * Computes the value range again after the sets' entries changed.
     */
    public void notifyDataChanged() {
        mYMin = 0;
        mYMax = 0;
        for (IBarDataSet set : mDataSets) {
            for (BarEntry entry : ((BarDataSet) set).getYVals()) {
                mYMin = Math.min(mYMin, entry.getVal());
                mYMax = Math.max(mYMax, entry.getVal());
            }
        }
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }
}
