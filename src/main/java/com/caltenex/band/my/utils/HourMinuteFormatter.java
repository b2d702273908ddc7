/*
 * Turns chart values measured in hours into labels such as 1h30m for an MPAndroidChart
 * ValueFormatter. It ignores the entry, the data set index and the view port, and formats only the
 * value.
 */
package com.caltenex.band.my.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * 值 格式化为小时、分钟的格式(格式：?h?m)
 */
public class HourMinuteFormatter implements ValueFormatter {

    private DecimalFormat decimalFormat;

    public HourMinuteFormatter() {
        // The 00 pattern pads minutes to two digits, so 5 minutes prints as 05.
        decimalFormat = new DecimalFormat("00");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        return formatHoursMinutes(value);
    }

    /**
     * 将小时数据换算为小时、分钟的格式(格式：?h?m)
     */
    private String formatHoursMinutes(float hours) {
        StringBuilder builder = new StringBuilder();

        int hourInteger = (int) hours;
        if (hourInteger > 0) {
            builder.append(hourInteger);
            builder.append("h");
        }

        // Minutes are truncated, not rounded. 1.5 gives hour 1 and minute 30, so 1h30m; 0.25 gives
        // hour 0, which skips the hour part, so 15m.
        int minuteInteger = (int)((hours - hourInteger) * 60);

        String minuteString = decimalFormat.format(minuteInteger);
        builder.append(minuteString).append("m");

        return builder.toString();
    }
}
