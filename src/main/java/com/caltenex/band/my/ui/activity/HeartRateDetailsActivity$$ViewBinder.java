/*
 * Connects the heart-rate details screen's views to fields of HeartRateDetailsActivity and later
 * releases them. bind resolves each view by resource id within source through the finder, then
 * casts it to the field's declared type, filling nineteen fields in one pass. unbind nulls the
 * same nineteen fields. bind has to run after the layout is inflated, since every lookup is
 * required and none is skipped.
 */
package com.caltenex.band.my.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.HeartLineChartView;
import com.caltenex.band.my.ui.widgets.TitleBar;

/**
 * Generic over T so the binder also serves subclasses of HeartRateDetailsActivity; it writes the
 * package-private fields directly, which is why it sits in the same package.
 */
public class HeartRateDetailsActivity$$ViewBinder<T extends HeartRateDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is held only until the matching
    // castView assigns it.
    View view;
    // findRequiredView fails when the id is absent from source rather than returning null, and the
    // quoted field description goes into that failure message, so a renamed layout id shows up
    // here at bind time.
    view = finder.findRequiredView(source, R.id.tb_heart_details_title, "field 'tbHeartDetailsTitle'");
    // castView converts the plain View to the field's type, TitleBar here, so a layout element of
    // another class fails at this line rather than later in the activity.
    target.tbHeartDetailsTitle = finder.castView(view, R.id.tb_heart_details_title, "field 'tbHeartDetailsTitle'");
    view = finder.findRequiredView(source, R.id.hlc_heart_details_chart, "field 'hlcHeartDetailsChart'");
    // The layout element with this id must be a HeartLineChartView or a subclass of it for the
    // cast to succeed.
    target.hlcHeartDetailsChart = finder.castView(view, R.id.hlc_heart_details_chart, "field 'hlcHeartDetailsChart'");
    view = finder.findRequiredView(source, R.id.tv_heart_details_time, "field 'tvHeartDetailsTime'");
    target.tvHeartDetailsTime = finder.castView(view, R.id.tv_heart_details_time, "field 'tvHeartDetailsTime'");
    view = finder.findRequiredView(source, R.id.tv_heart_details_time_unit, "field 'tvHeartDetailsTimeUnit'");
    target.tvHeartDetailsTimeUnit = finder.castView(view, R.id.tv_heart_details_time_unit, "field 'tvHeartDetailsTimeUnit'");
    view = finder.findRequiredView(source, R.id.tv_heart_details_average_rate, "field 'tvHeartDetailsAverageRate'");
    target.tvHeartDetailsAverageRate = finder.castView(view, R.id.tv_heart_details_average_rate, "field 'tvHeartDetailsAverageRate'");
    view = finder.findRequiredView(source, R.id.tv_heart_details_average_unit, "field 'tvHeartDetailsAverageUnit'");
    target.tvHeartDetailsAverageUnit = finder.castView(view, R.id.tv_heart_details_average_unit, "field 'tvHeartDetailsAverageUnit'");
    view = finder.findRequiredView(source, R.id.tv_heart_details_max, "field 'tvHeartDetailsMax'");
    target.tvHeartDetailsMax = finder.castView(view, R.id.tv_heart_details_max, "field 'tvHeartDetailsMax'");
    view = finder.findRequiredView(source, R.id.tv_heart_details_max_unit, "field 'tvHeartDetailsMaxUnit'");
    target.tvHeartDetailsMaxUnit = finder.castView(view, R.id.tv_heart_details_max_unit, "field 'tvHeartDetailsMaxUnit'");
    view = finder.findRequiredView(source, R.id.tv_heart_details_min, "field 'tvHeartDetailsMin'");
    target.tvHeartDetailsMin = finder.castView(view, R.id.tv_heart_details_min, "field 'tvHeartDetailsMin'");
    view = finder.findRequiredView(source, R.id.tv_heart_details_min_unit, "field 'tvHeartDetailsMinUnit'");
    target.tvHeartDetailsMinUnit = finder.castView(view, R.id.tv_heart_details_min_unit, "field 'tvHeartDetailsMinUnit'");
    // These ids drop the heart_details prefix but follow the same required lookup followed by a
    // cast.
    view = finder.findRequiredView(source, R.id.tv_peak_unit, "field 'tvPeakUnit'");
    target.tvPeakUnit = finder.castView(view, R.id.tv_peak_unit, "field 'tvPeakUnit'");
    view = finder.findRequiredView(source, R.id.tv_peak_number, "field 'tvPeakNumber'");
    target.tvPeakNumber = finder.castView(view, R.id.tv_peak_number, "field 'tvPeakNumber'");
    view = finder.findRequiredView(source, R.id.tv_heart_unit, "field 'tvHeartUnit'");
    target.tvHeartUnit = finder.castView(view, R.id.tv_heart_unit, "field 'tvHeartUnit'");
    view = finder.findRequiredView(source, R.id.tv_heart_number, "field 'tvHeartNumber'");
    target.tvHeartNumber = finder.castView(view, R.id.tv_heart_number, "field 'tvHeartNumber'");
    view = finder.findRequiredView(source, R.id.tv_fat_unit, "field 'tvFatUnit'");
    target.tvFatUnit = finder.castView(view, R.id.tv_fat_unit, "field 'tvFatUnit'");
    view = finder.findRequiredView(source, R.id.tv_fat_number, "field 'tvFatNumber'");
    target.tvFatNumber = finder.castView(view, R.id.tv_fat_number, "field 'tvFatNumber'");
    // The three ImageView fields are the ones whose widths the activity resizes in onCreate, so
    // they must already be bound by then.
    view = finder.findRequiredView(source, R.id.iv_peak, "field 'ivPeak'");
    target.ivPeak = finder.castView(view, R.id.iv_peak, "field 'ivPeak'");
    view = finder.findRequiredView(source, R.id.iv_heart, "field 'ivHeart'");
    target.ivHeart = finder.castView(view, R.id.iv_heart, "field 'ivHeart'");
    view = finder.findRequiredView(source, R.id.iv_fat, "field 'ivFat'");
    target.ivFat = finder.castView(view, R.id.iv_fat, "field 'ivFat'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity stops referencing the
   * views; it does not touch the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tbHeartDetailsTitle = null;
    target.hlcHeartDetailsChart = null;
    target.tvHeartDetailsTime = null;
    target.tvHeartDetailsTimeUnit = null;
    target.tvHeartDetailsAverageRate = null;
    target.tvHeartDetailsAverageUnit = null;
    target.tvHeartDetailsMax = null;
    target.tvHeartDetailsMaxUnit = null;
    target.tvHeartDetailsMin = null;
    target.tvHeartDetailsMinUnit = null;
    target.tvPeakUnit = null;
    target.tvPeakNumber = null;
    target.tvHeartUnit = null;
    target.tvHeartNumber = null;
    target.tvFatUnit = null;
    target.tvFatNumber = null;
    target.ivPeak = null;
    target.ivHeart = null;
    target.ivFat = null;
  }
}
