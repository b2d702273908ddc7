/*
 * Butter Knife binding that links tv_device_firmware_version to the firmware fragment's field, and
 * clears that field on unbind.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class DeviceLatestFirmwareFragment_ViewBinding implements Unbinder {
  private DeviceLatestFirmwareFragment target;

  @UiThread
  public DeviceLatestFirmwareFragment_ViewBinding(DeviceLatestFirmwareFragment target,
      View source) {
    this.target = target;

    target.tvDeviceFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_firmware_version, "field 'tvDeviceFirmwareVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceLatestFirmwareFragment target = this.target;
    // Rejects a second unbind, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceFirmwareVersion = null;
  }
}
