/*
 * Looks up the eight views of a DynamicRateDetailActivity by id inside a root view and stores them
 * in the activity's fields, then sets them back to null on unbind. The one-argument constructor
 * searches the window's decor view. The binding holds its target until unbind, and a second unbind
 * throws.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.DynamicRateChart;
import com.caltenex.band.my.ui.widgets.DynamicRateDistributionView;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class DynamicRateDetailActivity_ViewBinding implements Unbinder {
  private DynamicRateDetailActivity target;

  @UiThread
  public DynamicRateDetailActivity_ViewBinding(DynamicRateDetailActivity target) {
    // The decor view is the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicRateDetailActivity_ViewBinding(DynamicRateDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not the stated type; the quoted text
    // names the field in that message.
    target.tbDynamicRateDetailTitle = Utils.findRequiredViewAsType(source, R.id.tb_dynamic_rate_detail_title, "field 'tbDynamicRateDetailTitle'", TitleBar.class);
    target.tvDynamicAverageRate = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_average_rate, "field 'tvDynamicAverageRate'", TextView.class);
    target.tvDynamicRateDate = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_rate_date, "field 'tvDynamicRateDate'", TextView.class);
    target.dynamicRateChart = Utils.findRequiredViewAsType(source, R.id.dynamic_rate_chart, "field 'dynamicRateChart'", DynamicRateChart.class);
    target.dynamicRateDistribution = Utils.findRequiredViewAsType(source, R.id.dynamic_rate_distribution, "field 'dynamicRateDistribution'", DynamicRateDistributionView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // rateLine is declared as a plain View, so it is found without a type check.
    target.rateLine = Utils.findRequiredView(source, R.id.rate_line, "field 'rateLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicRateDetailActivity target = this.target;
    // Clearing target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer refers to its views after unbind.
    target.tbDynamicRateDetailTitle = null;
    target.tvDynamicAverageRate = null;
    target.tvDynamicRateDate = null;
    target.dynamicRateChart = null;
    target.dynamicRateDistribution = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rateLine = null;
  }
}
