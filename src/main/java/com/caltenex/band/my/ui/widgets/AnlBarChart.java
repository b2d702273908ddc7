/*
 * A BarChart subclass that gives bar charts one fixed look and loads them from plain lists.
 * Callers run initChart first: it turns off gestures, legend and grid, puts the x axis at the
 * bottom in dark grey, and hides both y axes while starting them at zero. setMaxValue and
 * setLimitLine then bound the value range. setData either builds the first data set or swaps the
 * values and x labels of the one already there, then animates the bars up. getMarkerPosition turns
 * a highlighted bar into the pixel point where a marker is drawn.
 */
package com.caltenex.band.my.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.caltenex.band.my.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱形图基类
 */
public class AnlBarChart extends BarChart {

    /**
     * Kept from whichever constructor ran; initChart reads the axis colour from its resources.
     */
    private Context context;

    public AnlBarChart(Context context) {
        super(context);
        this.context = context;
    }

    public AnlBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public AnlBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 初始化柱状图
     */
    public void initChart() {
        // 不绘制柱体阴影
        setDrawBarShadow(false);
        // 控制值在数据上方画出(不同值表示不同意义)
        setDrawValueAboveBar(false);
        // 不显示图表的说明 默认: Description
        setDescription("");
        // 绘制值的最大个数: 9
        setMaxVisibleValueCount(9);
        // 禁止手指捏合来缩放显示的内容
        setPinchZoom(false);
        // 不绘制图表背景矩形
        setDrawGridBackground(false);
        // 点两次时是否进行放大
        setDoubleTapToZoomEnabled(false);
        // 设置是否可以通过捏和缩放
        setScaleEnabled(false);
        // 图例的说明
        getLegend().setEnabled(false);
        // One colour is used for both the x axis line and its label text.
        int axisColor = context.getResources().getColor(R.color.dark_grey);
        XAxis xAxis = getXAxis();
        // 放在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false); //禁止绘制x轴的表格线
        xAxis.setSpaceBetweenLabels(1);// 标签之间的间隔
        xAxis.setAxisLineColor(axisColor);
        xAxis.setAxisLineWidth(1f);// x轴的宽度
        xAxis.setTextColor(axisColor);

        YAxis axisLeft = getAxisLeft();
        axisLeft.setDrawAxisLine(false); // 不绘制轴线，不影响刻度线
        axisLeft.setDrawGridLines(false); // 不绘制轴线上的格线
        axisLeft.setDrawLabels(false); // false-不绘制label标签，但并不影响grid
        // With the line, grid and labels hidden, the left axis only sets the value range, and zero
        // keeps bars growing from the baseline.
        axisLeft.setAxisMinValue(0); // 刻度显示起始值
        axisLeft.setAxisLineColor(Color.WHITE); // 轴线颜色

        // The right axis gets the same settings, so both axes scale the same way and setMaxValue
        // can bound them together.
        YAxis axisRight = getAxisRight();
        // 默认是展示右侧轴的
        axisRight.setDrawAxisLine(false); // 不绘制轴线，不影响刻度线
        axisRight.setDrawLabels(false); // false-不绘制label标签
        axisRight.setDrawGridLines(false); // 不绘制轴线上的格线
        axisRight.setAxisMinValue(0); // 刻度显示起始值
        axisRight.setAxisLineColor(Color.WHITE); // 轴线颜色
    }

    /**
     * Adds a dashed horizontal line at limitValue on the left axis, with dashes of 20, gaps of 12
     * and phase 2. Each call adds another line and keeps the earlier ones.
     */
    public void setLimitLine(float limitValue, int color) {
        LimitLine limitLine = new LimitLine(limitValue);
        limitLine.setLineColor(color);
        limitLine.setLineWidth(1f);
        limitLine.enableDashedLine(20f, 12f, 2f);
        getAxisLeft().addLimitLine(limitLine);
    }

    /**
     * The same maximum goes on both axes, so a data set on either axis is scaled to the same range
     * as the left axis limit lines.
     */
    public void setMaxValue(float maxValue) {
        getAxisRight().setAxisMaxValue(maxValue);
        getAxisLeft().setAxisMaxValue(maxValue);
    }

    /**
     * 设置图表的数据.
     *
     * @param xValList  X坐标的值
     * @param colors    柱形图的颜色
     * @param fillColor 高亮时的颜色
     * @param yValList  Y坐标的值
     */
    public void setData(List<String> xValList, int[] colors, int fillColor,
            List<Float>... yValList) {
        // Null arguments leave the chart and its current data as they are.
        if (xValList == null || colors == null || yValList == null) {
            return;
        }
        // Bar count comes from the first series only, so an empty first series is also ignored.
        if (yValList.length <= 0 || yValList[0].size() <= 0) {
            return;
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // Example: series [3,5] and [1,2] give stacked entries {3,1} at index 0 and {5,2} at index
        // 1. A single series [3,5] gives plain entries 3 at 0 and 5 at 1.
        for (int i = 0; i < yValList[0].size(); i++) {
            // Filled only when there are two or more series; with a single series the plain value
            // is used instead.
            float[] vals = new float[yValList.length];
            if(yValList.length>1){
                for (int j = 0; j < yValList.length; j++) {
                    vals[j] = yValList[j].get(i);
                }
            }
            if (yValList.length <= 1) {
                // 这里的y值就是当前柱体图的值
                yVals1.add(new BarEntry(yValList[0].get(i), i));
            } else {
                yVals1.add(new BarEntry(vals, i));
            }
        }

        // Reuse path: only the values of the first set and the x labels are replaced. The colours
        // and fillColor passed to this call are applied only when the set is first built. The data
        // is recalculated first, then the chart relayouts from it.
        if (getData() != null && getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) getData().getDataSetByIndex(0);
            set.setYVals(yVals1); // 数据的Y轴资源
            getData().setXVals(xValList); // 数据的X轴资源
            getData().notifyDataChanged();
            notifyDataSetChanged();
        } else {
            BarDataSet barDataSet = new BarDataSet(yVals1, "");
            // Ten percent of each bar slot is left as space between bars.
            barDataSet.setBarSpacePercent(10f);
            barDataSet.setColors(colors);
            // Full alpha draws a highlighted bar solidly in fillColor.
            barDataSet.setHighLightAlpha(255);
            barDataSet.setHighLightColor(fillColor);
            barDataSet.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);

            BarData data = new BarData(xValList, dataSets);
            data.setDrawValues(false);

            setData(data);
        }

        // 设置动画效果
        animateY(1000);
    }

    /**
     * Marker x for grouped bars is xIndex + xIndex*(sets-1) + setIndex + space*xIndex + space/2.
     * For example, with 2 sets, space 0.8, xIndex 3 and set 1 the steps give 3 + 3 + 1 + 2.4 =
     * 9.4, then 9.8. y is the entry value times the animation phase, so the marker rides the bar
     * while animateY grows it. The transformer of the set's axis converts the point to pixels in
     * place.
     */
    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        int dataSetIndex = highlight.getDataSetIndex();

        float xPos = e.getXIndex();
        float yPos = e.getVal();

        if (this instanceof BarChart) {
            float space = mData.getGroupSpace();
            int setCount = mData.getDataSetCount();
            int i = e.getXIndex();
            xPos += (i * (setCount - 1)) + dataSetIndex + space * i;
            xPos += space / 2f;
            yPos *= mAnimator.getPhaseY();
        } else {
            yPos *= mAnimator.getPhaseY();
        }

        float[] pts = new float[]{xPos, yPos};
        getTransformer(mData.getDataSetByIndex(dataSetIndex).getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }
}
