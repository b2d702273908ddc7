/*
 * Binds the blood-pressure fragment's views from an inflated root into its fields and wires two
 * debounced clicks. A tap on the calibration entry calls startCalibration, and a tap on the
 * measure area calls startMeasureBlood. unbind clears the fields, detaches both listeners, and can
 * run only once per binding. The binding keeps its own references to the two clickable views so
 * that their listeners can be removed once the fields are gone.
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

public class DeviceBloodPressureFragment_ViewBinding implements Unbinder {
  private DeviceBloodPressureFragment target;

  /**
   * Kept because unbind nulls target.bloodCalibration before detaching this view's listener.
   */
  private View bloodCalibrationView;

  /**
   * The measure area has no field on the fragment, so this reference is the binding's only handle
   * for removing its listener.
   */
  private View measureBloodView;

  /**
   * Each required lookup throws an exception naming the field or method when source lacks the id
   * or the view has a different type, so a layout mismatch fails at bind time.
   */
  @UiThread
  public DeviceBloodPressureFragment_ViewBinding(final DeviceBloodPressureFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivBloodMeasuring = Utils.findRequiredViewAsType(source, R.id.iv_blood_measuring, "field 'ivBloodMeasuring'", ImageView.class);
    target.tvMeasureHr = Utils.findRequiredViewAsType(source, R.id.tv_measure_hr, "field 'tvMeasureHr'", TextView.class);
    target.tvSystolicBlood = Utils.findRequiredViewAsType(source, R.id.tv_systolic_blood, "field 'tvSystolicBlood'", TextView.class);
    target.tvDiastolicBlood = Utils.findRequiredViewAsType(source, R.id.tv_diastolic_blood, "field 'tvDiastolicBlood'", TextView.class);
    target.tvResting = Utils.findRequiredViewAsType(source, R.id.tv_resting, "field 'tvResting'", TextView.class);
    target.tvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tvActive'", TextView.class);
    target.tvBloodAssessment = Utils.findRequiredViewAsType(source, R.id.tv_blood_assessment, "field 'tvBloodAssessment'", TextView.class);
    target.tvMeasure = Utils.findRequiredViewAsType(source, R.id.tv_measure, "field 'tvMeasure'", TextView.class);
    // Looked up once as a plain View so that the same object is cast into the field, stored, and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.blood_calibration, "field 'bloodCalibration' and method 'startCalibration'");
    target.bloodCalibration = Utils.castView(view, R.id.blood_calibration, "field 'bloodCalibration'", LinearLayout.class);
    bloodCalibrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startCalibration();
      }
    });
    target.rlHrArea = Utils.findRequiredViewAsType(source, R.id.rl_hr_area, "field 'rlHrArea'", RelativeLayout.class);
    target.bloodPressureEvaluationArea = Utils.findRequiredViewAsType(source, R.id.blood_pressure_evaluation_area, "field 'bloodPressureEvaluationArea'", LinearLayout.class);
    target.bloodPressureDescriptionArea = Utils.findRequiredViewAsType(source, R.id.blood_pressure_description_area, "field 'bloodPressureDescriptionArea'", RelativeLayout.class);
    // Only a click handler is bound here; the view is found but not cast or assigned to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.ll_blood_measure, "method 'startMeasureBlood'");
    measureBloodView = view;
    // The debouncing listener filters rapid repeat taps, which matters here because each call to
    // startMeasureBlood toggles between the start and stop commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMeasureBlood();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceBloodPressureFragment target = this.target;
    // Clearing this.target first makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBloodMeasuring = null;
    target.tvMeasureHr = null;
    target.tvSystolicBlood = null;
    target.tvDiastolicBlood = null;
    target.tvResting = null;
    target.tvActive = null;
    target.tvBloodAssessment = null;
    target.tvMeasure = null;
    target.bloodCalibration = null;
    target.rlHrArea = null;
    target.bloodPressureEvaluationArea = null;
    target.bloodPressureDescriptionArea = null;

    // Detaching both listeners releases the anonymous listeners' hold on the fragment through
    // these views.
    bloodCalibrationView.setOnClickListener(null);
    bloodCalibrationView = null;
    measureBloodView.setOnClickListener(null);
    measureBloodView = null;
  }
}
