// Stand-in for MPAndroidChart's v2 API (com.github.mikephil.charting), which no registry serves.
// Own code: the chart's drawing area as handed to a value formatter; this plain chart keeps nothing
// in it.
package com.github.mikephil.charting.utils;

public final class ViewPortHandler {
}
