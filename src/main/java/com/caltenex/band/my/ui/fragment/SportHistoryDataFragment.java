/*
 * Builds a 30-day history of daily step counts as a single-series bar chart, with steps, active
 * time, calories, distance and a change against the previous day for the selected bar. Records are
 * placed into three parallel lists by their day offset from currentDate, padded to 30, and
 * reversed so the newest day is last. The chart then opens on that newest day. The fragment
 * registers with the default EventBus while its view is created. When a share event arrives, it
 * opens the share screen for the record currently selected, if that day has one.
 */
package com.caltenex.band.my.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.db.dao.impl.SportRecordDaoImpl;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.event.SportShareEvent;
import com.caltenex.band.my.model.bean.SportShareDataInfo;
import com.caltenex.band.my.ui.activity.ShareActivity;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.ui.widgets.AnlBarChart;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.HealthCalculator;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.SportDistanceFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 往日运动数据
 */
public class SportHistoryDataFragment extends CrpBaseFragment {

    @BindView(R.id.sport_chart)
    AnlBarChart sportChart;

    @BindView(R.id.tv_sport_today_steps)
    TextView tvSportTodaySteps;
    @BindView(R.id.tv_sport_today_time)
    TextView tvSportTodayTime;
    @BindView(R.id.tv_sport_add_precent)
    TextView tvSportAddPrecent;
    @BindView(R.id.tv_sport_today_calorie)
    TextView tvSportTodayCalorie;
    @BindView(R.id.tv_sport_today_distance)
    TextView tvSportTodayDistance;
    @BindView(R.id.tv_sport_today_distance_unit)
    TextView tvSportTodayDistanceUnit;

    /**
     * Step count per day as floats for the chart; zero for days without a record.
     */
    private List<Float> steps;
    private List<String> dates;
    /**
     * Records matching each bar, or null for padded days; both the statistics and the share action
     * read the selected entry from here.
     */
    private List<SportRecord> sports;

    /**
     * Highest step count found while loading; used with the step goal to size the y-axis.
     */
    private int maxStep = 0;

    private Date currentDate;

    /**
     * Selected bar index, or -1 before any selection; startShareActivity relies on it to find the
     * record to share.
     */
    private int currentSelectIndex = -1;


    public static SportHistoryDataFragment newInstance() {

        Bundle args = new Bundle();

        SportHistoryDataFragment fragment = new SportHistoryDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sport_history_data, container, false);
        currentDate = new Date();
        ButterKnife.bind(this, rootView);
        // Unregistration happens in onDestroy, not onDestroyView.
        EventBus.getDefault().register(this);
        steps = new ArrayList<>();
        dates = new ArrayList<>();
        sports = new ArrayList<>();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getCurrentSportList();
        initSportChart();

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startShareActivity(SportShareEvent event) {
        // Bounds and null checks mean a share event with no selection, or on a day without data,
        // is ignored.
        if (currentSelectIndex >= 0 && currentSelectIndex < sports.size()
                && sports.get(currentSelectIndex) != null) {
            Intent intent = new Intent(getContext(), ShareActivity.class);
            SportShareDataInfo sportShareDataInfo = new SportShareDataInfo(sports.get(currentSelectIndex));
            intent.putExtra("sport_data", sportShareDataInfo);
            startActivity(intent);
        }
    }

    /**
     * 获取当前往日可以显示的运动数据
     */
    private void getCurrentSportList() {
        SportRecordDaoImpl sportRecordDao = new SportRecordDaoImpl();
        List<SportRecord> sportRecords = sportRecordDao.getAllSpoertRecord();
        if (sportRecords == null || sportRecords.size() == 0) {
            // With no records, currentSelectIndex is still -1, so this only resets the labels to
            // "-.-".
            setSportStatisticsData(currentSelectIndex);
            return;
        }

        // Same slot rule as the sleep history: null days are padded up to the record's offset,
        // then the record is appended. A negative offset is skipped, and an offset of 30 or more
        // fills to 30 and stops the loop.
        for (SportRecord item : sportRecords) {
            int numberDays = 0;
            try {
                numberDays = DateUtils2.daysBetween(item.getDate(), currentDate);
            } catch (ParseException e) {
                // On a parse failure, numberDays stays 0 and the record is placed as today.
                LogUtils.e("----" + e.toString());
            }
            if (numberDays < 0) {
                continue;
            } else if (numberDays >= 30) {
                addNullSportData(30);
                break;
            } else {
                addNullSportData(numberDays);
                int currentSteps = item.getSteps();
                addSportData(item);
                if (currentSteps > maxStep) {
                    maxStep = currentSteps;
                }
            }

        }
    }

    /**
     * 初始化和设置柱形图
     */
    private void initSportChart() {
        sportChart.initChart();
        int yellow = getContext().getResources().getColor(R.color.yellow);
        int grey = getContext().getResources().getColor(R.color.grey);
        int[] colors = new int[]{getContext().getResources().getColor(R.color.light_yellow)};


        int stepGoal = AppPreferences.getUserGoalSteps();

        if (steps.size() < 30) {
            addNullSportData(30);
        }

        // The y-axis top is 110% of the larger of the best day and the goal; for example, a goal
        // of 10000 with maxStep 8000 gives 11000.
        if (maxStep > stepGoal) {
            sportChart.setMaxValue(maxStep + maxStep / 10F);
        } else {
            sportChart.setMaxValue(stepGoal + stepGoal / 10F);
        }
        //颠倒集合顺序
        Collections.reverse(dates);
        Collections.reverse(steps);
        Collections.reverse(sports);

        sportChart.setData(dates, colors, yellow, steps);

        sportChart.setLimitLine(stepGoal, grey);

        sportChart.setVisibleXRangeMaximum(9);

        // Opens on the newest day, selects it and fills the labels from it.
        sportChart.moveViewToX(steps.size());
        int moveIndex = steps.size() - 1;
        sportChart.highlightValue(moveIndex, 0);
        setSportStatisticsData(moveIndex);

        sportChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Selecting the bar that is already current is ignored.
                if (e.getXIndex() != currentSelectIndex) {
                    setSportStatisticsData(e.getXIndex());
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
    private void addNullSportData(int days) {
        // Appends empty days until the list holds `days` entries; it never removes entries.
        int addDays = days - steps.size();
        if (addDays > 0) {
            for (int i = 0; i < addDays; i++) {
                addSportData(null);
            }
        }
    }

    /**
     * 把数据运动数据添加到各自的集合中
     */
    private void addSportData(SportRecord sportRecord) {
        float dataSteps = 0;
        if (sportRecord != null) {
            dataSteps = sportRecord.getSteps();
        }
        steps.add(dataSteps);
        sports.add(sportRecord);
        // The date label is currentDate shifted back by the new entry's position; the first entry
        // is today and the second is yesterday.
        dates.add(DateUtils2.formatDateOfOffset(currentDate, -(steps.size() - 1)));
    }

    /**
     * 根据所选的日期 设置对应的日期情况
     */
    private void setSportStatisticsData(int index) {
        if (index < 0) {
            setNullSportData();
            return;
        }
        // Stored before the null check, so a day without a record still counts as selected, and
        // startShareActivity then does nothing for it.
        currentSelectIndex = index;
        DecimalFormat df = new DecimalFormat("0.0");
        SportRecord sportRecord = sports.get(index);
        if (sportRecord == null) {
            setNullSportData();
        } else {
            int nyDaySteps = 0;
            // Because the lists are reversed, index - 1 is the day before; the oldest bar, or a
            // day after an empty one, has no previous value to compare with.
            if (index == 0) {
                tvSportAddPrecent.setText("-.-");
            } else {
                SportRecord sportRecordNyDay = sports.get(index - 1);
                if (sportRecordNyDay == null) {
                    tvSportAddPrecent.setText("-.-");
                } else {
                    nyDaySteps = sportRecordNyDay.getSteps();
                }
            }
            int todaySteps = sportRecord.getSteps();
            float todayCalorie = sportRecord.getCalory();
            float todayDistance = sportRecord.getDistance();
            // Active time is estimated from the step count by HealthCalculator and shown with one
            // decimal.
            float todayTime = HealthCalculator.getTimeOfStep(todaySteps);

            tvSportTodaySteps.setText(String.valueOf(todaySteps));
            tvSportTodayTime.setText(df.format(todayTime));
            tvSportTodayCalorie.setText(df.format(todayCalorie));
            tvSportTodayDistance.setText(SportDistanceFormatter.formatSportDistance(todayDistance));
            tvSportTodayDistanceUnit.setText(SportDistanceFormatter.getSportDistanceUnit(todayDistance));

            // A zero or missing previous day leaves nyDaySteps at 0, so the percentage shows "-.-"
            // instead of dividing by zero.
            if (nyDaySteps <= 0) {
                tvSportAddPrecent.setText("-.-");
            } else {
                // Shows today's steps as a whole-number percentage of the previous day's; for
                // example, 6000 after 4000 gives (int)(1.5 * 100) = "150%".
                tvSportAddPrecent.setText((int) ((todaySteps / (nyDaySteps * 1.0f)) * 100) + "%");
            }
        }


    }

    /**
     * 把今日步数、时间、卡路里和距离设置为-.-
     */
    private void setNullSportData() {
        tvSportAddPrecent.setText("-.-");
        tvSportTodayCalorie.setText("-.-");
        tvSportTodayDistance.setText("-.-");
        tvSportTodaySteps.setText("-.-");
        tvSportTodayTime.setText("-.-");
        // The unit label is still set from a fixed distance of 1, so a unit shows next to the
        // "-.-" distance.
        tvSportTodayDistanceUnit.setText(SportDistanceFormatter.getSportDistanceUnit(1F));
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
