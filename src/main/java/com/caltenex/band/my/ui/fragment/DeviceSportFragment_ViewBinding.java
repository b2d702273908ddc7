/*
 * Binds the views of DeviceSportFragment by id into its fields, and clears them again. The
 * constructor looks up each of the seven views in source and assigns it to the matching field.
 * unbind nulls every field and this binder's reference to the fragment, so a second unbind throws.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class DeviceSportFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated call is detected.
   */
  private DeviceSportFragment target;

  @UiThread
  public DeviceSportFragment_ViewBinding(DeviceSportFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is missing
    // from the layout. The quoted text names the field in that message.
    target.deviceSportProgress = Utils.findRequiredViewAsType(source, R.id.device_sport_progress, "field 'deviceSportProgress'", ImageView.class);
    target.tvDeviceSportDistance = Utils.findRequiredViewAsType(source, R.id.tv_blood_assessment, "field 'tvDeviceSportDistance'", TextView.class);
    target.tvDeviceSportCalorie = Utils.findRequiredViewAsType(source, R.id.tv_resting, "field 'tvDeviceSportCalorie'", TextView.class);
    target.tvDeviceSportTime = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tvDeviceSportTime'", TextView.class);
    target.tvDeviceSportDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_device_sport_distance_unit, "field 'tvDeviceSportDistanceUnit'", TextView.class);
    target.tvSportActual = Utils.findRequiredViewAsType(source, R.id.tv_sport_actual, "field 'tvSportActual'", TextView.class);
    target.tvSportGoal = Utils.findRequiredViewAsType(source, R.id.tv_sport_goal, "field 'tvSportGoal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSportFragment target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceSportProgress = null;
    target.tvDeviceSportDistance = null;
    target.tvDeviceSportCalorie = null;
    target.tvDeviceSportTime = null;
    target.tvDeviceSportDistanceUnit = null;
    target.tvSportActual = null;
    target.tvSportGoal = null;
  }
}
