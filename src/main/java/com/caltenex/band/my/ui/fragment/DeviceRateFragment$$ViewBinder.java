/*
 * Butter Knife binder for DeviceRateFragment. bind finds twelve views in the source by resource
 * id, casts each to its field's type and assigns it straight onto the fragment's package-visible
 * fields. It also attaches a debounced click handler on the rate data area that calls
 * startTestRate. unbind clears the same twelve fields, so the field names and view types here must
 * stay in step with the @Bind declarations in the fragment.
 */
package com.caltenex.band.my.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltenex.band.my.R;

public class DeviceRateFragment$$ViewBinder<T extends DeviceRateFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the last view also gets a listener.
    View view;
    // findRequiredView fails with an error that includes this description when the id is absent,
    // so a layout missing any of these ids breaks binding.
    view = finder.findRequiredView(source, R.id.device_rate_progress, "field 'deviceRateProgress'");
    // castView converts to the field's declared type, and a widget of the wrong class raises an
    // error that names the field.
    target.deviceRateProgress = finder.castView(view, R.id.device_rate_progress, "field 'deviceRateProgress'");
    view = finder.findRequiredView(source, R.id.tv_rate_real, "field 'tvRateReal'");
    target.tvRateReal = finder.castView(view, R.id.tv_rate_real, "field 'tvRateReal'");
    view = finder.findRequiredView(source, R.id.rate_progress_area, "field 'rateProgressArea'");
    target.rateProgressArea = finder.castView(view, R.id.rate_progress_area, "field 'rateProgressArea'");
    view = finder.findRequiredView(source, R.id.ll_rate_des_area, "field 'llRateDesArea'");
    target.llRateDesArea = finder.castView(view, R.id.ll_rate_des_area, "field 'llRateDesArea'");
    view = finder.findRequiredView(source, R.id.iv_rate_degree, "field 'ivRateDegree'");
    target.ivRateDegree = finder.castView(view, R.id.iv_rate_degree, "field 'ivRateDegree'");
    view = finder.findRequiredView(source, R.id.rate_degree_area, "field 'rateDegreeArea'");
    target.rateDegreeArea = finder.castView(view, R.id.rate_degree_area, "field 'rateDegreeArea'");
    view = finder.findRequiredView(source, R.id.tv_rate_fat_buring, "field 'tvRateFatBuring'");
    target.tvRateFatBuring = finder.castView(view, R.id.tv_rate_fat_buring, "field 'tvRateFatBuring'");
    view = finder.findRequiredView(source, R.id.tv_rate_cardiopulmonary, "field 'tvRateCardiopulmonary'");
    target.tvRateCardiopulmonary = finder.castView(view, R.id.tv_rate_cardiopulmonary, "field 'tvRateCardiopulmonary'");
    view = finder.findRequiredView(source, R.id.tv_rate_fstamina, "field 'tvRateFstamina'");
    target.tvRateFstamina = finder.castView(view, R.id.tv_rate_fstamina, "field 'tvRateFstamina'");
    view = finder.findRequiredView(source, R.id.tv_rate_anaerobic, "field 'tvRateAnaerobic'");
    target.tvRateAnaerobic = finder.castView(view, R.id.tv_rate_anaerobic, "field 'tvRateAnaerobic'");
    view = finder.findRequiredView(source, R.id.iv_rate_testing, "field 'ivRateTesting'");
    target.ivRateTesting = finder.castView(view, R.id.iv_rate_testing, "field 'ivRateTesting'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.ll_rate_data, "field 'llRateData' and method 'startTestRate'");
    target.llRateData = finder.castView(view, R.id.ll_rate_data, "field 'llRateData'");
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled on the main thread, so rapid taps call startTestRate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startTestRate();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the destroyed view tree be released while the fragment object
    // lives on.
    target.deviceRateProgress = null;
    target.tvRateReal = null;
    target.rateProgressArea = null;
    target.llRateDesArea = null;
    target.ivRateDegree = null;
    target.rateDegreeArea = null;
    target.tvRateFatBuring = null;
    target.tvRateCardiopulmonary = null;
    target.tvRateFstamina = null;
    target.tvRateAnaerobic = null;
    target.ivRateTesting = null;
    target.llRateData = null;
  }
}
