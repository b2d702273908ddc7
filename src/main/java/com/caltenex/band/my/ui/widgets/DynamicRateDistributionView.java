/*
 * Shows how minutes split across five levels, each with a progress bar and a minutes label, plus a
 * total line. setDynamicRateData first sets the sum of the values as the maximum of every bar,
 * then sets each bar to its own value. Each bar therefore shows its share of the total. The views
 * come from an inflated layout whose children are bound to the annotated fields.
 */
package com.caltenex.band.my.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;

public class DynamicRateDistributionView extends LinearLayout {
    @BindView(R.id.rate_light)
    ProgressBar rateLight;
    @BindView(R.id.tv_light_time)
    TextView tvLightTime;
    @BindView(R.id.rate_wight)
    ProgressBar rateWight;
    @BindView(R.id.tv_wight_time)
    TextView tvWightTime;
    @BindView(R.id.rate_aerobic)
    ProgressBar rateAerobic;
    @BindView(R.id.tv_aerobic_time)
    TextView tvAerobicTime;
    @BindView(R.id.rate_anaerobic)
    ProgressBar rateAnaerobic;
    @BindView(R.id.tv_anaerobic_time)
    TextView tvAnaerobicTime;
    @BindView(R.id.rate_max)
    ProgressBar rateMax;
    @BindView(R.id.tv_max_time)
    TextView tvMaxTime;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;

    /**
     * The shorter constructors pass null attributes and a default style of 0 to the full
     * constructor.
     */
    public DynamicRateDistributionView(Context context) {
        this(context, null);
    }

    public DynamicRateDistributionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicRateDistributionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.dynamic_rate_distribution, this);
        // Binding must follow inflation, because the ids are looked up among the views just added
        // to this layout.
        ButterKnife.bind(this);
    }

    /**
     * Null input, or fewer than five values, leaves the view unchanged. Values beyond the fifth
     * are added to the total but get no bar. For example, (10, 20, 30, 40, 0) gives a total of
     * 100, and the first bar shows 10 of 100.
     */
    public void setDynamicRateData(int... rate) {
        if (rate != null && rate.length >= 5) {
            // The maximum is set before any progress, because ProgressBar clamps progress to its
            // current maximum.
            setProgressMaxValue(rate);
            setRateValue(rateLight, tvLightTime, rate[0]);
            setRateValue(rateWight, tvWightTime, rate[1]);
            setRateValue(rateAerobic, tvAerobicTime, rate[2]);
            setRateValue(rateAnaerobic, tvAnaerobicTime, rate[3]);
            setRateValue(rateMax, tvMaxTime, rate[4]);
        }
    }

    private void setRateValue(ProgressBar rateProgress, TextView time, int timeValue) {
        // A negative value is shown as 0, both in the label and on the bar.
        if (timeValue < 0) {
            timeValue = 0;
        }
        time.setText(formatDynamicRateTime(timeValue));
        rateProgress.setProgress(timeValue);
    }

    /**
     * The total line reads prefix, then total, then the minute unit, and the same total becomes
     * the maximum of all five bars.
     */
    private void setProgressMaxValue(int[] rate) {
        String totalStr = CrpApplication.getContext().getString(R.string.dynamic_rate_total_time);
        int totalTime = getTotalDynamicRateTime(rate);
        String totalTimeText = totalStr + totalTime + CrpApplication.getContext().getString(R.string.time_minute);
        tvTotalTime.setText(totalTimeText);
        rateLight.setMax(totalTime);
        rateWight.setMax(totalTime);
        rateAerobic.setMax(totalTime);
        rateAnaerobic.setMax(totalTime);
        rateMax.setMax(totalTime);
    }

    /**
     * Sums every value passed. If all values are 0, every bar gets a maximum of 0 and shows empty.
     */
    private int getTotalDynamicRateTime(int... params) {
        int result = 0;
        for (int param : params) {
            result += param;
        }
        return result;
    }

    /**
     * For example, 15 becomes "15" followed by the localized minute string.
     */
    private String formatDynamicRateTime(int severTime) {
        return severTime + CrpApplication.getContext().getString(R.string.time_minute);
    }
}
