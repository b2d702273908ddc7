/*
 * Connects a SetOthersActivity to its layout. The constructor looks up five WheelView fields by id
 * and stores them in the activity. It also finds three clickable views and gives each a debouncing
 * listener that forwards to the activity's cancel, confirm or dismiss method. unbind undoes this
 * once: it clears the target, nulls the fields and detaches the listeners.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.wheel.WheelView;

public class SetOthersActivity_ViewBinding implements Unbinder {
  private SetOthersActivity target;

  /**
   * These three views are kept only so unbind can remove the click listeners set on them.
   */
  private View cancelButton;
  private View confirmButton;
  private View rootView;

  @UiThread
  public SetOthersActivity_ViewBinding(SetOthersActivity target) {
    // The search root is the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetOthersActivity_ViewBinding(final SetOthersActivity target, View source) {
    this.target = target;

    View view;
    target.mFirstWheelView = Utils.findRequiredViewAsType(source, R.id.wv_activity_set_first, "field 'mFirstWheelView'", WheelView.class);
    target.mSecondWheelView = Utils.findRequiredViewAsType(source, R.id.wv_activity_set_second, "field 'mSecondWheelView'", WheelView.class);
    target.mThirdWheelView = Utils.findRequiredViewAsType(source, R.id.wv_activity_set_third, "field 'mThirdWheelView'", WheelView.class);
    target.liftFull = Utils.findRequiredViewAsType(source, R.id.wv_activity_lift_full, "field 'liftFull'", WheelView.class);
    target.rightFull = Utils.findRequiredViewAsType(source, R.id.wv_activity_right_full, "field 'rightFull'", WheelView.class);
    // The description string only appears in the exception raised when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_activity_set_others_cancel, "method 'cancel'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_set_others_confirm, "method 'confirm'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // A click anywhere on the root layout not taken by a child view calls dismiss.
    view = Utils.findRequiredView(source, R.id.rl_activity_set_others_root, "method 'dismiss'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetOthersActivity target = this.target;
    // Binding is one-shot: target is cleared first, so a second unbind fails here instead of
    // touching already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstWheelView = null;
    target.mSecondWheelView = null;
    target.mThirdWheelView = null;
    target.liftFull = null;
    target.rightFull = null;

    // Detaching listeners drops the anonymous classes, which each capture the target activity.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
