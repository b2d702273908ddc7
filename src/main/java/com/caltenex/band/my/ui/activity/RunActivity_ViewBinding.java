/*
 * Binds RunActivity's six view fields from the source view and routes clicks on rl_run_start to
 * target.onClick() through a debouncing listener. The start view is both a field and a click
 * source. It is found once, cast to RelativeLayout and kept in runStartView, so that unbind() can
 * remove its listener after setting the fields to null.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class RunActivity_ViewBinding implements Unbinder {
  private RunActivity target;

  private View runStartView;

  @UiThread
  public RunActivity_ViewBinding(RunActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunActivity_ViewBinding(final RunActivity target, View source) {
    this.target = target;

    View view;
    target.tbRunTitle = Utils.findRequiredViewAsType(source, R.id.tb_run_title, "field 'tbRunTitle'", TitleBar.class);
    target.tvRunAir = Utils.findRequiredViewAsType(source, R.id.tv_run_air, "field 'tvRunAir'", TextView.class);
    // findRequiredView fails if the id is missing, and castView fails if the view is not a
    // RelativeLayout; each error message includes the quoted description.
    view = Utils.findRequiredView(source, R.id.rl_run_start, "field 'rlRunStart' and method 'onClick'");
    target.rlRunStart = Utils.castView(view, R.id.rl_run_start, "field 'rlRunStart'", RelativeLayout.class);
    runStartView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the current one's
    // frame has passed, so a fast double tap calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvRunGpsState = Utils.findRequiredViewAsType(source, R.id.tv_run_gps_state, "field 'tvRunGpsState'", TextView.class);
    target.tvRunCountdown = Utils.findRequiredViewAsType(source, R.id.tv_run_countdown, "field 'tvRunCountdown'", TextView.class);
    target.llRunAir = Utils.findRequiredViewAsType(source, R.id.ll_air_area, "field 'llRunAir'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbRunTitle = null;
    target.tvRunAir = null;
    target.rlRunStart = null;
    target.tvRunGpsState = null;
    target.tvRunCountdown = null;
    target.llRunAir = null;

    runStartView.setOnClickListener(null);
    runStartView = null;
  }
}
