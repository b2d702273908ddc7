/*
 * Finds the two child views of a BleStateBar by id, assigns them to its package-private fields,
 * and nulls them again on unbind.
 */
package com.caltenex.band.my.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class BleStateBar_ViewBinding implements Unbinder {
  private BleStateBar target;

  @UiThread
  public BleStateBar_ViewBinding(BleStateBar target) {
    // The single-argument form looks up views inside the target itself, since BleStateBar inflates
    // its layout into itself.
    this(target, target);
  }

  @UiThread
  public BleStateBar_ViewBinding(BleStateBar target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type, and names the field in the
    // message.
    target.tvBarDescribe = Utils.findRequiredViewAsType(source, R.id.tv_bar_describe, "field 'tvBarDescribe'", TextView.class);
    target.stateBarRoot = Utils.findRequiredViewAsType(source, R.id.state_bar_root, "field 'stateBarRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleStateBar target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarDescribe = null;
    target.stateBarRoot = null;
  }
}
