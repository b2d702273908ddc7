/*
 * Binds BpCalibrationActivity's animation image, finish button and prompt text from a root view,
 * and sends debounced taps on the button to the activity's onClick. The one-argument constructor
 * uses the window's decor view. unbind nulls the target and the three fields and then detaches the
 * button's listener. A second unbind throws.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class BpCalibrationActivity_ViewBinding implements Unbinder {
  private BpCalibrationActivity target;

  /**
   * Kept so the listener can still be removed after the activity's button field is nulled.
   */
  private View viewBtnBloodCalibrationFinish;

  @UiThread
  public BpCalibrationActivity_ViewBinding(BpCalibrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BpCalibrationActivity_ViewBinding(final BpCalibrationActivity target, View source) {
    this.target = target;

    View view;
    target.ivBloodCalibration = Utils.findRequiredViewAsType(source, R.id.iv_blood_calibration, "field 'ivBloodCalibration'", ImageView.class);
    // Found as a plain View so it can be cast into the field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.btn_blood_calibration_finish, "field 'btnBloodCalibrationFinish' and method 'onClick'");
    target.btnBloodCalibrationFinish = Utils.castView(view, R.id.btn_blood_calibration_finish, "field 'btnBloodCalibrationFinish'", Button.class);
    viewBtnBloodCalibrationFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvBpCalibration = Utils.findRequiredViewAsType(source, R.id.tv_bp_calibration, "field 'tvBpCalibration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BpCalibrationActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBloodCalibration = null;
    target.btnBloodCalibrationFinish = null;
    target.tvBpCalibration = null;

    // Detaching the listener stops the button from keeping the activity reachable.
    viewBtnBloodCalibrationFinish.setOnClickListener(null);
    viewBtnBloodCalibrationFinish = null;
  }
}
