/*
 * Connects DeviceOtherSettingActivity to its layout through ButterKnife. The constructor fills the
 * title bar, BLE state bar and cover fields from required views, and unbind clears them; a second
 * unbind call throws.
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

public class DeviceOtherSettingActivity_ViewBinding implements Unbinder {
  private DeviceOtherSettingActivity target;

  @UiThread
  public DeviceOtherSettingActivity_ViewBinding(DeviceOtherSettingActivity target) {
    // Without an explicit root, the activity window's decor view is used for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceOtherSettingActivity_ViewBinding(DeviceOtherSettingActivity target, View source) {
    this.target = target;

    // A missing id makes the lookup fail with the quoted field name.
    target.tbDeviceSettingTitle = Utils.findRequiredViewAsType(source, R.id.tb_device_setting_title, "field 'tbDeviceSettingTitle'", TitleBar.class);
    target.bleStateBar = Utils.findRequiredViewAsType(source, R.id.device_setting_ble_state_bar, "field 'bleStateBar'", BleStateBar.class);
    // The cover is a plain View because the activity only changes its visibility.
    target.cover = Utils.findRequiredView(source, R.id.device_setting_cover, "field 'cover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceOtherSettingActivity target = this.target;
    // The null check makes a repeated unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbDeviceSettingTitle = null;
    target.bleStateBar = null;
    target.cover = null;
  }
}
