// Stand-in for MPAndroidChart's v2 API (com.github.mikephil.charting), which no registry serves.
// Own code: turns a value into its text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface ValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
