// Stand-in for MPAndroidChart's v2 API (com.github.mikephil.charting), which no registry serves.
// Own code: a set of bars, drawn against one of the two y axes.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;

public interface IBarDataSet {

    YAxis.AxisDependency getAxisDependency();
}
