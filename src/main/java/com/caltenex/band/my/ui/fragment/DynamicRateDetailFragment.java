/*
 * Shows one dynamic heart rate record: start and end time, average rate, time in five rate zones,
 * and a chart of the sampled rates. initView shows the empty state when there is no record.
 * Otherwise it sets the host title, reveals the separator and distribution views, and calls
 * showData. showData formats the times and the average and passes the five zone counts to
 * DynamicRateDistributionView. It then parses the record's JSON sample data into a list and hands
 * it to DynamicRateChart, together with zone colors, age-based zone boundaries from HeartRateUtils
 * and a marker carrying the start date.
 */
package com.caltenex.band.my.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.DynamicRateRecord;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.HeartRateUtils;
import com.caltenex.band.my.utils.JsonUtils;
import com.caltenex.band.my.ui.activity.UserHistoryDataActivity;
import com.caltenex.band.my.ui.base.BaseFragment;
import com.caltenex.band.my.ui.widgets.DynamicRateChart;
import com.caltenex.band.my.ui.widgets.DynamicRateChartMarker;
import com.caltenex.band.my.ui.widgets.DynamicRateDistributionView;

import java.util.Date;
import java.util.List;

public class DynamicRateDetailFragment extends BaseFragment {
    @BindView(R.id.tv_dynamic_average_rate)
    TextView tvDynamicAverageRate;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.dynamic_rate_chart)
    DynamicRateChart dynamicRateChart;
    @BindView(R.id.dynamic_rate_distribution)
    DynamicRateDistributionView dynamicRateDistribution;
    @BindView(R.id.rate_line)
    View rateLine;
    /**
     * Null when the no-arg constructor was used, which leads initView to onDataEmpty.
     */
    private DynamicRateRecord dynamicRateData;

    public static DynamicRateDetailFragment newInstance(DynamicRateRecord dynamicRateData) {
        return new DynamicRateDetailFragment(dynamicRateData);
    }

    public DynamicRateDetailFragment() {
    }

    public DynamicRateDetailFragment(DynamicRateRecord dynamicRateData) {
        this.dynamicRateData = dynamicRateData;
    }

    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_dynamic_rate_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (dynamicRateData == null) {
            onDataEmpty();
        } else {
            setActivityTitle();
            // Made visible only in the branch with a record; the empty branch leaves both as they
            // were inflated.
            rateLine.setVisibility(View.VISIBLE);
            dynamicRateDistribution.setVisibility(View.VISIBLE);
            showData();
        }
    }

    private void setActivityTitle() {
        UserHistoryDataActivity activity = (UserHistoryDataActivity) getActivity();
        activity.setHeaderTitle(getString(R.string.heart_rate_detail));
    }

    private void showData() {
        Date startDate = dynamicRateData.getStartDate();
        Date endDate = dynamicRateData.getEndDate();
        showTimeRange(startDate, endDate);

        int averageRate = dynamicRateData.getAverage();
        showAverageRate(averageRate);

        // The five counts go in light, wight, aerobic, anaerobic, max order, the same order as the
        // five bar colors in showChart.
        int lightExerciseTime = dynamicRateData.getLightCount();
        int fatburningExerciseTime = dynamicRateData.getWightCount();
        int cardioExerciseTime = dynamicRateData.getAerobicCount();
        int anaerobicExerciseTime = dynamicRateData.getAnaerobicCount();
        int maxExerciseEnduranceTime = dynamicRateData.getMaxCount();
        dynamicRateDistribution.setDynamicRateData(lightExerciseTime,
                fatburningExerciseTime,
                cardioExerciseTime,
                anaerobicExerciseTime,
                maxExerciseEnduranceTime);

        // Parsed as a JSON array of floats; for example "[72, 85.5]" gives two samples for the
        // chart.
        List<Float> xAxisValues = JsonUtils.jsonToList(dynamicRateData.getData(), Float[].class);
        showChart(xAxisValues, startDate);
    }

    private void showChart(List<Float> xAxisValues, Date startDate) {
        // The chart is set up and given colors, zone boundaries and its marker before setData
        // receives the samples.
        dynamicRateChart.setupChart();
        int[] barColor = new int[]{getResources().getColor(R.color.rate_light),
                getResources().getColor(R.color.rate_wight),
                getResources().getColor(R.color.rate_aerobic),
                getResources().getColor(R.color.rate_anaerobic),
                getResources().getColor(R.color.rate_max)};
        dynamicRateChart.setBarColor(barColor);
        dynamicRateChart.setBarHighlightColor(getResources().getColor(R.color.red));
        // Uses the same age-based zone values that the blood pressure detail screen prints as
        // labels.
        dynamicRateChart.setIntervalArea(HeartRateUtils.getRateDegreeByAge());

        DynamicRateChartMarker chartMarker = new DynamicRateChartMarker(getContext(), R.layout.marker_dynamic_rate);
        chartMarker.setStartDate(startDate);
        dynamicRateChart.setMarkerView(chartMarker);
        dynamicRateChart.setData(xAxisValues);

        // The chart is revealed only after its data is set.
        if (dynamicRateChart.getVisibility() != View.VISIBLE) {
            dynamicRateChart.setVisibility(View.VISIBLE);
        }
    }

    private void showAverageRate(int averageRate) {
        String averageRateValue;
        // Only negative averages show the placeholder; an average of 0 is shown as "0".
        if (averageRate < 0) {
            averageRateValue = getString(R.string.data_fillers);
        } else {
            averageRateValue = String.valueOf(averageRate);
        }

        tvDynamicAverageRate.setText(averageRateValue);
    }

    private void showTimeRange(Date startTime, Date endTime) {
        // If either date is missing, neither label is changed, so the screen never shows only one
        // end of the range.
        if (startTime == null || endTime == null) {
            return;
        }

        // Both times use the one pattern taken from a string resource, so the format can differ by
        // locale.
        String timeFormat = getString(R.string.date_format_of_time);
        String startTimeValue = DateUtils2.date2String(startTime, timeFormat);
        String endTimeValue = DateUtils2.date2String(endTime, timeFormat);

        tvStartTime.setText(startTimeValue);
        tvEndTime.setText(endTimeValue);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null, so no later call may touch them.
        unbinder.unbind();
    }
}
