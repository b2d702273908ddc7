/*
 * Ties the views of a DynamicRateDetailFragment's layout to that fragment's fields, and clears
 * them again. The constructor looks up each id under the given root view and casts it to the
 * field's type. ButterKnife's required lookups throw if an id is missing, so a layout without any
 * of these six views fails at bind time. unbind nulls every field so the fragment keeps no
 * reference to a dropped view hierarchy, and it may run only once.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.DynamicRateChart;
import com.caltenex.band.my.ui.widgets.DynamicRateDistributionView;

public class DynamicRateDetailFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; set to null by unbind, which marks this binding as spent.
     */
    private DynamicRateDetailFragment target;

    @UiThread
    public DynamicRateDetailFragment_ViewBinding(DynamicRateDetailFragment target, View source) {
        this.target = target;

        target.tvDynamicAverageRate = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_average_rate, "field 'tvDynamicAverageRate'", TextView.class);
        target.dynamicRateChart = Utils.findRequiredViewAsType(source, R.id.dynamic_rate_chart, "field 'dynamicRateChart'", DynamicRateChart.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        // Bound as a plain View with no cast, because the field only needs View.
        target.rateLine = Utils.findRequiredView(source, R.id.rate_line, "field 'rateLine'");
        target.dynamicRateDistribution = Utils.findRequiredViewAsType(source, R.id.dynamic_rate_distribution, "field 'dynamicRateDistribution'", DynamicRateDistributionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicRateDetailFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDynamicAverageRate = null;
        target.dynamicRateChart = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.rateLine = null;
        target.dynamicRateDistribution = null;
    }
}
