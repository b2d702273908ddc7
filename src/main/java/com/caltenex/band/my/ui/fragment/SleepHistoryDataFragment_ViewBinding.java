/*
 * Connects the sleep history fragment's annotated fields to the views in its inflated layout and
 * later disconnects them. The constructor looks up each of the ten views by id and type. unbind
 * sets the same fields back to null and can be called only once per binding.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.AnlBarChart;
import com.caltenex.band.my.ui.widgets.sleepview.SleepTimeDistributionView;

public class SleepHistoryDataFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; set to null by unbind so that a second unbind
   * call can be detected.
   */
  private SleepHistoryDataFragment target;

  @UiThread
  public SleepHistoryDataFragment_ViewBinding(SleepHistoryDataFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted field name appears only in that error message.
    target.sleepChart = Utils.findRequiredViewAsType(source, R.id.sleep_chart, "field 'sleepChart'", AnlBarChart.class);
    target.tvSleepTotalTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_sleep_total_time_hour, "field 'tvSleepTotalTimeHour'", TextView.class);
    target.tvSleepTotalTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_sleep_total_time_minute, "field 'tvSleepTotalTimeMinute'", TextView.class);
    target.tvDeepSleepTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_time_hour, "field 'tvDeepSleepTimeHour'", TextView.class);
    target.tvDeepSleepTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_time_minute, "field 'tvDeepSleepTimeMinute'", TextView.class);
    target.tvLightSleepTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_time_hour, "field 'tvLightSleepTimeHour'", TextView.class);
    target.tvLightSleepTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_time_minute, "field 'tvLightSleepTimeMinute'", TextView.class);
    target.sleepTimeDistribution = Utils.findRequiredViewAsType(source, R.id.sleep_time_distribution, "field 'sleepTimeDistribution'", SleepTimeDistributionView.class);
    target.tvSleepStartTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_start_time, "field 'tvSleepStartTime'", TextView.class);
    target.tvSleepEndTimme = Utils.findRequiredViewAsType(source, R.id.tv_sleep_end_timme, "field 'tvSleepEndTimme'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepHistoryDataFragment target = this.target;
    // A second unbind call fails fast instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the destroyed view hierarchy be garbage-collected while
    // the fragment object stays alive.
    target.sleepChart = null;
    target.tvSleepTotalTimeHour = null;
    target.tvSleepTotalTimeMinute = null;
    target.tvDeepSleepTimeHour = null;
    target.tvDeepSleepTimeMinute = null;
    target.tvLightSleepTimeHour = null;
    target.tvLightSleepTimeMinute = null;
    target.sleepTimeDistribution = null;
    target.tvSleepStartTime = null;
    target.tvSleepEndTimme = null;
  }
}
