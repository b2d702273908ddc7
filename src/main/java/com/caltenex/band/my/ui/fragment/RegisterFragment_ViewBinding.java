/*
 * Connects RegisterFragment to its inflated layout: the constructor looks up each required view by
 * id, assigns it to the fragment's field and routes clicks on four views to
 * RegisterFragment.onClick. unbind undoes all of that, and it may run only once per binding.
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
import com.caltenex.band.my.ui.widgets.CircleImageView;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null here marks the binding as already released.
   */
  private RegisterFragment target;

  /**
   * The clicked views are kept here so unbind can remove their listeners, even the commit button,
   * which has no field in the fragment.
   */
  private View viewCivCreateHead;

  private View viewTvCreateGetAuthcode;

  private View viewTvCreateShowPassword;

  private View viewBtnRegisterCommit;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description string if the id is missing from the layout, and
    // castView fails if the view has another type.
    view = Utils.findRequiredView(source, R.id.civ_create_head, "field 'civCreateHead' and method 'onClick'");
    target.civCreateHead = Utils.castView(view, R.id.civ_create_head, "field 'civCreateHead'", CircleImageView.class);
    viewCivCreateHead = view;
    // DebouncingOnClickListener filters quick repeat clicks before passing the view to the
    // fragment's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etCreateNickname = Utils.findRequiredViewAsType(source, R.id.et_create_nickname, "field 'etCreateNickname'", EditText.class);
    target.etCreateNumber = Utils.findRequiredViewAsType(source, R.id.et_create_number, "field 'etCreateNumber'", EditText.class);
    target.etCreateAuthcode = Utils.findRequiredViewAsType(source, R.id.et_create_authcode, "field 'etCreateAuthcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_create_get_authcode, "field 'tvCreateGetAuthcode' and method 'onClick'");
    target.tvCreateGetAuthcode = Utils.castView(view, R.id.tv_create_get_authcode, "field 'tvCreateGetAuthcode'", TextView.class);
    viewTvCreateGetAuthcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etCreatePassword = Utils.findRequiredViewAsType(source, R.id.et_create_password, "field 'etCreatePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_create_show_password, "field 'tvCreateShowPassword' and method 'onClick'");
    target.tvCreateShowPassword = Utils.castView(view, R.id.tv_create_show_password, "field 'tvCreateShowPassword'", TextView.class);
    viewTvCreateShowPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The commit button is bound only for clicks, so the fragment holds no reference to it.
    view = Utils.findRequiredView(source, R.id.btn_register_commit, "method 'onClick'");
    viewBtnRegisterCommit = view;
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
    RegisterFragment target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civCreateHead = null;
    target.etCreateNickname = null;
    target.etCreateNumber = null;
    target.etCreateAuthcode = null;
    target.tvCreateGetAuthcode = null;
    target.etCreatePassword = null;
    target.tvCreateShowPassword = null;

    // Listeners are removed as well as the references, so the views no longer call into the
    // fragment after unbinding.
    viewCivCreateHead.setOnClickListener(null);
    viewCivCreateHead = null;
    viewTvCreateGetAuthcode.setOnClickListener(null);
    viewTvCreateGetAuthcode = null;
    viewTvCreateShowPassword.setOnClickListener(null);
    viewTvCreateShowPassword = null;
    viewBtnRegisterCommit.setOnClickListener(null);
    viewBtnRegisterCommit = null;
  }
}
