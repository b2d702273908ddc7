/*
 * Adapter for the consecutive integers from minValue to maxValue inclusive, shown either as plain
 * decimal text or through an optional String.format pattern. With a pattern, the constructor
 * parses the formatted minimum and the formatted 1 back to integers so indexOf can map a formatted
 * label back to a position.
 */
package com.caltenex.band.my.ui.widgets.wheel.adapter;

import com.caltenex.band.my.utils.LogUtils;

public class NumericWheelAdapter implements WheelAdapter {

    private static final int DEFAULT_MIN_VALUE = 0;
    public static final int DEFAULT_MAX_VALUE = 9;

    private int formattedStep;
    private int formattedMinValue;

    private int minValue;
    private int maxValue;

    private String format;

    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;

        if (format != null) {
            // The pattern's output must parse as an integer, or Integer.valueOf throws
            // NumberFormatException here; with "%02d" and a minimum of 5 this stores 5 and a step
            // of 1.
            formattedMinValue = Integer.valueOf(String.format(format, minValue));
            formattedStep = Integer.valueOf(String.format(format, 1));
        }
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so 0 to 9 gives 10 items.
        return maxValue - minValue + 1;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int indexOf(Object o) {
        // o must print as an integer. Without a format the parsed value minus the minimum is returned.
        int value = Integer.valueOf(o.toString());

        if (format != null) {
            LogUtils.d("---: " + (value - formattedMinValue)/formattedStep);
            return (value - formattedMinValue) / formattedStep;
        } else {
            return value - minValue;
        }
    }
}
