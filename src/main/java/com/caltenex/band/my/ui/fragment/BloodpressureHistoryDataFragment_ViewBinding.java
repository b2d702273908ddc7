/*
 * Finds the list, the data area and the no-data area by id in the root view and stores them in
 * BloodpressureHistoryDataFragment's fields; a missing or mistyped view throws from the
 * constructor. unbind nulls those fields and the stored target.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class BloodpressureHistoryDataFragment_ViewBinding implements Unbinder {
  private BloodpressureHistoryDataFragment target;

  @UiThread
  public BloodpressureHistoryDataFragment_ViewBinding(BloodpressureHistoryDataFragment target,
      View source) {
    this.target = target;

    target.bloodDataList = Utils.findRequiredViewAsType(source, R.id.blood_data_list, "field 'bloodDataList'", RecyclerView.class);
    target.bloodHistoryDataArea = Utils.findRequiredViewAsType(source, R.id.blood_history_data_area, "field 'bloodHistoryDataArea'", LinearLayout.class);
    target.noDataArea = Utils.findRequiredViewAsType(source, R.id.no_data_area, "field 'noDataArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodpressureHistoryDataFragment target = this.target;
    // Because the target is cleared below, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bloodDataList = null;
    target.bloodHistoryDataArea = null;
    target.noDataArea = null;
  }
}
