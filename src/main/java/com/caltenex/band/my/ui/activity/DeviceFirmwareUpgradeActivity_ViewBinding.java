/*
 * Connects DeviceFirmwareUpgradeActivity to its layout through ButterKnife. The constructor fills
 * the title bar, BLE state bar and cover fields from required views, and unbind nulls them; a
 * second unbind call throws.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.BleStateBar;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class DeviceFirmwareUpgradeActivity_ViewBinding implements Unbinder {
  private DeviceFirmwareUpgradeActivity target;

  @UiThread
  public DeviceFirmwareUpgradeActivity_ViewBinding(DeviceFirmwareUpgradeActivity target) {
    // The one-argument form looks views up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceFirmwareUpgradeActivity_ViewBinding(DeviceFirmwareUpgradeActivity target,
      View source) {
    this.target = target;

    // A missing id makes this lookup fail with the quoted field name instead of leaving the field
    // null.
    target.tbDeviceFirmware = Utils.findRequiredViewAsType(source, R.id.tb_device_firmware, "field 'tbDeviceFirmware'", TitleBar.class);
    target.bleStateBar = Utils.findRequiredViewAsType(source, R.id.device_firmware_ble_state_bar, "field 'bleStateBar'", BleStateBar.class);
    // The cover is bound as a plain View because the activity only toggles its visibility.
    target.cover = Utils.findRequiredView(source, R.id.device_firmware_cover, "field 'cover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFirmwareUpgradeActivity target = this.target;
    // Guards against a repeated unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbDeviceFirmware = null;
    target.bleStateBar = null;
    target.cover = null;
  }
}
