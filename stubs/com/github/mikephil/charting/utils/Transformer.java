// Stand-in for MPAndroidChart's v2 API (com.github.mikephil.charting), which no registry serves.
// Own code: maps chart values to pixels for one y axis.
package com.github.mikephil.charting.utils;

public abstract class Transformer {

    /**
     * Replaces each (x value, y value) pair of pts by its pixel position on the chart.
     */
    public abstract void pointValuesToPixel(float[] pts);
}
