/*
 * Binds the four text views of a RunHistoryAdapter.ViewHolder and releases them. The constructor
 * finds each view by its id in the source view and assigns it to the holder field of the same
 * name. unbind nulls the fields and the stored target, so only the first call succeeds.
 */
package com.caltenex.band.my.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class RunHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RunHistoryAdapter.ViewHolder target;

  @UiThread
  public RunHistoryAdapter$ViewHolder_ViewBinding(RunHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view is
    // not a TextView.
    target.tvRunDistance = Utils.findRequiredViewAsType(source, R.id.tv_run_distance, "field 'tvRunDistance'", TextView.class);
    target.tvRunDate = Utils.findRequiredViewAsType(source, R.id.tv_run_date, "field 'tvRunDate'", TextView.class);
    target.tvRunConsuming = Utils.findRequiredViewAsType(source, R.id.tv_run_consuming, "field 'tvRunConsuming'", TextView.class);
    target.tvRunSpeed = Utils.findRequiredViewAsType(source, R.id.tv_run_speed, "field 'tvRunSpeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunHistoryAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRunDistance = null;
    target.tvRunDate = null;
    target.tvRunConsuming = null;
    target.tvRunSpeed = null;
  }
}
