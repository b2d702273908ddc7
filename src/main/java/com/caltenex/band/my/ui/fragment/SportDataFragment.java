/*
 * Shows up to thirty recent days of step records as a scrollable bar chart, with the selected
 * day's figures in text views. After the lazy view init, getCurrentSportList fills three
 * index-aligned lists (steps, date labels, records) from newest to oldest, padding days without
 * records with empty entries. initSportChart then pads to at least nine bars, reverses all three
 * lists so the last index is today, and selects that index. Tapping a bar calls
 * setSportStatisticsData with that index, which stores it in currentSelectIndex, and a ShareEvent
 * opens the share screen for the stored record.
 */
package com.caltenex.band.my.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.db.dao.impl.SportRecordDaoImpl;
import com.caltenex.band.my.event.ShareEvent;
import com.caltenex.band.my.model.bean.SportShareDataInfo;
import com.caltenex.band.my.ui.activity.ShareActivity;
import com.caltenex.band.my.ui.base.BaseLazyMainFragment;
import com.caltenex.band.my.ui.widgets.AnlBarChart;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.HealthCalculator;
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
 * 运动数据
 *
 */
public class SportDataFragment extends BaseLazyMainFragment {

    @Bind(R.id.sport_chart)
    AnlBarChart sportChart;
    @Bind(R.id.tv_sport_today_steps)
    TextView tvSportTodaySteps;
    @Bind(R.id.tv_sport_add_precent)
    TextView tvSportAddPrecent;
    @Bind(R.id.tv_sport_today_distance)
    TextView tvSportTodayDistance;
    @Bind(R.id.tv_sport_today_calorie)
    TextView tvSportTodayCalorie;
    @Bind(R.id.tv_sport_today_time)
    TextView tvSportTodayTime;
    @Bind(R.id.tv_sport_today_distance_unit)
    TextView tvSportTodayDistanceUnit;

    /**
     * Largest step count among the loaded records; together with the user's goal it sets the
     * chart's top value.
     */
    private int maxStep = 0;//统计界面最大步数值
    /**
     * steps, dates and sports are parallel lists: entry i in each describes the same day, and a
     * null in sports marks a day without a record, whose step value is 0.
     */
    private List<Float> steps;
    private List<String> dates;
    private List<SportRecord> sports;
    /**
     * Index of the day shown in the text views, -1 until a non-negative index is shown; it is also
     * the record chosen for sharing.
     */
    private int currentSelectIndex = -1;
    /**
     * Taken as "today" for this view: all day offsets and date labels are measured from this
     * instant, fixed when the view is created.
     */
    private Date currentDate;

    public static SportDataFragment newInstance() {
        Bundle args = new Bundle();
        SportDataFragment fragment = new SportDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sport_data, container, false);
        currentDate = new Date();
        ButterKnife.bind(this, rootView);
        // Guarded so a recreated view does not register the same fragment twice; unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Fresh lists each time the view is created, so loading always starts from empty.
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
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        // Order matters: the lists must be filled newest first before initSportChart pads and
        // reverses them.
        getCurrentSportList();
        initSportChart();
    }

    /**
     * Delivered on the main thread; does nothing unless the selected index lies inside the record
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startShareActivity(ShareEvent event) {
        if(currentSelectIndex>=0&&currentSelectIndex<sports.size()) {
            Intent shareIntent = new Intent(getContext(), ShareActivity.class);
            shareIntent.putExtra("sport_data", new SportShareDataInfo(sports.get(currentSelectIndex)));
            startActivity(shareIntent);
        }
    }

    /**
     * 获取统计数据
     */
    private void getCurrentSportList() {
        SportRecordDaoImpl sportRecordDao = new SportRecordDaoImpl();
        List<SportRecord> sportDatas = sportRecordDao.getAllSpoertRecord();
        if (null != sportDatas && sportDatas.size() != 0) {
            int offset = 0;
            for (SportRecord resultSetSportData : sportDatas) {
                try {
                    // Whole days from the record's date to currentDate; a date that fails to parse
                    // is treated as today, offset 0.
                    offset = DateUtils2.daysBetween(resultSetSportData.getDate(),currentDate);
                } catch (ParseException e) {
                    LogUtils.e("----" + e.toString());
                    offset = 0;
                }
                // Records dated after currentDate are skipped.
                if (offset < 0) {
                    continue;
                }
                // At 30 days or more the lists are padded to exactly 30 entries and loading stops,
                // so any later records are never read.
                if (offset >= 30) {//只取近30天
                    addNullSportData(30);//30天后运动数据的日期为空
                    return;
                }
                // Pads with empty days so the record lands at index offset, i.e. days before
                // today. Example: with 3 entries and a record 5 days old, empty days fill indexes
                // 3 and 4 and the record goes to index 5. If offset is not above the current size,
                // nothing is padded and the record takes the next index.
                addNullSportData(offset);
                int stepInt = resultSetSportData.getSteps();
                addSportData(resultSetSportData);
                if (stepInt > maxStep) {
                    maxStep = stepInt;
                }
            }
        }else {
            // With no records, index -1 puts "-.-" placeholders in every field.
            setSportStatisticsData(currentSelectIndex);
        }
    }


    private void initSportChart() {
        sportChart.initChart();
        int xAxisTextColor = getContext().getResources().getColor(R.color.yellow);
        int limitLineColor = getContext().getResources().getColor(R.color.grey);
        int[] sportColors = new int[]{getContext().getResources().getColor(R.color.light_yellow)};
        int goalStep = AppPreferences.getUserGoalSteps();
        // Fewer than nine entries are padded with empty older days, matching the nine-bar visible
        // window set below.
        if (steps.size() < 9) {
            addNullSportData(9);
        }

        // Chart top is the larger of the best day and the goal, plus 10%: maxStep 8000 and goal
        // 10000 give 10000 + 1000 = 11000, so both the tallest bar and the goal line fit.
        float maxValue = maxStep > goalStep ? maxStep : goalStep;
        maxValue += maxValue / 10;
        sportChart.setMaxValue(maxValue);

        // All three lists are reversed together to keep them index-aligned; afterwards index 0 is
        // the oldest day and the last index is today, the order the chart plots.
        Collections.reverse(dates);
        Collections.reverse(steps);
        Collections.reverse(sports);

        sportChart.setData(dates, sportColors, xAxisTextColor, steps);
        sportChart.setLimitLine(goalStep, limitLineColor);
        sportChart.setVisibleXRangeMaximum(9);
        // Scrolls to the right end so the newest nine bars are in view.
        sportChart.moveViewToX(steps.size());
        //默认显示最近一天的统计数据
        int lastIndex = steps.size() - 1;
        // Highlights today's bar and shows its figures; if today has no record, placeholders
        // appear.
        sportChart.highlightValue(lastIndex, 0);
        setSportStatisticsData(lastIndex);
        sportChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Tapping the already selected bar changes nothing; the entry's x index is the
                // list index setSportStatisticsData expects.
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
     * Appends empty days until the lists hold offset entries; an offset at or below the current
     * size adds none.
     */
    private void addNullSportData(int offset) {
        int difference = offset - steps.size();
        for (int i = 0; i < difference; i++) {
            addSportData(null);
        }
    }

    /**
     * Appends one day to the end of all three lists; a null record counts as 0 steps. Its label is
     * currentDate shifted back by the new entry's index, so before the reversal entry i is dated i
     * days before today.
     */
    private void addSportData(SportRecord sportData) {
        float stepInt = 0;
        if (sportData != null)
            stepInt = sportData.getSteps();
        steps.add(stepInt);
        sports.add(sportData);
        dates.add(DateUtils2.formatDateOfOffset(currentDate, -(steps.size() - 1)));
    }

    /*
    * 选中的运动统计数据
    *
    * */
    private void setSportStatisticsData(int index) {
        // A negative index, such as the initial -1, shows placeholders and leaves the selection
        // unchanged.
        if (index < 0) {
            setNullSportData();
            return;
        }
        // Stored before the null check, so a day without a record still becomes the selected
        // index.
        currentSelectIndex = index;
        DecimalFormat df = new DecimalFormat("0.0");
        SportRecord selectedSport = sports.get(index);
        if(selectedSport==null){
            setNullSportData();
            return;
        }

        // The comparison day is the entry one index earlier, which after the reversal in
        // initSportChart is the older neighbouring day; index 0, the oldest, has none.
        int yesterdaySteps = 0;
        if (index == 0){
            yesterdaySteps = 0;
            tvSportAddPrecent.setText("-.-");
        }
        else {
            SportRecord yesterdaySport = sports.get(index - 1);
            if (yesterdaySport == null) {
                tvSportAddPrecent.setText("-.-");
                yesterdaySteps = 0;
            }
            else
                yesterdaySteps = yesterdaySport.getSteps();
        }
        int stepInt = selectedSport.getSteps();
        float calory = (float) selectedSport.getCalory();
        float distanceMeter = selectedSport.getDistance();
        // Time is derived from the step count alone by HealthCalculator; time and calories are
        // shown with one decimal.
        float time = HealthCalculator.getTimeOfStep(stepInt);
        tvSportTodaySteps.setText(String.valueOf(stepInt));
        tvSportTodayTime.setText(df.format(time));
        tvSportTodayCalorie.setText(df.format(calory));
        tvSportTodayDistance.setText(SportDistanceFormatter.formatSportDistance(distanceMeter));
        tvSportTodayDistanceUnit.setText(SportDistanceFormatter.getSportDistanceUnit(distanceMeter));
        // Zero or missing previous-day steps show "-.-" and avoid dividing by zero.
        if (yesterdaySteps <= 0) {
            tvSportAddPrecent.setText("-.-");
        } else {
            // A ratio to the previous day, not the growth: 5000 steps after 4000 gives (int)(5000
            // / 4000f * 100) = 125%, and the cast truncates any fraction.
            int addPrecent = (int) (stepInt / (yesterdaySteps * 1f) * 100);
            tvSportAddPrecent.setText(addPrecent + "%");
        }
    }

    private void setNullSportData() {
        tvSportAddPrecent.setText("-.-");
        tvSportTodayCalorie.setText("-.-");
        tvSportTodayDistance.setText("-.-");
        tvSportTodaySteps.setText("-.-");
        tvSportTodayTime.setText("-.-");
        // The unit label is the one the formatter picks for a distance of 1, since no real
        // distance is known.
        tvSportTodayDistanceUnit.setText(SportDistanceFormatter.getSportDistanceUnit(1));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the fields stay null until the view is created again.
        ButterKnife.unbind(this);
    }
}
