/*
 * Butter Knife binding for DeviceSleepFragment, created by ButterKnife.bind in onCreateView. The
 * constructor finds each bound id in the inflated view, checks its type and assigns it to the
 * fragment's field. It also attaches debounced click listeners to the two areas, which forward to
 * the fragment's onClick. unbind reverses all of this once: it nulls the fields, detaches the
 * listeners and drops the reference to the fragment.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.sleepview.SleepTimeDistributionView;

/**
 * DeviceSleepFragment ButterKnife ViewBinding
 */

public class DeviceSleepFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private DeviceSleepFragment target;

  /**
   * The two clickable views are kept only so unbind can detach their listeners.
   */
  private View view2131690502;

  private View view2131690507;

  @UiThread
  public DeviceSleepFragment_ViewBinding(final DeviceSleepFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type; the quoted text names
    // the field in that error.
    target.deviceSleepProgress = Utils.findRequiredViewAsType(source, R.id.device_sleep_progress, "field 'deviceSleepProgress'", ImageView.class);
    target.tvDeviceSleepDeepHour = Utils.findRequiredViewAsType(source, R.id.tv_device_sleep_deep_hour, "field 'tvDeviceSleepDeepHour'", TextView.class);
    target.tvDeviceSleepDeepMinte = Utils.findRequiredViewAsType(source, R.id.tv_device_sleep_deep_minte, "field 'tvDeviceSleepDeepMinte'", TextView.class);
    target.tvDeviceSleepLightHour = Utils.findRequiredViewAsType(source, R.id.tv_device_sleep_light_hour, "field 'tvDeviceSleepLightHour'", TextView.class);
    target.tvDeviceSleepLightMinte = Utils.findRequiredViewAsType(source, R.id.tv_device_sleep_light_minte, "field 'tvDeviceSleepLightMinte'", TextView.class);
    // Looked up and cast in two steps because the same view also gets a click listener.
    view = Utils.findRequiredView(source, R.id.device_sleep_progress_area, "field 'deviceSleepProgressArea' and method 'onClick'");
    target.deviceSleepProgressArea = Utils.castView(view, R.id.device_sleep_progress_area, "field 'deviceSleepProgressArea'", RelativeLayout.class);
    view2131690502 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sleepTimeDistribution = Utils.findRequiredViewAsType(source, R.id.sleep_time_distribution, "field 'sleepTimeDistribution'", SleepTimeDistributionView.class);
    target.tvSleepStartTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_start_time, "field 'tvSleepStartTime'", TextView.class);
    target.tvSleepEndTimme = Utils.findRequiredViewAsType(source, R.id.tv_sleep_end_timme, "field 'tvSleepEndTimme'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_sleeep_detail_area, "field 'deviceSleeepDetailArea' and method 'onClick'");
    target.deviceSleeepDetailArea = Utils.castView(view, R.id.device_sleeep_detail_area, "field 'deviceSleeepDetailArea'", LinearLayout.class);
    view2131690507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSleepDailyTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_sleep_daily_time_hour, "field 'tvSleepDailyTimeHour'", TextView.class);
    target.tvSleepDailyTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_sleep_daily_time_minute, "field 'tvSleepDailyTimeMinute'", TextView.class);
    target.tvGoalSleep = Utils.findRequiredViewAsType(source, R.id.tv_goal_sleep, "field 'tvGoalSleep'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSleepFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceSleepProgress = null;
    target.tvDeviceSleepDeepHour = null;
    target.tvDeviceSleepDeepMinte = null;
    target.tvDeviceSleepLightHour = null;
    target.tvDeviceSleepLightMinte = null;
    target.deviceSleepProgressArea = null;
    target.sleepTimeDistribution = null;
    target.tvSleepStartTime = null;
    target.tvSleepEndTimme = null;
    target.deviceSleeepDetailArea = null;
    target.tvSleepDailyTimeHour = null;
    target.tvSleepDailyTimeMinute = null;
    target.tvGoalSleep = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // listener, which captures target.
    view2131690502.setOnClickListener(null);
    view2131690502 = null;
    view2131690507.setOnClickListener(null);
    view2131690507 = null;
  }
}
