/*
 * Connects the reset-password fragment's layout to its fields and its click handling. The
 * constructor finds each view by id in the inflated source view, assigns it to the fragment, and
 * routes clicks on the auth-code and show-password texts to the fragment's single onClick method.
 * unbind may run once after the constructor: it clears the fragment's view fields and detaches
 * both listeners, so the fragment no longer holds the views.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the other bound views get
   * no listener and need no reference.
   */
  private View viewGetAuthcode;

  private View viewShowPassword;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.etResetNumber = Utils.findRequiredViewAsType(source, R.id.et_reset_number, "field 'etResetNumber'", EditText.class);
    target.etResetAuthcode = Utils.findRequiredViewAsType(source, R.id.et_reset_authcode, "field 'etResetAuthcode'", EditText.class);
    // The description string goes into the error raised when the id is missing from the layout, so
    // a layout that drops this view fails here at bind time, not later on a null field.
    view = Utils.findRequiredView(source, R.id.tv_reset_get_authcode, "field 'tvResetGetAuthcode' and method 'onClick'");
    target.tvResetGetAuthcode = Utils.castView(view, R.id.tv_reset_get_authcode, "field 'tvResetGetAuthcode'", TextView.class);
    viewGetAuthcode = view;
    // The debouncing wrapper suppresses rapid repeated clicks, so one tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etResetPassword = Utils.findRequiredViewAsType(source, R.id.et_reset_password, "field 'etResetPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_show_password, "field 'tvResetShowPassword' and method 'onClick'");
    target.tvResetShowPassword = Utils.castView(view, R.id.tv_reset_show_password, "field 'tvResetShowPassword'", TextView.class);
    viewShowPassword = view;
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
    ResetPasswordFragment target = this.target;
    // A second call stops here instead of dereferencing the listener views, which the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etResetNumber = null;
    target.etResetAuthcode = null;
    target.tvResetGetAuthcode = null;
    target.etResetPassword = null;
    target.tvResetShowPassword = null;

    viewGetAuthcode.setOnClickListener(null);
    viewGetAuthcode = null;
    viewShowPassword.setOnClickListener(null);
    viewShowPassword = null;
  }
}
