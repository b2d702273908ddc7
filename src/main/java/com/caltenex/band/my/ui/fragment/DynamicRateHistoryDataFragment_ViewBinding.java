/*
 * Assigns the three views of DynamicRateHistoryDataFragment from its inflated layout and sets them
 * back to null on unbind. findRequiredViewAsType throws if an id is missing or has the wrong view
 * type, so the layout must contain a RecyclerView and two LinearLayouts with these ids.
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

public class DynamicRateHistoryDataFragment_ViewBinding implements Unbinder {
  private DynamicRateHistoryDataFragment target;

  @UiThread
  public DynamicRateHistoryDataFragment_ViewBinding(DynamicRateHistoryDataFragment target,
      View source) {
    this.target = target;

    target.rateDataList = Utils.findRequiredViewAsType(source, R.id.rate_data_list, "field 'rateDataList'", RecyclerView.class);
    target.rateDataArea = Utils.findRequiredViewAsType(source, R.id.rate_data_area, "field 'rateDataArea'", LinearLayout.class);
    target.noDataArea = Utils.findRequiredViewAsType(source, R.id.no_data_area, "field 'noDataArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicRateHistoryDataFragment target = this.target;
    // target is cleared on the first call, so a second unbind fails fast instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateDataList = null;
    target.rateDataArea = null;
    target.noDataArea = null;
  }
}
