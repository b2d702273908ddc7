/*
 * Binds SetUserInfoActivity's title bar field from its layout, using the window's decor view when
 * no root is given. It sets no listeners. unbind nulls the field and works only once.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class SetUserInfoActivity_ViewBinding implements Unbinder {
  private SetUserInfoActivity target;

  @UiThread
  public SetUserInfoActivity_ViewBinding(SetUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUserInfoActivity_ViewBinding(SetUserInfoActivity target, View source) {
    this.target = target;

    target.tbSetuserinfoTitle = Utils.findRequiredViewAsType(source, R.id.tb_setuserinfo_title, "field 'tbSetuserinfoTitle'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUserInfoActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbSetuserinfoTitle = null;
  }
}
