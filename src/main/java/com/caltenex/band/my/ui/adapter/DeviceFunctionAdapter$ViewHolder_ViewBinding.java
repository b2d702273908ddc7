/*
 * Fills the six view fields of one device-function row's ViewHolder from its inflated layout, and
 * clears them on unbind. ButterKnife.bind in the holder's constructor creates this binding. It
 * finds each view by id below the source view and assigns it to the target, and unbind later sets
 * the same fields back to null.
 */
package com.caltenex.band.my.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class DeviceFunctionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceFunctionAdapter.ViewHolder target;

  @UiThread
  public DeviceFunctionAdapter$ViewHolder_ViewBinding(DeviceFunctionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root_function, "field 'root'", FrameLayout.class);
    target.cbFunction = Utils.findRequiredViewAsType(source, R.id.cb_function, "field 'cbFunction'", CheckBox.class);
    target.ivFunction = Utils.findRequiredViewAsType(source, R.id.iv_function, "field 'ivFunction'", ImageView.class);
    target.tvFunctionName = Utils.findRequiredViewAsType(source, R.id.tv_function_name, "field 'tvFunctionName'", TextView.class);
    target.ivDrag = Utils.findRequiredViewAsType(source, R.id.iv_drag, "field 'ivDrag'", ImageView.class);
    // marginLine is looked up as a plain View, so any view type is accepted for that id.
    target.marginLine = Utils.findRequiredView(source, R.id.margin_line, "field 'marginLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFunctionAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind throw, so each binding is released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.cbFunction = null;
    target.ivFunction = null;
    target.tvFunctionName = null;
    target.ivDrag = null;
    target.marginLine = null;
  }
}
