/*
 * Butter Knife binding for DeviceFragment. The constructor looks up the device-info views by id
 * and casts each to its field type. Three views (remove band, buy device and bound device) both
 * fill fields and route clicks through debounced listeners to target.onClick(v). The fragment then
 * tells them apart by the View passed in. unbind nulls every field and detaches the three
 * listeners.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second unbind call is detected and rejected.
   */
  private DeviceFragment target;

  /**
   * This and the next two fields hold the clickable views so unbind can remove their listeners.
   */
  private View viewRemoveBand;

  private View viewBuyDevice;

  private View viewBoundDevice;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // For views that are both a field and a click target, findRequiredView and castView are called
    // separately so the raw view can be kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_device_remove_band, "field 'tvDeviceRemoveBand' and method 'onClick'");
    target.tvDeviceRemoveBand = Utils.castView(view, R.id.tv_device_remove_band, "field 'tvDeviceRemoveBand'", TextView.class);
    viewRemoveBand = view;
    // Clicks are debounced, and the tapped view is passed through so one handler can serve all
    // three.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain field bindings; each throws if its id is missing or has an unexpected type.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceMacAddr = Utils.findRequiredViewAsType(source, R.id.tv_device_mac_addr, "field 'tvDeviceMacAddr'", TextView.class);
    target.tvDeviceConnectState = Utils.findRequiredViewAsType(source, R.id.tv_device_connect_state, "field 'tvDeviceConnectState'", TextView.class);
    target.ivDeviceBatteryPrecent = Utils.findRequiredViewAsType(source, R.id.iv_device_battery_precent, "field 'ivDeviceBatteryPrecent'", ImageView.class);
    target.deviceBattteryState = Utils.findRequiredViewAsType(source, R.id.device_batttery_state, "field 'deviceBattteryState'", RelativeLayout.class);
    target.tvDeviceBatteryPrecent = Utils.findRequiredViewAsType(source, R.id.tv_device_battery_precent, "field 'tvDeviceBatteryPrecent'", TextView.class);
    target.deviceBaseInfoArea = Utils.findRequiredViewAsType(source, R.id.device_base_info_area, "field 'deviceBaseInfoArea'", LinearLayout.class);
    target.unboundDeviceArea = Utils.findRequiredViewAsType(source, R.id.unbound_device_area, "field 'unboundDeviceArea'", LinearLayout.class);
    target.deviceRoot = Utils.findRequiredViewAsType(source, R.id.device_root, "field 'deviceRoot'", LinearLayout.class);
    target.llDeviceArea = Utils.findRequiredViewAsType(source, R.id.ll_device_area, "field 'llDeviceArea'", LinearLayout.class);
    // Same pattern as the remove-band view: bind the field, keep the view, attach a debounced
    // click.
    view = Utils.findRequiredView(source, R.id.btn_buy_device, "field 'btnBuyDevice' and method 'onClick'");
    target.btnBuyDevice = Utils.castView(view, R.id.btn_buy_device, "field 'btnBuyDevice'", Button.class);
    viewBuyDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Third clickable view, also forwarded to the shared onClick(v).
    view = Utils.findRequiredView(source, R.id.btn_bound_device, "field 'btnBoundDevice' and method 'onClick'");
    target.btnBoundDevice = Utils.castView(view, R.id.btn_bound_device, "field 'btnBoundDevice'", Button.class);
    viewBoundDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.deviceOptionList = Utils.findRequiredViewAsType(source, R.id.device_option_list, "field 'deviceOptionList'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    // Throws on a repeated unbind, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the fragment holds no references to the destroyed views.
    target.tvDeviceRemoveBand = null;
    target.tvDeviceName = null;
    target.tvDeviceMacAddr = null;
    target.tvDeviceConnectState = null;
    target.ivDeviceBatteryPrecent = null;
    target.deviceBattteryState = null;
    target.tvDeviceBatteryPrecent = null;
    target.deviceBaseInfoArea = null;
    target.unboundDeviceArea = null;
    target.deviceRoot = null;
    target.llDeviceArea = null;
    target.btnBuyDevice = null;
    target.btnBoundDevice = null;
    target.deviceOptionList = null;

    // Each listener is detached before the stored view is dropped.
    viewRemoveBand.setOnClickListener(null);
    viewRemoveBand = null;
    viewBuyDevice.setOnClickListener(null);
    viewBuyDevice = null;
    viewBoundDevice.setOnClickListener(null);
    viewBoundDevice = null;
  }
}
