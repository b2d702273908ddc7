/*
 * Copies view references from an inflated layout into the seven view fields of a
 * SportDataFragment, and clears them again. bind looks up each id in the source view, casts the
 * view to the field's type and stores it on the target. unbind sets the same fields back to null,
 * so the fragment stops holding views after its layout is torn down.
 */
package com.caltenex.band.my.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.AnlBarChart;

public class SportDataFragment$$ViewBinder<T extends SportDataFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fails with the quoted field description when the id is absent
   * from source, so a layout missing any of these ids cannot be bound partially.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from the lookup to the
    // cast.
    View view;
    view = finder.findRequiredView(source, R.id.sport_chart, "field 'sportChart'");
    target.sportChart = finder.castView(view, R.id.sport_chart, "field 'sportChart'");
    view = finder.findRequiredView(source, R.id.tv_sport_today_steps, "field 'tvSportTodaySteps'");
    target.tvSportTodaySteps = finder.castView(view, R.id.tv_sport_today_steps, "field 'tvSportTodaySteps'");
    view = finder.findRequiredView(source, R.id.tv_sport_add_precent, "field 'tvSportAddPrecent'");
    target.tvSportAddPrecent = finder.castView(view, R.id.tv_sport_add_precent, "field 'tvSportAddPrecent'");
    view = finder.findRequiredView(source, R.id.tv_sport_today_distance, "field 'tvSportTodayDistance'");
    target.tvSportTodayDistance = finder.castView(view, R.id.tv_sport_today_distance, "field 'tvSportTodayDistance'");
    view = finder.findRequiredView(source, R.id.tv_sport_today_calorie, "field 'tvSportTodayCalorie'");
    target.tvSportTodayCalorie = finder.castView(view, R.id.tv_sport_today_calorie, "field 'tvSportTodayCalorie'");
    view = finder.findRequiredView(source, R.id.tv_sport_today_time, "field 'tvSportTodayTime'");
    target.tvSportTodayTime = finder.castView(view, R.id.tv_sport_today_time, "field 'tvSportTodayTime'");
    view = finder.findRequiredView(source, R.id.tv_sport_today_distance_unit, "field 'tvSportTodayDistanceUnit'");
    target.tvSportTodayDistanceUnit = finder.castView(view, R.id.tv_sport_today_distance_unit, "field 'tvSportTodayDistanceUnit'");
  }

  /**
   * Must mirror bind: every field assigned there is nulled here.
   */
  @Override public void unbind(T target) {
    target.sportChart = null;
    target.tvSportTodaySteps = null;
    target.tvSportAddPrecent = null;
    target.tvSportTodayDistance = null;
    target.tvSportTodayCalorie = null;
    target.tvSportTodayTime = null;
    target.tvSportTodayDistanceUnit = null;
  }
}
