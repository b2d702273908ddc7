/*
 * Binds DeviceUpgradeActivity's image, finish button, progress bar and status text by view id. It
 * routes finish-button clicks to updateFinish through ButterKnife's debouncing listener. unbind
 * clears the fields and the click listener, and a second unbind throws.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class DeviceUpgradeActivity_ViewBinding implements Unbinder {
  private DeviceUpgradeActivity target;

  private View updateFinishView;

  @UiThread
  public DeviceUpgradeActivity_ViewBinding(DeviceUpgradeActivity target) {
    // With no source view, the window's decor view is used as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceUpgradeActivity_ViewBinding(final DeviceUpgradeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout.
    target.mIvUpdateImage = Utils.findRequiredViewAsType(source, R.id.iv_firmware_upgrade, "field 'mIvUpdateImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_activity_device_update_finish, "field 'mBtnUpdateFinish' and method 'updateFinish'");
    target.mBtnUpdateFinish = Utils.castView(view, R.id.btn_activity_device_update_finish, "field 'mBtnUpdateFinish'", Button.class);
    // The button is kept separately so unbind can detach its click listener.
    updateFinishView = view;
    // The debouncing listener drops clicks that come in quick succession, so updateFinish is not
    // run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.updateFinish();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.sb_activity_device_update, "field 'mProgressBar'", ProgressBar.class);
    target.tvFirmwareUpgradeState = Utils.findRequiredViewAsType(source, R.id.tv_firmware_upgrade_state, "field 'tvFirmwareUpgradeState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceUpgradeActivity target = this.target;
    // target is cleared after the first unbind, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUpdateImage = null;
    target.mBtnUpdateFinish = null;
    target.mProgressBar = null;
    target.tvFirmwareUpgradeState = null;

    updateFinishView.setOnClickListener(null);
    updateFinishView = null;
  }
}
