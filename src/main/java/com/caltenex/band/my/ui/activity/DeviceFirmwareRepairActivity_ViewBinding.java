/*
 * Connects DeviceFirmwareRepairActivity to its layout through ButterKnife. The constructor looks
 * up the required version TextView and repair button and routes button clicks to
 * onDeviceDfuRepair. unbind clears the field, the listener and the stored button, and it may be
 * called only once.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class DeviceFirmwareRepairActivity_ViewBinding implements Unbinder {
  private DeviceFirmwareRepairActivity target;

  private View repairButton;

  @UiThread
  public DeviceFirmwareRepairActivity_ViewBinding(DeviceFirmwareRepairActivity target) {
    // The one-argument form uses the activity window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceFirmwareRepairActivity_ViewBinding(final DeviceFirmwareRepairActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView* fails with the quoted field or method name if the id is missing from the
    // layout.
    target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tvFirmwareVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_firmware_repair, "method 'onDeviceDfuRepair'");
    repairButton = view;
    // The debouncing listener drops clicks that come right after another, which limits repeated
    // repair requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeviceDfuRepair();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFirmwareRepairActivity target = this.target;
    // A second unbind throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirmwareVersion = null;

    // The click listener is removed so the button no longer holds a reference to the activity.
    repairButton.setOnClickListener(null);
    repairButton = null;
  }
}
