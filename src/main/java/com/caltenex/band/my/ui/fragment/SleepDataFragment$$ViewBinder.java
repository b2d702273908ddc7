/*
 * Connects the sleep data fragment's ten view fields to views in its inflated layout, and
 * disconnects them again. The bind method finds each view by its resource id in the source and
 * casts it to the field's type. The unbind method clears the same ten fields so the fragment keeps
 * no references to a destroyed view hierarchy. The fragment must be bound before it touches any of
 * these fields.
 */
package com.caltenex.band.my.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.AnlBarChart;
import com.caltenex.band.my.ui.widgets.sleepview.SleepTimeDistributionView;

public class SleepDataFragment$$ViewBinder<T extends com.caltenex.band.my.ui.fragment.SleepDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails at once when the id is missing from the layout. The
    // quoted field description is used in that error message, so a layout change shows up at bind
    // time rather than as a later null dereference.
    view = finder.findRequiredView(source, R.id.sleep_chart, "field 'sleepChart'");
    // castView checks the found view against the field type, and the id and description are passed
    // again for its error message. Changing a widget's class in the layout without changing the
    // field type fails here.
    target.sleepChart = (AnlBarChart) finder.castView(view, R.id.sleep_chart, "field 'sleepChart'");
    view = finder.findRequiredView(source, R.id.tv_sleep_total_time_hour, "field 'tvSleepTotalTimeHour'");
    target.tvSleepTotalTimeHour = (TextView) finder.castView(view, R.id.tv_sleep_total_time_hour, "field 'tvSleepTotalTimeHour'");
    view = finder.findRequiredView(source, R.id.tv_sleep_total_time_minute, "field 'tvSleepTotalTimeMinute'");
    target.tvSleepTotalTimeMinute = (TextView) finder.castView(view, R.id.tv_sleep_total_time_minute, "field 'tvSleepTotalTimeMinute'");
    view = finder.findRequiredView(source, R.id.tv_deep_sleep_time_hour, "field 'tvDeepSleepTimeHour'");
    target.tvDeepSleepTimeHour = (TextView) finder.castView(view, R.id.tv_deep_sleep_time_hour, "field 'tvDeepSleepTimeHour'");
    view = finder.findRequiredView(source, R.id.tv_deep_sleep_time_minute, "field 'tvDeepSleepTimeMinute'");
    target.tvDeepSleepTimeMinute = (TextView) finder.castView(view, R.id.tv_deep_sleep_time_minute, "field 'tvDeepSleepTimeMinute'");
    view = finder.findRequiredView(source, R.id.tv_light_sleep_time_hour, "field 'tvLightSleepTimeHour'");
    target.tvLightSleepTimeHour = (TextView) finder.castView(view, R.id.tv_light_sleep_time_hour, "field 'tvLightSleepTimeHour'");
    view = finder.findRequiredView(source, R.id.tv_light_sleep_time_minute, "field 'tvLightSleepTimeMinute'");
    target.tvLightSleepTimeMinute = (TextView) finder.castView(view, R.id.tv_light_sleep_time_minute, "field 'tvLightSleepTimeMinute'");
    view = finder.findRequiredView(source, R.id.sleep_time_distribution, "field 'sleepTimeDistribution'");
    target.sleepTimeDistribution = (SleepTimeDistributionView) finder.castView(view, R.id.sleep_time_distribution, "field 'sleepTimeDistribution'");
    view = finder.findRequiredView(source, R.id.tv_sleep_start_time, "field 'tvSleepStartTime'");
    target.tvSleepStartTime = (TextView) finder.castView(view, R.id.tv_sleep_start_time, "field 'tvSleepStartTime'");
    view = finder.findRequiredView(source, R.id.tv_sleep_end_timme, "field 'tvSleepEndTimme'");
    target.tvSleepEndTimme = (TextView) finder.castView(view, R.id.tv_sleep_end_timme, "field 'tvSleepEndTimme'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind must be cleared here too. A field added to one method but not the
    // other either stays unbound or keeps the old view alive after the view is destroyed.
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
