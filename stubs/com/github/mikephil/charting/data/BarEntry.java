// Stand-in for MPAndroidChart's v2 API (com.github.mikephil.charting), which no registry serves.
// Own code: a bar's value, or a stacked bar's values (its value is then their sum).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] mVals;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
        mVals = null;
    }

    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex);
        mVals = vals.clone();
    }

    /**
     * The stacked values bottom to top, or null for a plain bar.
     */
    public float[] getVals() {
        return mVals;
    }

    private static float sum(float[] vals) {
        float sum = 0;
        for (float val : vals) {
            sum += val;
        }
        return sum;
    }
}
