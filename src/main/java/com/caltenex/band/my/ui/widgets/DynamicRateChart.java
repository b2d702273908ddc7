/*
 * Draws a bar chart of readings on a fixed 0 to 200 scale, with dashed guide lines at 50, 100 and
 * 150, on top of the MPAndroidChart BarChart. Bar colors, interval area and highlight color must
 * be set before the first setData, because they are applied only when that call builds the data
 * set. setData thins long input by sampling. notifyChanged keeps only the newest 100 values and
 * updates an existing data set in place. Both turn the value lists into bar entries with blank x
 * labels, show or hide the marker, and then highlight the last bar. setLastBarHighlight adds a
 * listener that moves any other selection back to that last bar.
 */
package com.caltenex.band.my.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.caltenex.band.my.R;
import com.caltenex.band.my.utils.LogUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率图表
 */
public class DynamicRateChart extends BarChart {
    /**
     * Cap on bars shown at once. It is also the limit above which setData samples the input and
     * notifyChanged trims it.
     */
    private static final int CHART_MAX_BAR = 100;

    /**
     * Read only when setData creates the data set. Changing it later does not recolor a data set
     * that already exists.
     */
    private int[] mBarColors;
    private int mHighlightColor;
    /**
     * Passed to the bar data set only when it is first created, like the colors.
     */
    private Float[] mIntervalArea;

    /**
     * Stored by every constructor so that initDynamicChart can read colors from resources.
     */
    private Context context;

    public DynamicRateChart(Context context) {
        super(context);
        this.context = context;
    }

    public DynamicRateChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DynamicRateChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Sets up axes, styling and guide lines. It reads its colors through the stored context.
     */
    public void initDynamicChart() {
        int greyColor = context.getResources().getColor(R.color.dark_grey);
        int gridBackgroundColor = context.getResources().getColor(R.color.light_red);
        int linesColor = context.getResources().getColor(R.color.red);

        this.setDrawBarShadow(false);
        this.setDrawValueAboveBar(false);
        this.setDescription("");

        this.setPinchZoom(false);
        this.setDrawGridBackground(true);
        this.setGridBackgroundColor(gridBackgroundColor);
        this.setDoubleTapToZoomEnabled(false);
        this.setScaleEnabled(false);

        Legend legend = this.getLegend();
        legend.setEnabled(false);

        // Zooming is turned off above, so this window is fixed at 100 bars. setData and
        // notifyChanged both reduce their input to at most that many.
        this.setVisibleXRangeMaximum(CHART_MAX_BAR);
        // Puts the top of both y axes at 200. Together with the minimum of 0 this fixes the
        // vertical scale.
        this.setMaxValue(200);

        XAxis xAxis = this.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setAxisLineColor(greyColor);
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextColor(greyColor);

        YAxis leftAxis = this.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setAxisMinValue(0);
        // A forced count of 5 over the range 0 to 200 puts labels at 0, 50, 100, 150 and 200.
        // These line up with the guide lines added below.
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisLineColor(Color.WHITE);

        YAxis rightAxis = this.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinValue(0);
        rightAxis.setAxisLineColor(Color.WHITE);

        // i runs from 1 to 3, which gives dashed lines at 50, 100 and 150.
        for (int i = 1; i < 4; i++) {
            setLimitLine(50 * i, linesColor);
        }
    }

    /**
     * The first list is the main series. When more lists are passed, each bar becomes a stacked
     * entry that takes one value from each list at the same index.
     */
    public void setData(List<Float>... yValues) {
        if (yValues != null && yValues.length > 0) {
            // An empty first list returns at once and leaves the current chart as it is.
            if (yValues[0].size() <= 0) {
                return;
            }
            // The caller's first list is replaced by its sampled copy, so the marker check and the
            // entries below both use the reduced list.
            yValues[0] = formatYVals(yValues[0]);
            setMarkView(yValues[0]);
            ArrayList<BarEntry> yVals = getBarEntries(yValues);
            // One blank label per bar. The x labels are hidden, but the label count sets how many
            // bars there are, and setHighlightValue uses it to find the last bar.
            List<String> sleepChartTime = getDynamicRateChartTime(yVals.size());
            // Reuses the existing data set, so its colors and styling stay. notifyDataChanged
            // recomputes the data bounds, then notifyDataSetChanged makes the chart recalculate
            // before it redraws.
            if (getData() != null && getData().getDataSetCount() > 0) {
                BarDataSet barDataSet =
                        (BarDataSet) getData().getDataSetByIndex(0);
                barDataSet.setYVals(yVals);

                BarData barData = getData();
                barData.setXVals(sleepChartTime);

                getData().notifyDataChanged();
                notifyDataSetChanged();

            } else {
                BarDataSet barDataSet = new BarDataSet(yVals, "");
                barDataSet.setBarSpacePercent(10f);
                barDataSet.setColors(mBarColors);
                barDataSet.setIntervalArea(mIntervalArea);
                // An alpha of 255 draws the highlight color fully opaque over the selected bar.
                barDataSet.setHighLightAlpha(255);
                barDataSet.setHighLightColor(mHighlightColor);
                barDataSet.setDrawValues(false);

                ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
                barDataSets.add(barDataSet);

                BarData barData = new BarData(sleepChartTime, barDataSets);
                barData.setDrawValues(false);

                setData(barData);
            }
            // Runs after every update so that the newest bar is always the highlighted one.
            setHighlightValue();
        }
    }

    /**
     * Works like setData, but the newest 100 values are kept instead of sampled. It changes only
     * an existing data set. Before the first setData, the new entries are built and then dropped.
     */
    public void notifyChanged(List<Float>... yValues) {
        yValues[0] = formatMaxBarCount(yValues[0]);
        setMarkView(yValues[0]);
        ArrayList<BarEntry> yVals = getBarEntries(yValues);
        // getBarEntries returns null only for a null or empty array of lists.
        if (yVals == null) {
            return;
        }
        List<String> sleepChartTime = getDynamicRateChartTime(yVals.size());

        if (getData() != null && getData().getDataSetCount() > 0) {
            // notify data set change
            BarDataSet barDataSet =
                    (BarDataSet) getData().getDataSetByIndex(0);
            barDataSet.setYVals(yVals);

            BarData barData = getData();
            barData.setXVals(sleepChartTime);

            getData().notifyDataChanged();
            notifyDataSetChanged();
        }
        setHighlightValue();
    }


    public void setIntervalArea(Float[] intervalArea) {
        this.mIntervalArea = intervalArea;
    }

    public void setBarColor(int[] barColor) {
        this.mBarColors = barColor;
    }

    public void setBarHighlightColor(int highlightColor) {
        this.mHighlightColor = highlightColor;
    }

    /**
     * Keeps the highlight on the last bar. A tap on any other bar, or on empty space, highlights
     * the last bar again.
     */
    public void setLastBarHighlight() {
        setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                //e.getXIndex 和 barx刻度的个数会差1。最后一个的坐标值刻度为getXAxis().getValues().size()-1
                if (e.getXIndex() != getXAxis().getValues().size() - 1) {
                    setHighlightValue();
                }
            }

            @Override
            public void onNothingSelected() {
                setHighlightValue();
            }
        });
    }

    /**
     * Highlights x index (label count - 1) in data set 0. With 100 bars that is index 99.
     */
    private void setHighlightValue() {
        LogUtils.logDebug(getXAxis().getValues().size() + "--");
        highlightValue(getXAxis().getValues().size() - 1, 0);
    }

    /**
     * Adds a half-width dashed line at the given value to the left axis only. Each dash is 20 long
     * with a gap of 12, and the pattern starts at phase 2.
     */
    public void setLimitLine(float limit, int color) {
        LimitLine limitLine = new LimitLine(limit);
        limitLine.setLineColor(color);
        limitLine.setLineWidth(0.5f);

        limitLine.enableDashedLine(20f, 12f, 2f);

        YAxis leftAxis = getAxisLeft();
        leftAxis.addLimitLine(limitLine);
    }

    /**
     * Gives both axes the same maximum so bars are scaled the same whichever axis they depend on.
     */
    public void setMaxValue(float maxValue) {
        YAxis rightAxis = this.getAxisRight();
        YAxis leftAxis = this.getAxisLeft();
        rightAxis.setAxisMaxValue(maxValue);
        leftAxis.setAxisMaxValue(maxValue);
    }

    /**
     * A list holding a single 0 means there is no reading, so the marker is removed. Otherwise one
     * marker is created the first time and then reused. A null list changes nothing.
     */
    private void setMarkView(List<Float> yValues) {
        if (yValues != null) {
            if (yValues.size() == 1 && yValues.get(0) == 0) {
                setMarkerView(null);
            } else if (getMarkerView() == null) {
                DynamicRateChartMarker sleepChartMarker = new DynamicRateChartMarker(getContext(), R.layout.marker_dynamic_rate);
                setMarkerView(sleepChartMarker);
            }
        }
    }

    /**
     * The x index of each entry is its position in the first list. For example, the lists [70, 80]
     * and [10, 20] give stacked entries {70, 10} at 0 and {80, 20} at 1. Every other list must be
     * at least as long as the first, or get(i) throws.
     */
    @NonNull
    private ArrayList<BarEntry> getBarEntries(List<Float>[] yValues) {
        ArrayList<BarEntry> yVals;
        if (yValues == null || yValues.length < 1) {
            yVals = null;
        } else {
            yVals = new ArrayList<>();
            for (int i = 0; i < yValues[0].size(); i++) {
                if (yValues.length <= 1) {
                    float val = yValues[0].get(i);
                    yVals.add(new BarEntry(val, i));
                } else {
                    float[] vals = new float[yValues.length];
                    for (int j = 0; j < yValues.length; j++) {
                        float val = yValues[j].get(i);
                        vals[j] = val;
                    }
                    yVals.add(new BarEntry(vals, i));
                }
            }
        }
        return yVals;
    }

    /**
     * Finds the bar's position in chart values and then converts it to pixels for the axis its
     * data set uses. With one data set, x = index + groupSpace * index + groupSpace / 2; for
     * example, index 3 with a group space of 0 maps to x 3. The y value is scaled by the animation
     * phase, so the marker follows a bar while it grows.
     */
    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {

        int dataSetIndex = highlight.getDataSetIndex();
        float xPos = (float) e.getXIndex();
        float yPos = e.getVal();
        float[] transformedPositions;
        if (this instanceof BarChart) {
            BarData barData = mData;
            float groupSpace = barData.getGroupSpace();
            float x;
            int dataSetCount = barData.getDataSetCount();
            x = (float) e.getXIndex() * (dataSetCount - 1)
                    + xPos+ dataSetIndex
                    + groupSpace * xPos + groupSpace / 2f;
            float y = e.getVal() * mAnimator.getPhaseY();
            transformedPositions = new float[]{x, y};
        } else {
            float y = yPos * mAnimator.getPhaseY();
            transformedPositions = new float[]{xPos, y};
        }
        getTransformer(mData.getDataSetByIndex(dataSetIndex).getAxisDependency())
                .pointValuesToPixel(transformedPositions);
        return transformedPositions;
    }

    /**
     * 格式化图表绘制数量
     *
     * @param yVals 数据值
     */
    private List<Float> formatYVals(List<Float> yVals) {
        if (yVals != null) {
            //如果数量超过规定绘制的数量，
            int size = yVals.size();
            if (size > CHART_MAX_BAR) {
                //距离多少个添加一个，
                int distanceInt = (size + CHART_MAX_BAR - 1) / CHART_MAX_BAR;
                List<Float> objects = new ArrayList<>();
                // Rounds size / step up, so the last sampled index stays below size. For 250
                // values that gives 84 samples at 0, 3, ..., 249. Lists of 100 or fewer values are
                // returned unchanged.
                int count = (size + distanceInt - 1) / distanceInt;
                for (int i = 0; i < count; i++) {
                    objects.add(yVals.get(i * distanceInt));
                }
                yVals = objects;
            }
        }
        return yVals;
    }


    /**
     * Longer lists become a subList view over the caller's list, from size - 100 up to and
     * including size - 1. For 150 values that is indices 50..149, which is 100 values.
     */
    private List<Float> formatMaxBarCount(List<Float> yVals) {
        if (yVals != null) {
            //如果数量超过规定绘制的数量，
            int size = yVals.size();
            if (size > CHART_MAX_BAR) {
                yVals = yVals.subList(size - CHART_MAX_BAR, size);
            }
        }
        return yVals;
    }

    /**
     * The label list is always a new list of size empty strings. A size of 0 gives an empty list.
     */
    private List<String> getDynamicRateChartTime(int size) {
        List<String> xVals = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            xVals.add("");
        }
        return xVals;
    }
}
