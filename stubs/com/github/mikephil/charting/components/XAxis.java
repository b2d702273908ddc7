// Stand-in for MPAndroidChart's v2 API (com.github.mikephil.charting), which no registry serves.
// Own code: the x axis: its line along the bottom and the labels of the bars below it.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;
    private List<String> mValues = new ArrayList<>();
    private int mSpaceBetweenLabels = 4;
    private float mAxisLineWidth = 1f;
    private int mTextColor = Color.BLACK;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    /**
     * The labels of the chart's data, one for each x index.
     */
    public List<String> getValues() {
        return mValues;
    }

    public void setValues(List<String> values) {
        mValues = values == null ? new ArrayList<String>() : values;
    }

    /**
     * The number of labels left out between two drawn ones.
     */
    public void setSpaceBetweenLabels(int characters) {
        mSpaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
