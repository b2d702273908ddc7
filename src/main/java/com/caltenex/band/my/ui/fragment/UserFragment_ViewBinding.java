/*
 * Connects UserFragment to its layout. The constructor finds each required view, stores it in the
 * fragment's field, and wires the clickable ones to UserFragment.onClick through debouncing
 * listeners, and unbind reverses all of this. The eight clickable views are also kept in this
 * object's own fields, because three of them have no fragment field and all eight need their
 * listeners removed in unbind. A binding may be unbound once; a second call throws.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.CircleImageView;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  private View viewAccountSetting;

  private View viewWechatSport;

  private View viewOnlineService;

  private View viewUserProfile;

  private View viewUserFeedback;

  private View viewUserInfoArea;

  private View viewUserGoal;

  private View viewAboutUs;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is not in source, and the typed lookups also throw if the
    // view is of another class. The layout must therefore supply every id bound here.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserMaxSteps = Utils.findRequiredViewAsType(source, R.id.tv_user_max_steps, "field 'tvUserMaxSteps'", TextView.class);
    target.tvUserTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_user_total_distance, "field 'tvUserTotalDistance'", TextView.class);
    target.tvUserTotalDays = Utils.findRequiredViewAsType(source, R.id.tv_user_total_days, "field 'tvUserTotalDays'", TextView.class);
    target.tvUserGoalSteps = Utils.findRequiredViewAsType(source, R.id.tv_user_goal_steps, "field 'tvUserGoalSteps'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_setting, "field 'accountSetting' and method 'onClick'");
    target.accountSetting = Utils.castView(view, R.id.account_setting, "field 'accountSetting'", RelativeLayout.class);
    viewAccountSetting = view;
    // Every clickable row forwards to the same onClick, which dispatches on the view id.
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_sport, "field 'wechatSport' and method 'onClick'");
    target.wechatSport = Utils.castView(view, R.id.wechat_sport, "field 'wechatSport'", RelativeLayout.class);
    viewWechatSport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_service, "field 'onlineService' and method 'onClick'");
    target.onlineService = Utils.castView(view, R.id.online_service, "field 'onlineService'", RelativeLayout.class);
    viewOnlineService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llNameArea = Utils.findRequiredViewAsType(source, R.id.ll_name_area, "field 'llNameArea'", LinearLayout.class);
    // The user_profile view is stored in the field userNickname, and setViewOfLocaler hides it
    // under that name.
    view = Utils.findRequiredView(source, R.id.user_profile, "field 'userNickname' and method 'onClick'");
    target.userNickname = Utils.castView(view, R.id.user_profile, "field 'userNickname'", RelativeLayout.class);
    viewUserProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_feedback, "field 'userFeedback' and method 'onClick'");
    target.userFeedback = Utils.castView(view, R.id.user_feedback, "field 'userFeedback'", RelativeLayout.class);
    viewUserFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserTotalDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_user_total_distance_unit, "field 'tvUserTotalDistanceUnit'", TextView.class);
    // The divider is only used for visibility, so it is kept as a plain View with no cast.
    target.aboutUsLine = Utils.findRequiredView(source, R.id.about_us_line, "field 'aboutUsLine'");
    // This view and the next two only carry click handling. The fragment has no field for them, so
    // these local fields are their only reference here.
    view = Utils.findRequiredView(source, R.id.user_info_area, "method 'onClick'");
    viewUserInfoArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_goal, "method 'onClick'");
    viewUserGoal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
    viewAboutUs = view;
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
    UserFragment target = this.target;
    // Clearing target first makes any repeat call fail on the check above instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvUserMaxSteps = null;
    target.tvUserTotalDistance = null;
    target.tvUserTotalDays = null;
    target.tvUserGoalSteps = null;
    target.accountSetting = null;
    target.wechatSport = null;
    target.onlineService = null;
    target.llNameArea = null;
    target.userNickname = null;
    target.userFeedback = null;
    target.tvUserTotalDistanceUnit = null;
    target.aboutUsLine = null;

    // Detaching each listener stops clicks from reaching a fragment whose view fields are now
    // null.
    viewAccountSetting.setOnClickListener(null);
    viewAccountSetting = null;
    viewWechatSport.setOnClickListener(null);
    viewWechatSport = null;
    viewOnlineService.setOnClickListener(null);
    viewOnlineService = null;
    viewUserProfile.setOnClickListener(null);
    viewUserProfile = null;
    viewUserFeedback.setOnClickListener(null);
    viewUserFeedback = null;
    viewUserInfoArea.setOnClickListener(null);
    viewUserInfoArea = null;
    viewUserGoal.setOnClickListener(null);
    viewUserGoal = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
  }
}
