/*
 * Wires SetBloodCalibrationDataActivity to its layout: four fields are looked up under the root
 * view, and the start button gets a click listener that calls startCalibration. The button is kept
 * in a field so unbind can detach that listener after clearing the other references.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class SetBloodCalibrationDataActivity_ViewBinding implements Unbinder {
  private SetBloodCalibrationDataActivity target;

  private View viewStartCalibration;

  @UiThread
  public SetBloodCalibrationDataActivity_ViewBinding(SetBloodCalibrationDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetBloodCalibrationDataActivity_ViewBinding(final SetBloodCalibrationDataActivity target,
      View source) {
    this.target = target;

    View view;
    target.tbBloodCalibration = Utils.findRequiredViewAsType(source, R.id.tb_blood_calibration, "field 'tbBloodCalibration'", TitleBar.class);
    target.etSbp = Utils.findRequiredViewAsType(source, R.id.et_sbp, "field 'etSbp'", EditText.class);
    target.etDbp = Utils.findRequiredViewAsType(source, R.id.et_dbp, "field 'etDbp'", EditText.class);
    target.etHr = Utils.findRequiredViewAsType(source, R.id.et_hr, "field 'etHr'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_start_calibration, "method 'startCalibration'");
    viewStartCalibration = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables it,
    // so a quick double tap runs startCalibration once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startCalibration();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetBloodCalibrationDataActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBloodCalibration = null;
    target.etSbp = null;
    target.etDbp = null;
    target.etHr = null;

    // Removing the listener drops the button's hold on the anonymous listener, which references
    // the activity.
    viewStartCalibration.setOnClickListener(null);
    viewStartCalibration = null;
  }
}
