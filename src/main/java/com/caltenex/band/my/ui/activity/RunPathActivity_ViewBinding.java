/*
 * Connects RunPathActivity's fields to the views of its layout by id, routes clicks on the back
 * and share icons to its onClick, and unbind reverses all of it. The one-argument constructor
 * searches the activity window's decor view; the two-argument one searches any given root. Each
 * lookup is required, so a missing id or a wrong view type fails at bind time, with the field or
 * method named in the message.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.caltenex.band.my.R;

public class RunPathActivity_ViewBinding implements Unbinder {
  private RunPathActivity target;

  /**
   * Kept so unbind can detach the click listeners from the two icons, which have no field in the
   * activity.
   */
  private View viewBack;

  private View viewShare;

  @UiThread
  public RunPathActivity_ViewBinding(RunPathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunPathActivity_ViewBinding(final RunPathActivity target, View source) {
    this.target = target;

    View view;
    target.tvRuningResultDistance = Utils.findRequiredViewAsType(source, R.id.tv_runing_result_distance, "field 'tvRuningResultDistance'", TextView.class);
    target.tvRuningResultHour = Utils.findRequiredViewAsType(source, R.id.tv_runing_result_hour, "field 'tvRuningResultHour'", TextView.class);
    target.tvRuningResultMinute = Utils.findRequiredViewAsType(source, R.id.tv_runing_result_minute, "field 'tvRuningResultMinute'", TextView.class);
    target.tvRuningResultSecond = Utils.findRequiredViewAsType(source, R.id.tv_runing_result_second, "field 'tvRuningResultSecond'", TextView.class);
    target.tvRuningResultCalorie = Utils.findRequiredViewAsType(source, R.id.tv_runing_result_calorie, "field 'tvRuningResultCalorie'", TextView.class);
    target.tvRuningResultSpeed = Utils.findRequiredViewAsType(source, R.id.tv_runing_result_speed, "field 'tvRuningResultSpeed'", TextView.class);
    target.tvRuningResultStep = Utils.findRequiredViewAsType(source, R.id.tv_runing_result_step, "field 'tvRuningResultStep'", TextView.class);
    target.tvRuningResultHeart = Utils.findRequiredViewAsType(source, R.id.tv_runing_result_heart, "field 'tvRuningResultHeart'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.tvRuningResultTitle = Utils.findRequiredViewAsType(source, R.id.tv_runing_result_title, "field 'tvRuningResultTitle'", TextView.class);
    target.rlRuningResult = Utils.findRequiredViewAsType(source, R.id.rl_runing_result, "field 'rlRuningResult'", RelativeLayout.class);
    target.flRuningResultTitle = Utils.findRequiredViewAsType(source, R.id.fl_runing_result_title, "field 'flRuningResultTitle'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_runing_result_back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener passes the click to onClick, where the view id picks back or share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_runing_result_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RunPathActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRuningResultDistance = null;
    target.tvRuningResultHour = null;
    target.tvRuningResultMinute = null;
    target.tvRuningResultSecond = null;
    target.tvRuningResultCalorie = null;
    target.tvRuningResultSpeed = null;
    target.tvRuningResultStep = null;
    target.tvRuningResultHeart = null;
    target.map = null;
    target.tvRuningResultTitle = null;
    target.rlRuningResult = null;
    target.flRuningResultTitle = null;

    // Removing the listeners drops their hold on the activity, since each anonymous listener
    // captured the final target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
