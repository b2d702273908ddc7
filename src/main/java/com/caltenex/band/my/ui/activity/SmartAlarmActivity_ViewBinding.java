/*
 * Connects SmartAlarmActivity's bound fields and its back-button handler to views in the
 * activity's layout, looked up by id. The one-argument constructor searches the window's decor
 * view.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.BleStateBar;

public class SmartAlarmActivity_ViewBinding implements Unbinder {
  private SmartAlarmActivity target;

  /**
   * Kept so unbind can take the click listener off the back button.
   */
  private View view2131689850;

  @UiThread
  public SmartAlarmActivity_ViewBinding(SmartAlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartAlarmActivity_ViewBinding(final SmartAlarmActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_activity_smart_alarm, "field 'mListView'", ListView.class);
    target.bleStateBar = Utils.findRequiredViewAsType(source, R.id.daily_alarm_ble_satte_bar, "field 'bleStateBar'", BleStateBar.class);
    target.cover = Utils.findRequiredView(source, R.id.daily_alarm_cover, "field 'cover'");
    view = Utils.findRequiredView(source, R.id.iv_smart_alarm_back, "method 'exit'");
    view2131689850 = view;
    // The debouncing listener forwards taps on the back button to exit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartAlarmActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.bleStateBar = null;
    target.cover = null;

    view2131689850.setOnClickListener(null);
    view2131689850 = null;
  }
}
