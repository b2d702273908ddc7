/*
 * Shows up to 30 days of sleep records as a stacked deep/light bar chart, and shows a detail
 * summary for whichever day is selected. After the view is created, the day list is built from the
 * stored records by padding missing days with empty entries, so that list index i means i days
 * before currentDate. initSleepChart then pads the list to the chart's nine-bar window, reverses
 * it so today is last, and hands it to the chart. Four parallel lists hold the bars, labels and
 * records, and they must stay the same length and order, because a chart x index is used directly
 * to look up the record for the detail text views and the distribution view.
 */
package com.caltenex.band.my.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.SleepRecord;
import com.caltenex.band.my.db.dao.impl.SleepRecordDaoImpl;
import com.caltenex.band.my.model.bean.DeviceSleepDataInfo;
import com.caltenex.band.my.ui.base.BaseLazyMainFragment;
import com.caltenex.band.my.ui.widgets.AnlBarChart;
import com.caltenex.band.my.ui.widgets.sleepview.SleepTimeDistributionView;
import com.caltenex.band.my.ui.widgets.sleepview.model.SleepDistributionData;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.JsonUtils;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.HealthCalculator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 睡眠数据Fragment
 */
public class SleepDataFragment extends BaseLazyMainFragment {

    @Bind(R.id.sleep_chart)
    AnlBarChart sleepChart;

    @Bind(R.id.tv_sleep_total_time_hour)
    TextView tvSleepTotalTimeHour;
    @Bind(R.id.tv_sleep_total_time_minute)
    TextView tvSleepTotalTimeMinute;
    @Bind(R.id.tv_deep_sleep_time_hour)
    TextView tvDeepSleepTimeHour;
    @Bind(R.id.tv_deep_sleep_time_minute)
    TextView tvDeepSleepTimeMinute;
    @Bind(R.id.tv_light_sleep_time_hour)
    TextView tvLightSleepTimeHour;
    @Bind(R.id.tv_light_sleep_time_minute)
    TextView tvLightSleepTimeMinute;
    @Bind(R.id.sleep_time_distribution)
    SleepTimeDistributionView sleepTimeDistribution;
    @Bind(R.id.tv_sleep_start_time)
    TextView tvSleepStartTime;
    @Bind(R.id.tv_sleep_end_timme)
    TextView tvSleepEndTimme;

    /**
     * Parallel lists: deep and light bar heights, date labels, and the record for each day, which
     * is null for days with no data.
     */
    private List<Float> deepSleepDatas;
    private List<Float> shallowSleepDatas;
    private List<String> dates;
    private List<SleepRecord> sleeps;
    /**
     * Largest deep plus light total seen, used with the sleep goal to scale the chart's maximum.
     */
    private float maxSleep = 0;
    /**
     * Index of the day whose statistics are shown. It starts at -1, so the first selection always
     * counts as a change.
     */
    private int currentSelectIndex = -1;
    /**
     * Anchor for day offsets and date labels. It is set once per view creation, so every entry
     * counts back from the same moment.
     */
    private Date currentDate;

    public static SleepDataFragment newInstance() {
        Bundle args = new Bundle();
        SleepDataFragment fragment = new SleepDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sleep_data, container, false);
        currentDate = new Date();
        // Binding must come after inflation and before any field is used. initLazyView relies on
        // these views being set.
        ButterKnife.bind(this, view);
        deepSleepDatas = new ArrayList<>();
        shallowSleepDatas = new ArrayList<>();
        dates = new ArrayList<>();
        sleeps = new ArrayList<>();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        getCurrentSleepRecordList();
        initSleepChart();
    }

    /**
     * 获取睡眠记录
     */
    private void getCurrentSleepRecordList() {
        // Records are placed by their day offset in iteration order. The day alignment holds only
        // when they come newest first, with one per day.
        List<SleepRecord> sleepList = new SleepRecordDaoImpl().getAllSleepRecord();
        if (sleepList != null && sleepList.size() != 0) {
            // 一个月30天
            for (SleepRecord sleepData : sleepList) {
                int dayNumInternal = 0;
                try {
                    // If the date cannot be parsed, the offset stays 0 and the record is treated
                    // as today's.
                    dayNumInternal = DateUtils2.daysBetween(sleepData.getDate(), currentDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Records dated after currentDate give a negative offset and are skipped.
                if (dayNumInternal < 0) {
                    continue;
                }
                // Once a record is 30 or more days old, the list is padded to exactly 30 days and
                // the rest of the records are ignored.
                if (dayNumInternal >= 30) {
                    addNullSleepData(30);
                    return;
                }

                // Fills gaps with empty days. For example, with today's record already added (size
                // 1), a record 3 days old adds nulls at indexes 1 and 2 and then lands at index 3.
                addNullSleepData(dayNumInternal);

                // 如果总睡眠时间大于最大睡眠，则重新设置最大睡眠
                float totalSleepTime = Float.valueOf(DateUtils2.minute2Hour(sleepData
                        .getDeep() + sleepData.getShallow()));
                if (maxSleep < totalSleepTime) {
                    maxSleep = totalSleepTime;
                }

                addSleepData(sleepData);
            }
        } else {
            // With no records, the text views show placeholders. The chart is still filled with
            // empty days by initSleepChart.
            setNullSleepData();
        }
    }

    private void initSleepChart() {
        sleepChart.initChart();
        int limitLineColor = getContext().getResources().getColor(R.color.grey);
        int deepColor = getContext().getResources().getColor(R.color.sleep_chart_deep_bar_color);
        int shallowColor = getContext().getResources()
                .getColor(R.color.sleep_chart_shallow_bar_color);
        int base_line_color = getContext().getResources().getColor(R.color.purple);
        int[] colors = new int[]{deepColor, shallowColor};

        int sleepGoalTime = getGoalSleepTime();
        // 数据太少,补full屏幕
        if (shallowSleepDatas.size() < 9) {
            // Tops the list up with empty days until it holds nine entries, matching the nine-bar
            // visible window set below.
            addNullSleepData(9);
        }
        float maxValue = maxSleep > sleepGoalTime ? maxSleep : sleepGoalTime;
        // 图表最大值在实际最大值上加10%余量
        sleepChart.setMaxValue(maxValue + maxValue / 10);
        // All four lists are reversed together, so index 0 becomes the oldest day and the last
        // index becomes today, while the bar, label and record for each day keep the same index.
        Collections.reverse(dates);
        Collections.reverse(deepSleepDatas);
        Collections.reverse(shallowSleepDatas);
        Collections.reverse(sleeps);
        sleepChart.setData(dates, colors, base_line_color, deepSleepDatas, shallowSleepDatas);
        sleepChart.setLimitLine(sleepGoalTime, limitLineColor);
        sleepChart.setVisibleXRangeMaximum(9);
        // Scrolls to the right end, and the last index (today) is highlighted and summarised
        // first.
        sleepChart.moveViewToX(shallowSleepDatas.size());
        int index = shallowSleepDatas.size() - 1;
        sleepChart.highlightValue(index, 0);
        setSleepStatisticsData(index);
        sleepChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                int index = e.getXIndex();
                // Reselecting the bar that is already shown does not rebuild the text and
                // distribution views.
                if (index != currentSelectIndex) {
                    setSleepStatisticsData(e.getXIndex());
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void addNullSleepData(int dayNumInternal) {
        // A day count at or below the current size gives zero or a negative count, so nothing is
        // added.
        int needFillNilSize = dayNumInternal - shallowSleepDatas.size();
        for (int j = 0; j < needFillNilSize; j++) {
            addSleepData(null);
        }
    }

    private void addSleepData(SleepRecord sleepData) {
        int deep = 0;
        int shallow = 0;
        if (sleepData != null) {
            deep = sleepData.getDeep();
            shallow = sleepData.getShallow();
        }
        deepSleepDatas.add(Float.valueOf(DateUtils2.minute2Hour(deep)));
        shallowSleepDatas.add(Float.valueOf(DateUtils2.minute2Hour(shallow)));
        // Each entry's label is currentDate moved back by its index in days: index 0 is today, and
        // index 2 is two days earlier.
        dates.add(DateUtils2.formatDateOfOffset(currentDate, -(shallowSleepDatas.size() - 1)));
        // A null record is stored as it is, and it is what later marks the day as empty in
        // setSleepStatisticsData.
        sleeps.add(sleepData);
    }

    private int getGoalSleepTime() {
        int birthYear = AppPreferences.getUserBirthYear();
        // Age is the current four-digit year minus the stored birth year; birthdays are not taken
        // into account. The returned goal is drawn as the chart's limit line.
        int age = Integer.valueOf(DateUtils2.getCurrentDate("yyyy")) - birthYear;
        int sleepGoalTime = HealthCalculator.getGoalSleepTimeOfAge(age);
        return sleepGoalTime;
    }

    /**
     * 设置睡眠统计数据
     *
     * @param index 选中的数据索引
     */
    private void setSleepStatisticsData(int index) {
        if (index < 0) {
            setNullSleepData();
        }
        currentSelectIndex = index;
        // The index comes from a chart x value, which matches a sleeps index only because the
        // lists were reversed together.
        SleepRecord sleepData = sleeps.get(index);
        if (sleepData == null) {
            setNullSleepData();
            // An empty day clears the text views and resets the distribution view to its default
            // labels.
            setSleepTimeDistribution(null);
            return;
        }

        int deep = sleepData.getDeep();
        int shallow = sleepData.getShallow();
        int total = deep + shallow;

        setSleepTimeDistribution(sleepData.getDetail());
        if (deep <= 0) {
            tvDeepSleepTimeHour.setText("-.-");
            tvDeepSleepTimeMinute.setText("-.-");
        } else {
            // Minutes are split into hours and remaining minutes, for example 135 deep minutes
            // shows as 2 and 15. A value of zero or below shows "-.-" instead.
            tvDeepSleepTimeHour.setText(String.valueOf(deep / 60));
            tvDeepSleepTimeMinute.setText(String.valueOf(deep % 60));
        }

        if (shallow <= 0) {
            tvLightSleepTimeHour.setText("-.-");
            tvLightSleepTimeMinute.setText("-.-");
        } else {
            tvLightSleepTimeHour.setText(String.valueOf(shallow / 60));
            tvLightSleepTimeMinute.setText(String.valueOf(shallow % 60));
        }

        if (total <= 0) {
            tvSleepTotalTimeHour.setText("-.-");
            tvSleepTotalTimeMinute.setText("-.-");
        } else {
            tvSleepTotalTimeHour.setText(String.valueOf(total / 60));
            tvSleepTotalTimeMinute.setText(String.valueOf(total % 60));
        }
    }

    private void setNullSleepData() {
        tvDeepSleepTimeHour.setText("-.-");
        tvDeepSleepTimeMinute.setText("-.-");
        tvLightSleepTimeHour.setText("-.-");
        tvLightSleepTimeMinute.setText("-.-");
        tvSleepTotalTimeHour.setText("-.-");
        tvSleepTotalTimeMinute.setText("-.-");
    }

    /**
     * 设置睡眠分布图
     *
     * @param distribution 睡眠分布值
     */
    private void setSleepTimeDistribution(String distribution) {
        if (!TextUtils.isEmpty(distribution)) {
            SleepDistributionData sleepDistributionData = JsonUtils.json2Bean(distribution,
                    SleepDistributionData.class);
            List<DeviceSleepDataInfo.DataBean.DetailBean> detail = sleepDistributionData != null
                    ? sleepDistributionData.getDetail() : null;
            // The view is updated only when the parsed JSON has at least one segment and the first
            // segment's total is positive. Otherwise the start and end labels and the view keep
            // whatever they showed before.
            if (detail != null
                    && detail.size() > 0
                    && detail.get(0).getTotal() > 0) {
                sleepTimeDistribution.setVisibility(View.VISIBLE);
                sleepTimeDistribution.setSleepTimeDistribution(sleepDistributionData);
                // The start time comes from the first segment and the end time from the last, so
                // the segments are expected in time order.
                tvSleepStartTime.setText(detail.get(0).getStart());
                tvSleepEndTimme.setText(detail.get(detail.size() - 1).getEnd());
            }
        } else {
            // With no distribution text, fixed 20:00 and 8:00 labels are shown and the view is
            // passed null.
            tvSleepStartTime.setText("20:00");
            tvSleepEndTimme.setText("8:00");
            sleepTimeDistribution.setSleepTimeDistribution(null);
        }
    }

}
