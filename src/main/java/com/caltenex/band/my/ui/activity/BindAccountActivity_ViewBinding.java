/*
 * Connects BindAccountActivity's three account rows and its back, change-password and exit
 * controls. It finds each view in the layout, stores the TextViews in the activity's fields and
 * routes each click to the matching activity method. Each clickable view is also kept in this
 * object so that unbind can remove its listener and drop the reference. unbind may run only once.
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

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  /**
   * These references exist only so unbind can detach the click listeners. The activity holds no
   * field for the last three.
   */
  private View phoneView;

  private View wechatView;

  private View qqView;

  private View backView;

  private View alertPasswordView;

  private View exitView;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // Uses the window's decor view as the search root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The message names both the field and the
    // click method bound to this view.
    view = Utils.findRequiredView(source, R.id.tv_bind_account_phone, "field 'tvBindAccountPhone' and method 'bindPhone'");
    // castView checks the type and throws if the view is not a TextView.
    target.tvBindAccountPhone = Utils.castView(view, R.id.tv_bind_account_phone, "field 'tvBindAccountPhone'", TextView.class);
    phoneView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // double tap does not start two authorizations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_account_wechat, "field 'tvBindAccountWechat' and method 'bindWeChat'");
    target.tvBindAccountWechat = Utils.castView(view, R.id.tv_bind_account_wechat, "field 'tvBindAccountWechat'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindWeChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_account_bind_qq, "field 'tvBindAccountBindQq' and method 'bindQQ'");
    target.tvBindAccountBindQq = Utils.castView(view, R.id.tv_bind_account_bind_qq, "field 'tvBindAccountBindQq'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindQQ();
      }
    });
    // The back, change-password and exit views are not stored on the activity; only their click
    // handlers are bound.
    view = Utils.findRequiredView(source, R.id.iv_bind_account_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.alert_password, "method 'alertPassword'");
    alertPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.alertPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'exitAccount'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exitAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountActivity target = this.target;
    // A repeated unbind throws, because the listener views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindAccountPhone = null;
    target.tvBindAccountWechat = null;
    target.tvBindAccountBindQq = null;

    // Removing the listeners stops the views from keeping the anonymous callbacks, and with them
    // the activity, reachable.
    phoneView.setOnClickListener(null);
    phoneView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    backView.setOnClickListener(null);
    backView = null;
    alertPasswordView.setOnClickListener(null);
    alertPasswordView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
