/*
 * Connects RuningActivity's fields to the views of its layout by id and wires five clickable
 * views, with ids tv_runing_finish, tv_runing_continue, ll_runing_map, ll_runing_ordinary and
 * iv_location, to its single onClick. Plain display views are found and typed in one step. Views
 * that are both a field and a click source are found once, cast to their field type, and kept in a
 * private field so unbind can detach their listener. unbind nulls every field and listener and can
 * run only once.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.CircleProgressView;

public class RuningActivity_ViewBinding implements Unbinder {
  private RuningActivity target;

  /**
   * One field per click source, holding that view so unbind can remove its listener.
   */
  private View viewFinish;

  private View viewContinue;

  private View viewMap;

  private View viewOrdinary;

  private View viewLocation;

  @UiThread
  public RuningActivity_ViewBinding(RuningActivity target) {
    // The decor view is the search root, so every bound id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuningActivity_ViewBinding(final RuningActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // is of another class, so a layout change surfaces here at bind time.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.tvRuningDistance = Utils.findRequiredViewAsType(source, R.id.tv_runing_distance, "field 'tvRuningDistance'", TextView.class);
    target.tvRuningHour = Utils.findRequiredViewAsType(source, R.id.tv_runing_hour, "field 'tvRuningHour'", TextView.class);
    target.tvRuningMinute = Utils.findRequiredViewAsType(source, R.id.tv_runing_minute, "field 'tvRuningMinute'", TextView.class);
    target.tvRuningSecond = Utils.findRequiredViewAsType(source, R.id.tv_runing_second, "field 'tvRuningSecond'", TextView.class);
    target.tvRuningCalorie = Utils.findRequiredViewAsType(source, R.id.tv_runing_calorie, "field 'tvRuningCalorie'", TextView.class);
    target.tvRuningSpeed = Utils.findRequiredViewAsType(source, R.id.tv_runing_speed, "field 'tvRuningSpeed'", TextView.class);
    target.tvRuningStep = Utils.findRequiredViewAsType(source, R.id.tv_runing_step, "field 'tvRuningStep'", TextView.class);
    target.tvRuningHeart = Utils.findRequiredViewAsType(source, R.id.tv_runing_heart, "field 'tvRuningHeart'", TextView.class);
    target.ivRuningPause = Utils.findRequiredViewAsType(source, R.id.iv_runing_pause, "field 'ivRuningPause'", ImageView.class);
    target.cpvRuningPasueProgress = Utils.findRequiredViewAsType(source, R.id.cpv_runing_pasue_progress, "field 'cpvRuningPasueProgress'", CircleProgressView.class);
    target.rlRuningPause = Utils.findRequiredViewAsType(source, R.id.rl_runing_pause, "field 'rlRuningPause'", RelativeLayout.class);
    // The description names both the field and the method, so an error says which binding failed;
    // castView then checks the view's type for the field.
    view = Utils.findRequiredView(source, R.id.tv_runing_finish, "field 'tvRuningFinish' and method 'onClick'");
    target.tvRuningFinish = Utils.castView(view, R.id.tv_runing_finish, "field 'tvRuningFinish'", TextView.class);
    viewFinish = view;
    // Every click source calls the same onClick, which must tell the five apart by view id; the
    // debouncing listener drops a second click that comes right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_runing_continue, "field 'tvRuningContinue' and method 'onClick'");
    target.tvRuningContinue = Utils.castView(view, R.id.tv_runing_continue, "field 'tvRuningContinue'", TextView.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler, such as this option bar, are only looked up and typed.
    target.llRuningOption = Utils.findRequiredViewAsType(source, R.id.ll_runing_option, "field 'llRuningOption'", LinearLayout.class);
    target.tvRuningGpsState = Utils.findRequiredViewAsType(source, R.id.tv_runing_gps_state, "field 'tvRuningGpsState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_runing_map, "field 'llRuningMap' and method 'onClick'");
    target.llRuningMap = Utils.castView(view, R.id.ll_runing_map, "field 'llRuningMap'", LinearLayout.class);
    viewMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flRuningStatistics = Utils.findRequiredViewAsType(source, R.id.fl_runing_statistics, "field 'flRuningStatistics'", FrameLayout.class);
    target.tvRuningMapDistance = Utils.findRequiredViewAsType(source, R.id.tv_runing_map_distance, "field 'tvRuningMapDistance'", TextView.class);
    target.tvRuningMapHour = Utils.findRequiredViewAsType(source, R.id.tv_runing_map_hour, "field 'tvRuningMapHour'", TextView.class);
    target.tvRuningMapMinute = Utils.findRequiredViewAsType(source, R.id.tv_runing_map_minute, "field 'tvRuningMapMinute'", TextView.class);
    target.tvRuningMapSecond = Utils.findRequiredViewAsType(source, R.id.tv_runing_map_second, "field 'tvRuningMapSecond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_runing_ordinary, "field 'llRuningOrdinary' and method 'onClick'");
    target.llRuningOrdinary = Utils.castView(view, R.id.ll_runing_ordinary, "field 'llRuningOrdinary'", LinearLayout.class);
    viewOrdinary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRuningMapGpsState = Utils.findRequiredViewAsType(source, R.id.tv_runing_map_gps_state, "field 'tvRuningMapGpsState'", TextView.class);
    target.flRuningMap = Utils.findRequiredViewAsType(source, R.id.fl_runing_map, "field 'flRuningMap'", FrameLayout.class);
    // This icon gets a listener but no activity field, so viewLocation is the only reference used
    // to detach it.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    viewLocation = view;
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
    RuningActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound.
    target.map = null;
    target.tvRuningDistance = null;
    target.tvRuningHour = null;
    target.tvRuningMinute = null;
    target.tvRuningSecond = null;
    target.tvRuningCalorie = null;
    target.tvRuningSpeed = null;
    target.tvRuningStep = null;
    target.tvRuningHeart = null;
    target.ivRuningPause = null;
    target.cpvRuningPasueProgress = null;
    target.rlRuningPause = null;
    target.tvRuningFinish = null;
    target.tvRuningContinue = null;
    target.llRuningOption = null;
    target.tvRuningGpsState = null;
    target.llRuningMap = null;
    target.flRuningStatistics = null;
    target.tvRuningMapDistance = null;
    target.tvRuningMapHour = null;
    target.tvRuningMapMinute = null;
    target.tvRuningMapSecond = null;
    target.llRuningOrdinary = null;
    target.tvRuningMapGpsState = null;
    target.flRuningMap = null;

    // Listeners are removed after the fields; each anonymous listener captured the final target,
    // so removing them lets the views release the activity.
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewMap.setOnClickListener(null);
    viewMap = null;
    viewOrdinary.setOnClickListener(null);
    viewOrdinary = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
  }
}
