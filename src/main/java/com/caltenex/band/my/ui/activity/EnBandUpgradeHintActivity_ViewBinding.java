/*
 * Binds EnBandUpgradeHintActivity's ignore-hint text view into its field and routes clicks on it
 * and on the upgrade button to the activity's onClick. Both listeners are
 * DebouncingOnClickListener instances. unbind detaches both listeners, drops every view reference
 * and throws if called twice.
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

public class EnBandUpgradeHintActivity_ViewBinding implements Unbinder {
  private EnBandUpgradeHintActivity target;

  /**
   * Both clickable views are kept here only so unbind can remove their listeners.
   */
  private View ignoreHintView;

  private View upgradeView;

  @UiThread
  public EnBandUpgradeHintActivity_ViewBinding(EnBandUpgradeHintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnBandUpgradeHintActivity_ViewBinding(final EnBandUpgradeHintActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_ignore_hint, "field 'tvIgnoreHint' and method 'onClick'");
    target.tvIgnoreHint = Utils.castView(view, R.id.tv_ignore_hint, "field 'tvIgnoreHint'", TextView.class);
    ignoreHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The upgrade button is needed only for its click, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "method 'onClick'");
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnBandUpgradeHintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIgnoreHint = null;

    // Removing the listeners drops the anonymous listener objects, which hold the activity.
    ignoreHintView.setOnClickListener(null);
    ignoreHintView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
  }
}
