/*
 * Binds the three text views and the divider of a DynamicRateHistoryDataAdapter.ViewHolder by id,
 * and clears them on unbind. Each lookup is required, so a layout missing an id fails at
 * construction with the field name in the message. The divider is fetched as a plain View with no
 * type cast. A second unbind throws IllegalStateException.
 */
package com.caltenex.band.my.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class DynamicRateHistoryDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicRateHistoryDataAdapter.ViewHolder target;

  @UiThread
  public DynamicRateHistoryDataAdapter$ViewHolder_ViewBinding(
      DynamicRateHistoryDataAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvDateDay = Utils.findRequiredViewAsType(source, R.id.tv_date_day, "field 'tvDateDay'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    target.borderLine = Utils.findRequiredView(source, R.id.border_line, "field 'borderLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicRateHistoryDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRate = null;
    target.tvDateDay = null;
    target.tvDateTime = null;
    target.borderLine = null;
  }
}
