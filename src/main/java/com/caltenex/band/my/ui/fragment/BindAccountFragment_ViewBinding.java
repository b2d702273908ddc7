/*
 * Connects BindAccountFragment's annotated fields to views found by id in the given root view, and
 * routes clicks on the get-code and show-password labels to the fragment's onClick. The
 * constructor does every lookup and throws if a required view is missing or of the wrong type.
 * unbind clears the fragment fields and the click listeners, and it may be called only once.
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

public class BindAccountFragment_ViewBinding implements Unbinder {
  private BindAccountFragment target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  private View getAuthcodeView;

  private View showPasswordView;

  @UiThread
  public BindAccountFragment_ViewBinding(final BindAccountFragment target, View source) {
    this.target = target;

    View view;
    target.etBandNumber = Utils.findRequiredViewAsType(source, R.id.et_band_number, "field 'etBandNumber'", EditText.class);
    target.etBandAuthcode = Utils.findRequiredViewAsType(source, R.id.et_band_authcode, "field 'etBandAuthcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_band_get_authcode, "field 'tvBandGetAuthcode' and method 'onClick'");
    target.tvBandGetAuthcode = Utils.castView(view, R.id.tv_band_get_authcode, "field 'tvBandGetAuthcode'", TextView.class);
    getAuthcodeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etBandPassword = Utils.findRequiredViewAsType(source, R.id.et_band_password, "field 'etBandPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_band_show_password, "field 'tvBandShowPassword' and method 'onClick'");
    target.tvBandShowPassword = Utils.castView(view, R.id.tv_band_show_password, "field 'tvBandShowPassword'", TextView.class);
    showPasswordView = view;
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
    BindAccountFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBandNumber = null;
    target.etBandAuthcode = null;
    target.tvBandGetAuthcode = null;
    target.etBandPassword = null;
    target.tvBandShowPassword = null;

    getAuthcodeView.setOnClickListener(null);
    getAuthcodeView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
  }
}
