/*
 * Binds RunHistoryActivity's title bar, empty-state layout and run list from the source view, and
 * sets them back to null on unbind(). Each id must exist in the layout with the stated type, or
 * binding fails. The one-argument constructor looks the views up under the window's decor view.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class RunHistoryActivity_ViewBinding implements Unbinder {
  private RunHistoryActivity target;

  @UiThread
  public RunHistoryActivity_ViewBinding(RunHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunHistoryActivity_ViewBinding(RunHistoryActivity target, View source) {
    this.target = target;

    target.tbHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tb_history_title, "field 'tbHistoryTitle'", TitleBar.class);
    target.llRunNone = Utils.findRequiredViewAsType(source, R.id.ll_run_none, "field 'llRunNone'", LinearLayout.class);
    target.lvRunData = Utils.findRequiredViewAsType(source, R.id.lv_run_data, "field 'lvRunData'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() call throw rather than run twice.
    this.target = null;

    target.tbHistoryTitle = null;
    target.llRunNone = null;
    target.lvRunData = null;
  }
}
