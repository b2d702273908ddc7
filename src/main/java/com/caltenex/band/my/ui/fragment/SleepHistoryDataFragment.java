/*
 * Builds a 30-day history of past sleep records and shows it as a stacked deep-sleep and
 * light-sleep bar chart, with hour and minute totals and a sleep-time distribution for the
 * selected day. onLazyInitView first loads every stored record into four parallel lists, indexed
 * by how many days before currentDate each entry falls. It then pads the lists to 30 entries,
 * reverses them so the oldest day comes first, and hands them to the chart. The chart starts
 * scrolled to the newest bar with that bar highlighted. Tapping another bar re-renders the
 * statistics from the matching entry in sleeps.
 */
package com.caltenex.band.my.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.db.dao.impl.SleepRecordDaoImpl;
import com.caltenex.band.my.entity.SleepRecord;
import com.caltenex.band.my.model.bean.DeviceSleepDataInfo;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.ui.widgets.AnlBarChart;
import com.caltenex.band.my.ui.widgets.sleepview.SleepTimeDistributionView;
import com.caltenex.band.my.ui.widgets.sleepview.bean.SleepTimeDistributionInfo;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.HealthCalculator;
import com.caltenex.band.my.utils.JsonUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.SleepTimeUtils;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 往日睡眠数据
 */
public class SleepHistoryDataFragment extends CrpBaseFragment {

    @BindView(R.id.sleep_chart)
    AnlBarChart sleepChart;

    @BindView(R.id.tv_sleep_total_time_hour)
    TextView tvSleepTotalTimeHour;
    @BindView(R.id.tv_sleep_total_time_minute)
    TextView tvSleepTotalTimeMinute;
    @BindView(R.id.tv_deep_sleep_time_hour)
    TextView tvDeepSleepTimeHour;
    @BindView(R.id.tv_deep_sleep_time_minute)
    TextView tvDeepSleepTimeMinute;
    @BindView(R.id.tv_light_sleep_time_hour)
    TextView tvLightSleepTimeHour;
    @BindView(R.id.tv_light_sleep_time_minute)
    TextView tvLightSleepTimeMinute;

    @BindView(R.id.sleep_time_distribution)
    SleepTimeDistributionView sleepTimeDistribution;
    @BindView(R.id.tv_sleep_start_time)
    TextView tvSleepStartTime;
    @BindView(R.id.tv_sleep_end_timme)
    TextView tvSleepEndTimme;

    /**
     * Deep-sleep length per day in hours, as returned by minute2Hour; zero for days without a
     * record.
     */
    private List<Float> deepSleepDatas;
    private List<Float> shallowSleepDatas;
    /**
     * Date labels kept in step with the value lists; each label is formatted from currentDate
     * shifted back by the entry's position before reversal.
     */
    private List<String> dates;
    /**
     * Source records matching each chart entry, or null for padded days; setSleepStatisticsData
     * reads minute values from here, not from the hour lists.
     */
    private List<SleepRecord> sleeps;

    /**
     * Largest deep-plus-light total seen, in hours; initSleepChart compares it with the sleep goal
     * to size the y-axis.
     */
    private float maxSleep = 0;

    /**
     * Fixed once per view creation, so every day offset and date label in this fragment is
     * measured from the same instant.
     */
    private Date currentDate;
    /**
     * Index of the bar whose statistics are shown; -1 until the first highlight, and used to skip
     * re-rendering when the same bar is selected again.
     */
    private int currentSelectIndex = -1;


    public static SleepHistoryDataFragment newInstance() {

        Bundle args = new Bundle();

        SleepHistoryDataFragment fragment = new SleepHistoryDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sleep_history_data, container, false);
        // Set before any data loading because both the day-offset calculation and the date labels
        // depend on it.
        currentDate = new Date();

        ButterKnife.bind(this, rootView);

        // Lists are recreated with the view, so a new view starts from empty lists before
        // onLazyInitView fills them.
        deepSleepDatas = new ArrayList<>();
        shallowSleepDatas = new ArrayList<>();
        dates = new ArrayList<>();
        sleeps = new ArrayList<>();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Loading must come first: initSleepChart pads, reverses and plots whatever these lists
        // hold at this point.
        getCurrentSleepRecordList();
        initSleepChart();
    }


    /**
     * 获取当前往日可以显示的睡眠数据
     */
    private void getCurrentSleepRecordList() {
        SleepRecordDaoImpl sleepRecordDao = new SleepRecordDaoImpl();
        List<SleepRecord> sleepRecords = sleepRecordDao.getAllSleepRecord();
        if (sleepRecords == null || sleepRecords.size() == 0) {
            setNullSleepData();
            return;
        }

        // Each record's day offset chooses its slot. Missing days before it are filled with nulls,
        // then the record is appended, so slot i holds the day i days before now. If a record's
        // offset is already below the list size, nothing is padded and it is appended at the next
        // free slot.
        for (SleepRecord item : sleepRecords) {
            int numberDays = 0;
            try {
                // If the date fails to parse, numberDays stays 0 and the record is treated as
                // today's.
                numberDays = DateUtils2.daysBetween(item.getDate(), currentDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Future-dated records (negative offset) are skipped.
            if (numberDays < 0) {
                continue;
            } else if (numberDays >= 30) {
                addNullSleepData(30);
                break;
            } else {
                addNullSleepData(numberDays);
                float sleepTime = 0;
                try {
                    // If conversion throws, sleepTime stays 0 and the record still gets its bar,
                    // but it does not affect maxSleep.
                    sleepTime = DateUtils2.minute2Hour(item.getDeep() + item.getShallow());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (maxSleep < sleepTime) {
                    maxSleep = sleepTime;
                }
                addSleepData(item);
            }

        }
    }


    /**
     * 初始化和设置柱形图
     */
    private void initSleepChart() {
        sleepChart.initChart();

        int grey = getContext().getResources().getColor(R.color.grey);
        int deepSleepColor = getContext().getResources().getColor(R.color.sleep_chart_deep_bar_color);
        int shallowSleepColor = getContext().getResources().getColor(R.color.sleep_chart_shallow_bar_color);

        int purple = getContext().getResources().getColor(R.color.purple);

        int[] colors = new int[]{deepSleepColor, shallowSleepColor};

        int sleepTimeGoal = getGoalSleepTime();

        // Guarantees 30 bars even when records stopped short of 30 days, or when there were none
        // at all.
        if (shallowSleepDatas.size() < 30) {
            addNullSleepData(30);
        }

        // The y-axis top is the larger of the longest night and the goal, plus 10%; for example, a
        // goal of 8 with maxSleep 6 gives 8.8.
        if (maxSleep > sleepTimeGoal) {
            sleepChart.setMaxValue(maxSleep + maxSleep / 10F);
        } else {
            sleepChart.setMaxValue(sleepTimeGoal + sleepTimeGoal / 10F);
        }

        //颠倒集合顺序
        Collections.reverse(dates);
        // Reversed together so the lists stay aligned: after this, index 0 is the oldest day and
        // the last index is currentDate.
        Collections.reverse(deepSleepDatas);
        Collections.reverse(shallowSleepDatas);
        Collections.reverse(sleeps);

        sleepChart.setData(dates, colors, purple, deepSleepDatas, shallowSleepDatas);

        sleepChart.setLimitLine(sleepTimeGoal, grey);

        // Shows at most nine bars at a time; the rest are reached by scrolling.
        sleepChart.setVisibleXRangeMaximum(9);

        // Scrolls to the right end and selects the newest day, which after the reversal is the
        // last index.
        sleepChart.moveViewToX(shallowSleepDatas.size());
        int moveIndex = shallowSleepDatas.size() - 1;
        sleepChart.highlightValue(moveIndex, 0);
        setSleepStatisticsData(moveIndex);

        sleepChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Re-selecting the bar already shown is ignored, so the labels and the
                // distribution view are not rebuilt.
                if (e.getXIndex() != currentSelectIndex) {
                    setSleepStatisticsData(e.getXIndex());
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * 补空null数据
     */
    private void addNullSleepData(int days) {
        // Pads with empty days only until the list reaches `days` entries; if it already has that
        // many or more, nothing is added. For example, size 3 and days 5 adds two entries.
        int addDays = days - shallowSleepDatas.size();
        if (addDays > 0) {
            for (int i = 0; i < addDays; i++) {
                addSleepData(null);
            }
        }
    }

    /**
     * 把睡眠数据添加到各自的集合中
     */
    private void addSleepData(SleepRecord sleepRecord) {
        // A null record becomes zero deep and light sleep, so empty days still take a slot on the
        // chart.
        int dataOfDeepSleep = 0;
        int dataOfShallowSleep = 0;
        if (sleepRecord != null) {
            dataOfDeepSleep = sleepRecord.getDeep();
            dataOfShallowSleep = sleepRecord.getShallow();
        }

        deepSleepDatas.add(DateUtils2.minute2Hour(dataOfDeepSleep));
        shallowSleepDatas.add(DateUtils2.minute2Hour(dataOfShallowSleep));
        // The offset comes from the size after the append; for example, the fourth entry (size 4)
        // gets the date three days before currentDate.
        dates.add(DateUtils2.formatDateOfOffset(currentDate, -(shallowSleepDatas.size() - 1)));
        if (sleepRecord != null) {
            sleeps.add(sleepRecord);
        } else {
            sleeps.add(null);
        }
    }

    /**
     * 获取用户目标睡眠时间
     */
    private int getGoalSleepTime() {
        int year = AppPreferences.getUserBirthYear();
        // Age is the current calendar year minus the stored birth year, ignoring month and day;
        // the calculator turns that age into the goal drawn as the limit line.
        return HealthCalculator.getGoalSleepTimeOfAge(Integer.valueOf(DateUtils2.getCurrentDate("yyyy")) - year);
    }

    /**
     * 根据所选的日期 设置对应的日期情况
     */
    private void setSleepStatisticsData(int index) {
        if (index < 0) {
            setNullSleepData();
        }
        currentSelectIndex = index;
        // The index refers to the reversed lists, so it matches the x index of the chart bar.
        SleepRecord sleepRecord = sleeps.get(index);
        if (sleepRecord == null) {
            setNullSleepData();
            setSleepTimeDistribution(null);
        } else {
            int deepSleep = sleepRecord.getDeep();
            int shallowSleep = sleepRecord.getShallow();
            int totalSleep = deepSleep + shallowSleep;
            setSleepTimeDistribution(sleepRecord.getDetail());

            // Zero or negative durations show "-.-" instead of "0".
            if (deepSleep <= 0) {
                tvDeepSleepTimeHour.setText("-.-");
                tvDeepSleepTimeMinute.setText("-.-");
            } else {
                // Minutes are split into whole hours and remaining minutes; for example, 135
                // becomes "2" and "15".
                tvDeepSleepTimeHour.setText(String.valueOf(deepSleep / 60));
                tvDeepSleepTimeMinute.setText(String.valueOf(deepSleep % 60));
            }

            if (shallowSleep <= 0) {
                tvLightSleepTimeHour.setText("-.-");
                tvLightSleepTimeMinute.setText("-.-");
            } else {
                tvLightSleepTimeHour.setText(String.valueOf(shallowSleep / 60));
                tvLightSleepTimeMinute.setText(String.valueOf(shallowSleep % 60));
            }

            if (totalSleep <= 0) {
                tvSleepTotalTimeHour.setText("-.-");
                tvSleepTotalTimeMinute.setText("-.-");
            } else {
                tvSleepTotalTimeHour.setText(String.valueOf(totalSleep / 60));
                tvSleepTotalTimeMinute.setText(String.valueOf(totalSleep % 60));
            }
        }

    }


    /**
     * 把总睡眠，深睡和浅睡时间设置为空
     */
    private void setNullSleepData() {

        tvDeepSleepTimeHour.setText("-.-");
        tvDeepSleepTimeMinute.setText("-.-");
        tvLightSleepTimeHour.setText("-.-");
        tvLightSleepTimeMinute.setText("-.-");
        tvSleepTotalTimeHour.setText("-.-");
        tvSleepTotalTimeMinute.setText("-.-");


    }

    /**
     * 睡眠分布情况
     */
    private void setSleepTimeDistribution(String sleepData) {
        LogUtils.d("sleep data: " + sleepData);
        // The record's detail string is JSON; the distribution is drawn only if it parses, has at
        // least one segment and the first segment's total is above zero.
        if (!TextUtils.isEmpty(sleepData)) {
            SleepTimeDistributionInfo sleepTimeDistributionInfo =
                    JsonUtils.json2Bean(sleepData, SleepTimeDistributionInfo.class);
            List<DeviceSleepDataInfo.DataBean.DetailBean> detailBeanList =
                    sleepTimeDistributionInfo != null ? sleepTimeDistributionInfo.getDetail() : null;
            if (detailBeanList != null && detailBeanList.size() > 0) {
                if (detailBeanList.get(0).getTotal() > 0) {
                    sleepTimeDistribution.setVisibility(View.VISIBLE);
                    sleepTimeDistribution.setSleepTimeDistribution(sleepTimeDistributionInfo);
                    // The start time comes from the first segment, and SleepTimeUtils derives the
                    // end time from the whole segment list.
                    tvSleepStartTime.setText(detailBeanList.get(0).getStart());
                    tvSleepEndTimme.setText(SleepTimeUtils.getSleepEndTime(detailBeanList));
                    return;
                }
            }
        }
        // Reached for empty, unparsable or zero-total detail: shows default start and end labels
        // and gives the view a null distribution.
        tvSleepStartTime.setText("20:00");
        tvSleepEndTimme.setText(getString(R.string.now));
        sleepTimeDistribution.setSleepTimeDistribution(null);
    }


}
