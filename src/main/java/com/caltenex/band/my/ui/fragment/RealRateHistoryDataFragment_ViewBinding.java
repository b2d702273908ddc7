/*
 * Binds the three views of RealRateHistoryDataFragment and sets them back to null on unbind. Both
 * rate-history fragments inflate fragment_rate_history_data, so that layout must provide all three
 * ids with matching view types, or findRequiredViewAsType throws.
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

public class RealRateHistoryDataFragment_ViewBinding implements Unbinder {
  private RealRateHistoryDataFragment target;

  @UiThread
  public RealRateHistoryDataFragment_ViewBinding(RealRateHistoryDataFragment target,
      View source) {
    this.target = target;

    target.rateDataList = Utils.findRequiredViewAsType(source, R.id.rate_data_list, "field 'rateDataList'", RecyclerView.class);
    target.noDataArea = Utils.findRequiredViewAsType(source, R.id.no_data_area, "field 'noDataArea'", LinearLayout.class);
    target.rateDataArea = Utils.findRequiredViewAsType(source, R.id.rate_data_area, "field 'rateDataArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealRateHistoryDataFragment target = this.target;
    // target is cleared before the fields, so any later unbind call throws instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateDataList = null;
    target.noDataArea = null;
    target.rateDataArea = null;
  }
}
