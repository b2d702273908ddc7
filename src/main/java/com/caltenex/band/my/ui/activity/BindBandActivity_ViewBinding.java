/*
 * Binds BindBandActivity's view fields to views found by id under a root view, and routes taps on
 * the help text and the retry button to the activity's seeHelp and againScanDevice methods. The
 * one-argument constructor uses the activity window's decor view as that root. Each required
 * lookup fails if the id is absent or the view has the wrong type. unbind clears the fields and
 * both click listeners, and it works only once.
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

public class BindBandActivity_ViewBinding implements Unbinder {
  private BindBandActivity target;

  /**
   * Held so unbind can detach the help listener after the activity's field has been nulled.
   */
  private View viewTvScanHelp;

  /**
   * The retry button has no field on the activity, so this reference is the only handle unbind has
   * for clearing its listener.
   */
  private View viewBtnScanRetry;

  @UiThread
  public BindBandActivity_ViewBinding(BindBandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBandActivity_ViewBinding(final BindBandActivity target, View source) {
    this.target = target;

    View view;
    target.tbBindBandTitle = Utils.findRequiredViewAsType(source, R.id.tb_bind_band_title, "field 'tbBindBandTitle'", TitleBar.class);
    target.rvScanDevices = Utils.findRequiredViewAsType(source, R.id.rv_scan_devices, "field 'rvScanDevices'", RecyclerView.class);
    target.tvScaningDevice = Utils.findRequiredViewAsType(source, R.id.tv_scaning_device, "field 'tvScaningDevice'", TextView.class);
    target.scanDeviceArea = Utils.findRequiredViewAsType(source, R.id.scan_device_area, "field 'scanDeviceArea'", LinearLayout.class);
    // Found as a plain View first, so the same reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_scan_help, "field 'tvScanHelp' and method 'seeHelp'");
    target.tvScanHelp = Utils.castView(view, R.id.tv_scan_help, "field 'tvScanHelp'", TextView.class);
    viewTvScanHelp = view;
    // The debouncing listener collapses rapid repeated taps into a single seeHelp call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeHelp();
      }
    });
    target.scanNoDevice = Utils.findRequiredViewAsType(source, R.id.scan_no_device, "field 'scanNoDevice'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_scan_retry, "method 'againScanDevice'");
    viewBtnScanRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.againScanDevice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindBandActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.tbBindBandTitle = null;
    target.rvScanDevices = null;
    target.tvScaningDevice = null;
    target.scanDeviceArea = null;
    target.tvScanHelp = null;
    target.scanNoDevice = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, alive.
    viewTvScanHelp.setOnClickListener(null);
    viewTvScanHelp = null;
    viewBtnScanRetry.setOnClickListener(null);
    viewBtnScanRetry = null;
  }
}
