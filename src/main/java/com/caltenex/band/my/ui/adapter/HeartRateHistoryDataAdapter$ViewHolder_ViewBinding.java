/*
 * Binds the five row views of a HeartRateHistoryDataAdapter.ViewHolder and later releases them.
 * The constructor finds each view by its resource id inside the row's source view and stores it in
 * the matching holder field. unbind clears those fields and the stored target, so each binding can
 * be released only once.
 */
package com.caltenex.band.my.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class HeartRateHistoryDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HeartRateHistoryDataAdapter.ViewHolder target;

  @UiThread
  public HeartRateHistoryDataAdapter$ViewHolder_ViewBinding(HeartRateHistoryDataAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or the view is not a
    // TextView, and its message includes the quoted field name.
    target.average = Utils.findRequiredViewAsType(source, R.id.average, "field 'average'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvDateDay = Utils.findRequiredViewAsType(source, R.id.tv_date_day, "field 'tvDateDay'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    target.borderLine = Utils.findRequiredView(source, R.id.border_line, "field 'borderLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartRateHistoryDataAdapter.ViewHolder target = this.target;
    // The first unbind set target to null, so any second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.average = null;
    target.tvRate = null;
    target.tvDateDay = null;
    target.tvDateTime = null;
    target.borderLine = null;
  }
}
