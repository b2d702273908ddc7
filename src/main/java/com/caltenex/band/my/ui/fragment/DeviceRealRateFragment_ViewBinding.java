/*
 * Binds DeviceRealRateFragment's nine view fields from an inflated layout and makes a click on the
 * rate panel ll_rate_data start a measurement. The constructor throws IllegalStateException
 * through Butter Knife's Utils when an id is missing or has another widget type. unbind() clears
 * the fields and the panel's listener once, and it throws if called again.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class DeviceRealRateFragment_ViewBinding implements Unbinder {
  private DeviceRealRateFragment target;

  /**
   * Kept only so that unbind() can detach the panel's click listener.
   */
  private View llRateDataView;

  @UiThread
  public DeviceRealRateFragment_ViewBinding(final DeviceRealRateFragment target, View source) {
    this.target = target;

    target.tvRateReal = Utils.findRequiredViewAsType(source, R.id.tv_rate_real, "field 'tvRateReal'", TextView.class);
    // The view is found once and then cast, so the stored llRateData and the click target are the
    // same view. The debounced listener calls startRateMeasure(), which checks the connection
    // state itself.
    View view = Utils.findRequiredView(source, R.id.ll_rate_data, "field 'llRateData' and method 'startRateMeasure'");
    target.llRateData = Utils.castView(view, R.id.ll_rate_data, "field 'llRateData'", LinearLayout.class);
    llRateDataView = view;
    llRateDataView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRateMeasure();
      }
    });
    target.ivRateDegree = Utils.findRequiredViewAsType(source, R.id.iv_rate_degree, "field 'ivRateDegree'", ImageView.class);
    target.rateDegreeArea = Utils.findRequiredViewAsType(source, R.id.rate_degree_area, "field 'rateDegreeArea'", RelativeLayout.class);
    target.tvRateFatBuring = Utils.findRequiredViewAsType(source, R.id.tv_rate_fat_buring, "field 'tvRateFatBuring'", TextView.class);
    target.tvRateCardiopulmonary = Utils.findRequiredViewAsType(source, R.id.tv_rate_cardiopulmonary, "field 'tvRateCardiopulmonary'", TextView.class);
    target.tvRateFstamina = Utils.findRequiredViewAsType(source, R.id.tv_rate_fstamina, "field 'tvRateFstamina'", TextView.class);
    target.tvRateAnaerobic = Utils.findRequiredViewAsType(source, R.id.tv_rate_anaerobic, "field 'tvRateAnaerobic'", TextView.class);
    target.ivRateMeasure = Utils.findRequiredViewAsType(source, R.id.iv_rate_measure, "field 'ivRateMeasure'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is nulled first, so a repeated call throws; after this, the fragment's view
    // fields are null.
    DeviceRealRateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRateReal = null;
    target.llRateData = null;
    target.ivRateDegree = null;
    target.rateDegreeArea = null;
    target.tvRateFatBuring = null;
    target.tvRateCardiopulmonary = null;
    target.tvRateFstamina = null;
    target.tvRateAnaerobic = null;
    target.ivRateMeasure = null;

    // Detaching the listener drops the panel's reference back to the fragment through the
    // anonymous class.
    llRateDataView.setOnClickListener(null);
    llRateDataView = null;
  }
}
