/*
 * Connects HeartRateActivity's three ButterKnife fields (title bar, data list and empty-state
 * layout) to views and releases them again. bind finds each required view by id in the source,
 * casts it to the field's type and assigns it to the target. unbind nulls all three fields so the
 * activity no longer holds the views.
 */
package com.caltenex.band.my.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class HeartRateActivity$$ViewBinder<T extends HeartRateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is missing from the layout; the quoted field name
    // identifies which binding broke.
    target.tbHeartRateTitle = finder.castView((View) finder.findRequiredView(source, R.id.tb_heart_rate_title, "field 'tbHeartRateTitle'"), R.id.tb_heart_rate_title, "field 'tbHeartRateTitle'");
    target.lvHeartRateData = finder.castView((View) finder.findRequiredView(source, R.id.lv_heart_rate_data, "field 'lvHeartRateData'"), R.id.lv_heart_rate_data, "field 'lvHeartRateData'");
    target.llNoneHeartRate = finder.castView((View) finder.findRequiredView(source, R.id.ll_none_heartRate, "field 'llNoneHeartRate'"), R.id.ll_none_heartRate, "field 'llNoneHeartRate'");
  }

  @Override public void unbind(T target) {
    // Clearing these references after unbinding lets the views be released with the layout.
    target.tbHeartRateTitle = null;
    target.lvHeartRateData = null;
    target.llNoneHeartRate = null;
  }
}
