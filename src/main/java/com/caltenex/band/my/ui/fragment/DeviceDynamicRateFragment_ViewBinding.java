/*
 * Butter Knife binding for the dynamic-rate fragment. The constructor resolves each bound field by
 * id in the inflated view, casting it to the field's type. It wires a debounced click on
 * ll_dynamic_rate_data to the fragment's no-argument onClick(). unbind nulls those fields and
 * detaches the listener.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.DynamicRateChart;
import com.caltenex.band.my.ui.widgets.DynamicRateDistributionView;

public class DeviceDynamicRateFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private DeviceDynamicRateFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewDynamicRateData;

  @UiThread
  public DeviceDynamicRateFragment_ViewBinding(final DeviceDynamicRateFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails when the id is missing or the view has the wrong type; the quoted string names the
    // field in the error message.
    target.ivDynamicRateMeasure = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_rate_measure, "field 'ivDynamicRateMeasure'", ImageView.class);
    target.tvAverageRate = Utils.findRequiredViewAsType(source, R.id.tv_average_rate, "field 'tvAverageRate'", TextView.class);
    target.tvRateMeasure = Utils.findRequiredViewAsType(source, R.id.tv_rate_measure, "field 'tvRateMeasure'", TextView.class);
    target.dynamicRateChart = Utils.findRequiredViewAsType(source, R.id.dynamic_rate_chart, "field 'dynamicRateChart'", DynamicRateChart.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.dynamicRateDistribution = Utils.findRequiredViewAsType(source, R.id.dynamic_rate_distribution, "field 'dynamicRateDistribution'", DynamicRateDistributionView.class);
    target.rateLine = Utils.findRequiredView(source, R.id.rate_line, "field 'rateLine'");
    target.scvDynamicRate = Utils.findRequiredViewAsType(source, R.id.scv_dynamic_rate, "field 'scvDynamicRate'", ScrollView.class);
    // This view has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.ll_dynamic_rate_data, "method 'onClick'");
    viewDynamicRateData = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDynamicRateFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDynamicRateMeasure = null;
    target.tvAverageRate = null;
    target.tvRateMeasure = null;
    target.dynamicRateChart = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.dynamicRateDistribution = null;
    target.rateLine = null;
    target.scvDynamicRate = null;

    // The listener is detached so the view no longer calls into the fragment.
    viewDynamicRateData.setOnClickListener(null);
    viewDynamicRateData = null;
  }
}
