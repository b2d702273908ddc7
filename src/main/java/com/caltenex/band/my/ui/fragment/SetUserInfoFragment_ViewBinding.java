/*
 * Binds the user-info fragment's layout to its view fields and wires the previous and next buttons
 * to the fragment's onClick through debounced listeners. The constructor looks up each id in the
 * inflated source view and fails with an error naming the field when a view is missing or of the
 * wrong type. unbind may run once: it nulls all eight view fields and removes both listeners, so
 * no views outlive the binding.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.ruler.RulerView;

public class SetUserInfoFragment_ViewBinding implements Unbinder {
  private SetUserInfoFragment target;

  /**
   * Held only so unbind can clear this button's listener; views without a listener need no
   * reference here.
   */
  private View viewPrevious;

  private View viewNext;

  @UiThread
  public SetUserInfoFragment_ViewBinding(final SetUserInfoFragment target, View source) {
    this.target = target;

    View view;
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvUserinfoData = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_data, "field 'tvUserinfoData'", TextView.class);
    target.tvUserinfoUnit = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_unit, "field 'tvUserinfoUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_userinfo_previous, "field 'btnUserinfoPrevious' and method 'onClick'");
    target.btnUserinfoPrevious = Utils.castView(view, R.id.btn_userinfo_previous, "field 'btnUserinfoPrevious'", Button.class);
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_userinfo_next, "field 'btnUserinfoNext' and method 'onClick'");
    target.btnUserinfoNext = Utils.castView(view, R.id.btn_userinfo_next, "field 'btnUserinfoNext'", Button.class);
    viewNext = view;
    // Both buttons share one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.yearBirth = Utils.findRequiredViewAsType(source, R.id.year_birth, "field 'yearBirth'", TextView.class);
    target.tvSwitchUnit = Utils.findRequiredViewAsType(source, R.id.tv_switch_unit, "field 'tvSwitchUnit'", TextView.class);
    target.ruler = Utils.findRequiredViewAsType(source, R.id.ruler, "field 'ruler'", RulerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUserInfoFragment target = this.target;
    // A second call fails here, because the first already cleared target and the listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSex = null;
    target.tvUserinfoData = null;
    target.tvUserinfoUnit = null;
    target.btnUserinfoPrevious = null;
    target.btnUserinfoNext = null;
    target.yearBirth = null;
    target.tvSwitchUnit = null;
    target.ruler = null;

    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
