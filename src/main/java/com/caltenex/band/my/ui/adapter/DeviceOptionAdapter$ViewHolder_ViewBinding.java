/*
 * Binds the three views of a DeviceOptionAdapter.ViewHolder by id when constructed and releases
 * them on unbind. Each lookup is required, so a layout missing one of these ids fails at
 * construction with the quoted field name in the error. unbind may run once; a second call throws
 * IllegalStateException because the target is already null.
 */
package com.caltenex.band.my.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class DeviceOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceOptionAdapter.ViewHolder target;

  @UiThread
  public DeviceOptionAdapter$ViewHolder_ViewBinding(DeviceOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivOptionIcon = Utils.findRequiredViewAsType(source, R.id.iv_option_icon, "field 'ivOptionIcon'", ImageView.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    target.tvOptionName = Utils.findRequiredViewAsType(source, R.id.tv_option_name, "field 'tvOptionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceOptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOptionIcon = null;
    target.ivUpdate = null;
    target.tvOptionName = null;
  }
}
