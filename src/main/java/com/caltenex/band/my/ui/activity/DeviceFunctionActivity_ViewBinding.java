/*
 * Looks up the activity's four bound views by ID under a root view and assigns them to its fields,
 * and clears those fields on unbind, which may run only once.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.BleStateBar;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class DeviceFunctionActivity_ViewBinding implements Unbinder {
  private DeviceFunctionActivity target;

  @UiThread
  public DeviceFunctionActivity_ViewBinding(DeviceFunctionActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceFunctionActivity_ViewBinding(DeviceFunctionActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is not found or the view has the wrong type, so the
    // layout and field types must match.
    target.tbDeviceFunction = Utils.findRequiredViewAsType(source, R.id.tb_device_function, "field 'tbDeviceFunction'", TitleBar.class);
    target.rcvDeviceFunctions = Utils.findRequiredViewAsType(source, R.id.rcv_device_functions, "field 'rcvDeviceFunctions'", RecyclerView.class);
    target.bleStateBar = Utils.findRequiredViewAsType(source, R.id.function_ble_state_bar, "field 'bleStateBar'", BleStateBar.class);
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFunctionActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbDeviceFunction = null;
    target.rcvDeviceFunctions = null;
    target.bleStateBar = null;
    target.cover = null;
  }
}
