/*
 * Connects AccountActivity to its layout: the constructor finds the required title bar in the
 * given root view and stores it in the activity's field. The one-argument form uses the window's
 * decor view as that root. unbind clears the field and the target, so a second call throws.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    target.tbAccountTitle = Utils.findRequiredViewAsType(source, R.id.tb_account_title, "field 'tbAccountTitle'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbAccountTitle = null;
  }
}
