/*
 * Binds the views of a SportHistoryDataFragment layout onto its fields and releases them again,
 * following Butterknife's Unbinder contract. The constructor finds the chart and six text views in
 * the given root view. unbind nulls those same fields so the fragment stops holding them, and it
 * may run once per binding.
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

public class SportHistoryDataFragment_ViewBinding implements Unbinder {
  private SportHistoryDataFragment target;

  @UiThread
  public SportHistoryDataFragment_ViewBinding(SportHistoryDataFragment target, View source) {
    this.target = target;

    // Each lookup throws if source does not contain the id or if the view is not of the requested
    // class, so the layout must provide all seven views.
    target.sportChart = Utils.findRequiredViewAsType(source, R.id.sport_chart, "field 'sportChart'", AnlBarChart.class);
    target.tvSportTodaySteps = Utils.findRequiredViewAsType(source, R.id.tv_sport_today_steps, "field 'tvSportTodaySteps'", TextView.class);
    target.tvSportAddPrecent = Utils.findRequiredViewAsType(source, R.id.tv_sport_add_precent, "field 'tvSportAddPrecent'", TextView.class);
    target.tvSportTodayDistance = Utils.findRequiredViewAsType(source, R.id.tv_sport_today_distance, "field 'tvSportTodayDistance'", TextView.class);
    target.tvSportTodayCalorie = Utils.findRequiredViewAsType(source, R.id.tv_sport_today_calorie, "field 'tvSportTodayCalorie'", TextView.class);
    target.tvSportTodayTime = Utils.findRequiredViewAsType(source, R.id.tv_sport_today_time, "field 'tvSportTodayTime'", TextView.class);
    target.tvSportTodayDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_sport_today_distance_unit, "field 'tvSportTodayDistanceUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportHistoryDataFragment target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportChart = null;
    target.tvSportTodaySteps = null;
    target.tvSportAddPrecent = null;
    target.tvSportTodayDistance = null;
    target.tvSportTodayCalorie = null;
    target.tvSportTodayTime = null;
    target.tvSportTodayDistanceUnit = null;
  }
}
