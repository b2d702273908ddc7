/*
 * Wires ScanBandActivity's six view fields by ID and connects the help text and retry button to
 * seeHelp and againScanDevice through debounced click listeners. The two clickable views are kept
 * so unbind can detach their listeners after clearing the fields, and unbind may run only once.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class ScanBandActivity_ViewBinding implements Unbinder {
  private ScanBandActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View viewScanHelp;

  private View viewScanRetry;

  @UiThread
  public ScanBandActivity_ViewBinding(ScanBandActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanBandActivity_ViewBinding(final ScanBandActivity target, View source) {
    this.target = target;

    View view;
    target.tbBindBandTitle = Utils.findRequiredViewAsType(source, R.id.tb_bind_band_title, "field 'tbBindBandTitle'", TitleBar.class);
    target.rvScanDevices = Utils.findRequiredViewAsType(source, R.id.rv_scan_devices, "field 'rvScanDevices'", RecyclerView.class);
    target.tvScaningDevice = Utils.findRequiredViewAsType(source, R.id.tv_scaning_device, "field 'tvScaningDevice'", TextView.class);
    target.scanDeviceArea = Utils.findRequiredViewAsType(source, R.id.scan_device_area, "field 'scanDeviceArea'", LinearLayout.class);
    // The help view is found once and serves both as the tvScanHelp field and as the click target;
    // the description string names both uses for the error thrown when it is missing.
    view = Utils.findRequiredView(source, R.id.tv_scan_help, "field 'tvScanHelp' and method 'seeHelp'");
    target.tvScanHelp = Utils.castView(view, R.id.tv_scan_help, "field 'tvScanHelp'", TextView.class);
    viewScanHelp = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a quick double tap opens help once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.seeHelp();
      }
    });
    target.scanNoDevice = Utils.findRequiredViewAsType(source, R.id.scan_no_device, "field 'scanNoDevice'", RelativeLayout.class);
    // The retry button has no field, only this click handler.
    view = Utils.findRequiredView(source, R.id.btn_scan_retry, "method 'againScanDevice'");
    viewScanRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.againScanDevice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanBandActivity target = this.target;
    // A second call throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBindBandTitle = null;
    target.rvScanDevices = null;
    target.tvScaningDevice = null;
    target.scanDeviceArea = null;
    target.tvScanHelp = null;
    target.scanNoDevice = null;

    // Detaching the listeners drops their references to the activity.
    viewScanHelp.setOnClickListener(null);
    viewScanHelp = null;
    viewScanRetry.setOnClickListener(null);
    viewScanRetry = null;
  }
}
