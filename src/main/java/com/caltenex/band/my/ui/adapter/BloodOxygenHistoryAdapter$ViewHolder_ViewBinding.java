/*
 * Wires the views of one blood-oxygen history row into its ViewHolder's fields, and later clears
 * them. The constructor looks up each view by id under the given source view and stores it in the
 * target. unbind nulls those same fields and drops the target, so each binding can be undone only
 * once.
 */
package com.caltenex.band.my.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class BloodOxygenHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BloodOxygenHistoryAdapter.ViewHolder target;

  @UiThread
  public BloodOxygenHistoryAdapter$ViewHolder_ViewBinding(BloodOxygenHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception that names the field when the id is missing or, for
    // typed lookups, when the view is of another class.
    target.tvAverage = Utils.findRequiredViewAsType(source, R.id.tv_average, "field 'tvAverage'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvDataUnit = Utils.findRequiredViewAsType(source, R.id.tv_data_unit, "field 'tvDataUnit'", TextView.class);
    target.tvDateDay = Utils.findRequiredViewAsType(source, R.id.tv_date_day, "field 'tvDateDay'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    target.borderLine = Utils.findRequiredView(source, R.id.border_line, "field 'borderLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodOxygenHistoryAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, rather than quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAverage = null;
    target.tvData = null;
    target.tvDataUnit = null;
    target.tvDateDay = null;
    target.tvDateTime = null;
    target.borderLine = null;
  }
}
