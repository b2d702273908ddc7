/*
 * Shows one stored dynamic heart-rate record: its start and end times, average rate, zone
 * distribution and a chart of per-sample rates. onCreate binds the views, sets up the title bar
 * and then calls initData. initData reads a record id from the launching intent and loads the
 * record through DynamicRateRecordDaoImpl. It finishes the activity when the id is negative, the
 * record is missing or its data string is empty. The chart samples are parsed from a JSON array in
 * the record's data field, and the chart marker is given the record's start date.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.DynamicRateRecord;
import com.caltenex.band.my.db.dao.impl.DynamicRateRecordDaoImpl;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.DynamicRateChart;
import com.caltenex.band.my.ui.widgets.DynamicRateChartMarker;
import com.caltenex.band.my.ui.widgets.DynamicRateDistributionView;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.HeartRateUtils;
import com.caltenex.band.my.utils.JsonUtils;
import com.caltenex.band.my.utils.LogUtils;

import java.util.Date;
import java.util.List;

public class DynamicRateDetailActivity extends CrpBaseActivity {

    /**
     * Intent extra key whose value must be a long; it is read with -1 as the default, so a missing
     * extra counts as invalid.
     */
    public static final String DYNAMIC_RATE_ID = "dynamic_rate_id";

    @BindView(R.id.tb_dynamic_rate_detail_title)
    TitleBar tbDynamicRateDetailTitle;
    @BindView(R.id.tv_dynamic_average_rate)
    TextView tvDynamicAverageRate;
    @BindView(R.id.tv_dynamic_rate_date)
    TextView tvDynamicRateDate;
    @BindView(R.id.dynamic_rate_chart)
    DynamicRateChart dynamicRateChart;
    @BindView(R.id.dynamic_rate_distribution)
    DynamicRateDistributionView dynamicRateDistribution;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rate_line)
    View rateLine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_rate_detail);
        ButterKnife.bind(this);
        // Both views are forced visible in code, whatever visibility the layout gives them.
        rateLine.setVisibility(View.VISIBLE);
        dynamicRateDistribution.setVisibility(View.VISIBLE);

        initTttle();
        initData();
    }

    private void initData() {
        long id = getIntent().getLongExtra(DYNAMIC_RATE_ID, -1);
        // Zero is accepted as an id; only negative values, including the -1 default, close the
        // screen.
        if (id < 0) {
            finish();
            return;
        }

        DynamicRateRecordDaoImpl dao = new DynamicRateRecordDaoImpl();
        DynamicRateRecord dynamicRateRecord = dao.queryDynamicRateOfId(id);
        // The DAO returns null when no record matches, and the screen then closes without filling
        // any view.
        if (dynamicRateRecord == null) {
            finish();
            return;
        }
        Date startDate = dynamicRateRecord.getStartDate();
        Date endDate = dynamicRateRecord.getEndDate();
        setRateMeasureDate(startDate, endDate);
        setAverageRate(dynamicRateRecord.getAverage());

        int lightCount = dynamicRateRecord.getLightCount();
        int wightCount = dynamicRateRecord.getWightCount();
        int aerobicCount = dynamicRateRecord.getAerobicCount();
        int anaerobicCount = dynamicRateRecord.getAnaerobicCount();
        int maxCount = dynamicRateRecord.getMaxCount();
        // Counts go in the order light, wight, aerobic, anaerobic, max, the same order as the bar
        // colors set on the chart.
        dynamicRateDistribution.setDynamicRateData(lightCount, wightCount, aerobicCount, anaerobicCount,
                maxCount);

        String data = dynamicRateRecord.getData();
        // TextUtils.isEmpty is true for both null and "", so either closes the screen after the
        // text and distribution have already been filled.
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }

        // Parses a JSON number array, so "[72.0,75.5]" becomes a two-element list of Float.
        List<Float> floatRates = JsonUtils.getListFromJSON(data, Float[].class);
        initDynamicRateChart(floatRates, startDate);
    }

    private void initTttle() {
        tbDynamicRateDetailTitle.setTitleContent(getString(R.string.rate_detail));
        tbDynamicRateDetailTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbDynamicRateDetailTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int leftSize) {
                finish();
            }
        });
    }

    /**
     * Calls initDynamicChart first, then sets colors, zone bounds and the marker, and passes the
     * samples in with setData last.
     */
    private void initDynamicRateChart(List<Float> data, Date startDate) {
        dynamicRateChart.initDynamicChart();

        int rateColorLight = getResources().getColor(R.color.rate_light);
        int rateColorWight = getResources().getColor(R.color.rate_wight);
        int rateColorAerobic = getResources().getColor(R.color.rate_aerobic);
        int rateColorAnaerobic = getResources().getColor(R.color.rate_anaerobic);
        int rateColorMax = getResources().getColor(R.color.rate_max);
        LogUtils.d("-- " + rateColorLight);
        // Five colors, one per zone: index 0 is light and index 4 is max, matching the
        // distribution count order.
        int[] barColors = new int[]{rateColorLight, rateColorWight,
                rateColorAerobic, rateColorAnaerobic,
                rateColorMax};
        dynamicRateChart.setBarColor(barColors);
        dynamicRateChart.setBarHighlightColor(getResources().getColor(R.color.red));

        // Zone bounds come from HeartRateUtils.getRateDegreeByAge and are passed to the chart
        // unchanged as its interval area.
        Float[] rateIntervalArea = HeartRateUtils.getRateDegreeByAge();
        dynamicRateChart.setIntervalArea(rateIntervalArea);

        DynamicRateChartMarker dynamicRateChartMarker = new DynamicRateChartMarker(this, R
                .layout
                .marker_dynamic_rate);
        dynamicRateChartMarker.setStartDate(startDate);
        dynamicRateChart.setMarkerView(dynamicRateChartMarker);

        dynamicRateChart.setData(data);
        // The chart is made visible only after its data is set.
        if (dynamicRateChart.getVisibility() != View.VISIBLE) {
            dynamicRateChart.setVisibility(View.VISIBLE);
        }
    }

    private void setAverageRate(int averageRate) {
        // Zero and above are shown as digits, so 0 gives "0"; any negative average shows the
        // data_fillers string instead.
        String rateText = averageRate >= 0 ? String.valueOf(averageRate) : getString(R.string.data_fillers);
        tvDynamicAverageRate.setText(rateText);
    }

    private void setRateMeasureDate(Date startDate, Date endDate) {
        // If either date is null, neither time label is written and both keep their layout text.
        // tvDynamicRateDate is not written here at all.
        if (startDate != null && endDate != null) {
            // Start and end use the same pattern, taken from the date_format_of_time string
            // resource.
            String DatePattern = getString(R.string.date_format_of_time);
            String startDateStr = DateUtils2.date2String(startDate, DatePattern);
            String endDateStr = DateUtils2.date2String(endDate, DatePattern);
            tvStartTime.setText(startDateStr);
            tvEndTime.setText(endDateStr);
        }
    }
}
