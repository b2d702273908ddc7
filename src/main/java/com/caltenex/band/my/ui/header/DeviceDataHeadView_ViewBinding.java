/*
 * Binder that fills the two image fields of DeviceDataHeadView from a source view and clears them
 * again on unbind. The single-argument constructor uses the target itself as the source.
 */
package com.caltenex.band.my.ui.header;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class DeviceDataHeadView_ViewBinding implements Unbinder {
  private DeviceDataHeadView target;

  @UiThread
  public DeviceDataHeadView_ViewBinding(DeviceDataHeadView target) {
    this(target, target);
  }

  @UiThread
  public DeviceDataHeadView_ViewBinding(DeviceDataHeadView target, View source) {
    this.target = target;

    // If the view is missing or of the wrong type, this lookup fails instead of leaving the field
    // null.
    target.ivHeaderPull = Utils.findRequiredViewAsType(source, R.id.iv_header_pull, "field 'ivHeaderPull'", ImageView.class);
    target.ivHeaderRefresh = Utils.findRequiredViewAsType(source, R.id.iv_header_refresh, "field 'ivHeaderRefresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDataHeadView target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderPull = null;
    target.ivHeaderRefresh = null;
  }
}
