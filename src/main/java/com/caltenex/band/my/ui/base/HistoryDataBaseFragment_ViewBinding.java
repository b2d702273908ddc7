/*
 * Assigns the fragment's list view, data area and empty area from its inflated layout, and nulls
 * them on unbind. The fragment's onCreateView creates this binding through ButterKnife.bind, and
 * onDestroyView calls unbind. The fields are therefore non-null only between those two calls.
 */
package com.caltenex.band.my.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class HistoryDataBaseFragment_ViewBinding implements Unbinder {
  private HistoryDataBaseFragment target;

  @UiThread
  public HistoryDataBaseFragment_ViewBinding(HistoryDataBaseFragment target, View source) {
    this.target = target;

    target.historyDataList = Utils.findRequiredViewAsType(source, R.id.history_data_list, "field 'historyDataList'", RecyclerView.class);
    target.historyDataArea = Utils.findRequiredViewAsType(source, R.id.history_data_area, "field 'historyDataArea'", LinearLayout.class);
    target.noDataArea = Utils.findRequiredViewAsType(source, R.id.no_data_area, "field 'noDataArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDataBaseFragment target = this.target;
    // Guards against a second unbind, which would otherwise do nothing without any sign.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyDataList = null;
    target.historyDataArea = null;
    target.noDataArea = null;
  }
}
