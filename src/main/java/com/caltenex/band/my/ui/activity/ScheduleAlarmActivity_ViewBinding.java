/*
 * Binds the five annotated view fields of ScheduleAlarmActivity to views found under a root view,
 * and clears them again in unbind. The one-argument constructor uses the activity window's decor
 * view as that root, so the layout must already be set.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class ScheduleAlarmActivity_ViewBinding implements Unbinder {
  private ScheduleAlarmActivity target;

  @UiThread
  public ScheduleAlarmActivity_ViewBinding(ScheduleAlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleAlarmActivity_ViewBinding(ScheduleAlarmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has a
    // different type; the quoted text names the field in that message.
    target.tbScheduleTitle = Utils.findRequiredViewAsType(source, R.id.tb_schedule_title, "field 'tbScheduleTitle'", TitleBar.class);
    target.rcvTodoScheduleAlarms = Utils.findRequiredViewAsType(source, R.id.rcv_todo_schedule_alarms, "field 'rcvTodoScheduleAlarms'", RecyclerView.class);
    target.tvScheduleDone = Utils.findRequiredViewAsType(source, R.id.tv_schedule_done, "field 'tvScheduleDone'", TextView.class);
    target.rcvDoneScheduleAlarms = Utils.findRequiredViewAsType(source, R.id.rcv_done_schedule_alarms, "field 'rcvDoneScheduleAlarms'", RecyclerView.class);
    target.btnScheduleAdd = Utils.findRequiredViewAsType(source, R.id.btn_schedule_add, "field 'btnScheduleAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleAlarmActivity target = this.target;
    // A second unbind call finds target null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbScheduleTitle = null;
    target.rcvTodoScheduleAlarms = null;
    target.tvScheduleDone = null;
    target.rcvDoneScheduleAlarms = null;
    target.btnScheduleAdd = null;
  }
}
