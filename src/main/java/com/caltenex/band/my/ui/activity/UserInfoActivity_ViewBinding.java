/*
 * Connects UserInfoActivity to its layout. The constructor finds each required view by id and
 * casts it into the activity's fields. It also sets debounced click listeners that call the
 * activity's click methods, keeping the views that carry a listener in this object's fields.
 * unbind must be called once; it clears the activity's view fields and detaches those listeners.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the binding as already released.
   */
  private UserInfoActivity target;

  /**
   * Views that hold click listeners, kept so unbind can remove them; views bound without a
   * listener are not stored here.
   */
  private View viewBack;

  private View viewAvatar;

  private View viewNickname;

  private View viewGender;

  private View viewHeight;

  private View viewWeight;

  private View viewAge;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if an id is missing or has another type, naming the field in
    // the message, so a layout mismatch surfaces at bind time.
    target.civUserInfoAvatar = Utils.findRequiredViewAsType(source, R.id.civ_user_info_avatar, "field 'civUserInfoAvatar'", CircleImageView.class);
    target.tvUserInfoNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_info_nickname, "field 'tvUserInfoNickname'", TextView.class);
    target.tvUserInfoGender = Utils.findRequiredViewAsType(source, R.id.tv_user_info_gender, "field 'tvUserInfoGender'", TextView.class);
    target.tvUserInfoHeight = Utils.findRequiredViewAsType(source, R.id.tv_user_info_height, "field 'tvUserInfoHeight'", TextView.class);
    target.tvUserInfoWeight = Utils.findRequiredViewAsType(source, R.id.tv_user_info_weight, "field 'tvUserInfoWeight'", TextView.class);
    target.tvUserInfoAge = Utils.findRequiredViewAsType(source, R.id.tv_user_info_age, "field 'tvUserInfoAge'", TextView.class);
    target.etUserInfoNickname = Utils.findRequiredViewAsType(source, R.id.et_user_info_nickname, "field 'etUserInfoNickname'", EditText.class);
    target.userInfoRoot = Utils.findRequiredView(source, R.id.user_info_root, "field 'userInfoRoot'");
    // user_info_avatar is both a field and a click target, so it is found once, cast into the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.user_info_avatar, "field 'userInfoAvatar' and method 'setAvatar'");
    target.userInfoAvatar = Utils.castView(view, R.id.user_info_avatar, "field 'userInfoAvatar'", RelativeLayout.class);
    viewAvatar = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // opens one dialog or activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_nickname, "field 'userInfoNickname' and method 'setNickname'");
    target.userInfoNickname = Utils.castView(view, R.id.user_info_nickname, "field 'userInfoNickname'", RelativeLayout.class);
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNickname();
      }
    });
    target.tvUserInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_info_title, "field 'tvUserInfoTitle'", TextView.class);
    // The back icon has no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.iv_user_info_back, "method 'exit'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_gender, "method 'setGender'");
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_age, "method 'setAge'");
    viewAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAge();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_height, "method 'setHeight'");
    viewHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_weight, "method 'setWeight'");
    viewWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWeight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then nulling target first makes a second call throw before anything else is
    // touched.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civUserInfoAvatar = null;
    target.tvUserInfoNickname = null;
    target.tvUserInfoGender = null;
    target.tvUserInfoHeight = null;
    target.tvUserInfoWeight = null;
    target.tvUserInfoAge = null;
    target.etUserInfoNickname = null;
    target.userInfoRoot = null;
    target.userInfoAvatar = null;
    target.userInfoNickname = null;
    target.tvUserInfoTitle = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners after unbind.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewAge.setOnClickListener(null);
    viewAge = null;
    viewHeight.setOnClickListener(null);
    viewHeight = null;
    viewWeight.setOnClickListener(null);
    viewWeight = null;
  }
}
