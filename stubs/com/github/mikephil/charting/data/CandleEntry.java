// Stand-in for MPAndroidChart's v2 API (com.github.mikephil.charting), which no registry serves.
// Own code: the app only tests for this kind of entry and reads its value; the bar chart makes none.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    public CandleEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
