// Stand-in for MPAndroidChart's v2 API (com.github.mikephil.charting), which no registry serves.
// Own code: which bar is selected: its x index and data set.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int mXIndex;
    private final int mDataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
