/*
 * Marker shown over the highlighted bar of DynamicRateChart. It displays the entry's value as a
 * whole number. When a start date is set, it adds the lowercased rate unit and a clock time,
 * computed by DynamicRateDistributionView's sibling DateUtils2 with the entry's x index as a
 * minute offset. The offsets center the marker horizontally over the point and place it just
 * above.
 */
package com.caltenex.band.my.ui.widgets;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.LogUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Date;

/**
 * dynamic rate chart 的 marker 视图
 */
public class DynamicRateChartMarker extends MarkerView {

    private TextView tvContent;
    /**
     * When null, only the value is shown. When set, each x index counts as minutes from this date.
     */
    private Date mStartDate;
    private RelativeLayout markerBg;

    public DynamicRateChartMarker(Context context, int layoutResource) {
        super(context, layoutResource);

        tvContent = (TextView) findViewById(R.id.tv_content);
        markerBg = (RelativeLayout) findViewById(R.id.rl_marker_bg);
    }

    /**
     * Both branches show getVal truncated to an integer, so 72.9 is shown as 72.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String contentText;
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            contentText = String.valueOf(formatSleepTime(ce.getVal()));
        } else {
            contentText = String.valueOf(formatSleepTime(e.getVal()));
        }
        if (mStartDate != null) {
            LogUtils.logDebug("---- " + e.getXIndex());
            Date date = DateUtils2.getDateOfOffsetMinute(mStartDate, e.getXIndex());
            String dateStr = DateUtils2.date2String(date, CrpApplication.getContext().getString(R.string.date_format_of_time));
            // The final text is the value, the lowercased rate unit, a space, and the formatted
            // time.
            contentText += CrpApplication.getContext().getString(R.string.rate_unit).toLowerCase() + " " + dateStr;
        }
        tvContent.setText(contentText);
    }

    public void setStartDate(Date mStartDate) {
        this.mStartDate = mStartDate;
    }

    /**
     * The cast truncates toward zero: 72.9 becomes "72" and -0.5 becomes "0".
     */
    private String formatSleepTime(float val) {
        return String.valueOf((int) val);
    }

    public void setTextColor(int textColor) {
        tvContent.setTextColor(textColor);
    }

    public void setMarkerBg(int MarkerBg) {
        markerBg.setBackgroundResource(MarkerBg);
    }

    /**
     * Minus half the width centers the marker on the point. Integer division makes a width of 101
     * give -50.
     */
    @Override
    public int getXOffset(float xpos) {
        return -(getWidth() / 2);
    }

    /**
     * Minus the full height puts the marker's bottom edge on the point, so it sits above the bar.
     */
    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }
}
