/*
 * Connects DeviceNewFirmwareFragment's two TextView fields and its click handler to views in the
 * inflated layout, and undoes that on unbind. The constructor looks up each view by id, failing at
 * once if one is missing, and routes debounced clicks to startFirmwareUpgrade. unbind clears the
 * fields and the listener and may run only once.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class DeviceNewFirmwareFragment_ViewBinding implements Unbinder {
  private DeviceNewFirmwareFragment target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View firmwareUpgradeButton;

  @UiThread
  public DeviceNewFirmwareFragment_ViewBinding(final DeviceNewFirmwareFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text names the field in that error.
    target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tvFirmwareVersion'", TextView.class);
    target.tvFirmwareDescribe = Utils.findRequiredViewAsType(source, R.id.tv_firmware_describe, "field 'tvFirmwareDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_firmware_upgrade, "method 'startFirmwareUpgrade'");
    firmwareUpgradeButton = view;
    // The debouncing listener ignores clicks that arrive too soon after one has just been handled,
    // so a quick double tap starts one upgrade screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startFirmwareUpgrade();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceNewFirmwareFragment target = this.target;
    // Because target is nulled on the first call, any second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirmwareVersion = null;
    target.tvFirmwareDescribe = null;

    firmwareUpgradeButton.setOnClickListener(null);
    firmwareUpgradeButton = null;
  }
}
