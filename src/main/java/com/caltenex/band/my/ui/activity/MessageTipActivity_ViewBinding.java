/*
 * Connects a MessageTipActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor finds the btn_message_set view and routes its clicks to target.onClick(), and
 * unbind() detaches that listener and drops both references. The one-argument constructor looks
 * views up under the window's decor view, so setContentView must already have run.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class MessageTipActivity_ViewBinding implements Unbinder {
  private MessageTipActivity target;

  private View messageSetButton;

  @UiThread
  public MessageTipActivity_ViewBinding(MessageTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageTipActivity_ViewBinding(final MessageTipActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_message_set, "method 'onClick'");
    messageSetButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTipActivity target = this.target;
    // A second unbind() call throws here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    messageSetButton.setOnClickListener(null);
    messageSetButton = null;
  }
}
