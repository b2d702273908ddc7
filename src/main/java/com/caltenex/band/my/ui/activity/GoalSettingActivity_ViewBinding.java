/*
 * Binds GoalSettingActivity's wheel and two text views into its fields and routes clicks on the
 * back icon to back(), which saves the chosen goal. The binding keeps its target until unbind.
 * unbind clears the fields and detaches the click listener, and it throws if called a second time.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.wheel.WheelView;

public class GoalSettingActivity_ViewBinding implements Unbinder {
  private GoalSettingActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back icon.
   */
  private View backView;

  @UiThread
  public GoalSettingActivity_ViewBinding(GoalSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoalSettingActivity_ViewBinding(final GoalSettingActivity target, View source) {
    this.target = target;

    View view;
    target.wlGoalSetting = Utils.findRequiredViewAsType(source, R.id.wl_goal_setting, "field 'wlGoalSetting'", WheelView.class);
    target.tvGoalRemind = Utils.findRequiredViewAsType(source, R.id.tv_goal_remind, "field 'tvGoalRemind'", TextView.class);
    target.tvGoalTitle = Utils.findRequiredViewAsType(source, R.id.tv_goal_title, "field 'tvGoalTitle'", TextView.class);
    // The back icon is needed only for its click, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_activity_goal_setting_back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap does not call back()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoalSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wlGoalSetting = null;
    target.tvGoalRemind = null;
    target.tvGoalTitle = null;

    // Detaching the listener drops the anonymous class that refers to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
