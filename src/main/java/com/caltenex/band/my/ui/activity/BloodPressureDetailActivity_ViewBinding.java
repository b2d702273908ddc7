/*
 * Assigns all fourteen view fields of BloodPressureDetailActivity from a root view, and attaches
 * no click listeners. The one-argument constructor searches the window's decor view, so the layout
 * must already be set, as onCreate does by calling setContentView before ButterKnife.bind. Each
 * lookup is independent, so their order does not matter, but every id must exist in the layout
 * with the expected type, or binding fails. unbind nulls the stored target and then the fields. A
 * second call throws.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class BloodPressureDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it as the marker that the bindings were already cleared.
   */
  private BloodPressureDetailActivity target;

  @UiThread
  public BloodPressureDetailActivity_ViewBinding(BloodPressureDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureDetailActivity_ViewBinding(BloodPressureDetailActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup fail, so the whole bind fails, not just
    // this field.
    target.tvRateFatBuring = Utils.findRequiredViewAsType(source, R.id.tv_rate_fat_buring, "field 'tvRateFatBuring'", TextView.class);
    target.tvRateCardiopulmonary = Utils.findRequiredViewAsType(source, R.id.tv_rate_cardiopulmonary, "field 'tvRateCardiopulmonary'", TextView.class);
    target.tvRateFstamina = Utils.findRequiredViewAsType(source, R.id.tv_rate_fstamina, "field 'tvRateFstamina'", TextView.class);
    target.tvRateAnaerobic = Utils.findRequiredViewAsType(source, R.id.tv_rate_anaerobic, "field 'tvRateAnaerobic'", TextView.class);
    target.tbBloodDetailTitle = Utils.findRequiredViewAsType(source, R.id.tb_blood_detail_title, "field 'tbBloodDetailTitle'", TitleBar.class);
    target.tvMeasureHr = Utils.findRequiredViewAsType(source, R.id.tv_measure_hr, "field 'tvMeasureHr'", TextView.class);
    target.tvSystolicBlood = Utils.findRequiredViewAsType(source, R.id.tv_systolic_blood, "field 'tvSystolicBlood'", TextView.class);
    target.tvMeasure = Utils.findRequiredViewAsType(source, R.id.tv_measure, "field 'tvMeasure'", TextView.class);
    target.tvDiastolicBlood = Utils.findRequiredViewAsType(source, R.id.tv_diastolic_blood, "field 'tvDiastolicBlood'", TextView.class);
    target.ivRateDegree = Utils.findRequiredViewAsType(source, R.id.iv_rate_degree, "field 'ivRateDegree'", ImageView.class);
    target.rateDegreeArea = Utils.findRequiredViewAsType(source, R.id.rate_degree_area, "field 'rateDegreeArea'", RelativeLayout.class);
    target.rlHrArea = Utils.findRequiredViewAsType(source, R.id.rl_hr_area, "field 'rlHrArea'", RelativeLayout.class);
    target.llHrDesArea = Utils.findRequiredViewAsType(source, R.id.ll_hr_des_area, "field 'llHrDesArea'", LinearLayout.class);
    target.rlHrDisArea = Utils.findRequiredViewAsType(source, R.id.rl_hr_dis_area, "field 'rlHrDisArea'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureDetailActivity target = this.target;
    // Calling unbind twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even if the activity object outlives its
    // layout.
    target.tvRateFatBuring = null;
    target.tvRateCardiopulmonary = null;
    target.tvRateFstamina = null;
    target.tvRateAnaerobic = null;
    target.tbBloodDetailTitle = null;
    target.tvMeasureHr = null;
    target.tvSystolicBlood = null;
    target.tvMeasure = null;
    target.tvDiastolicBlood = null;
    target.ivRateDegree = null;
    target.rateDegreeArea = null;
    target.rlHrArea = null;
    target.llHrDesArea = null;
    target.rlHrDisArea = null;
  }
}
