/*
 * ButterKnife view binding for MessageManageActivity. The constructor finds each view by id and
 * stores it in the matching activity field. It also wires the back button to exit(). unbind clears
 * all of those references, and it may be called only once.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.BleStateBar;
import com.kyleduo.switchbutton.SwitchButton;

public class MessageManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses a null value to detect a second
   * call.
   */
  private MessageManageActivity target;

  /**
   * Kept so that unbind can remove the click listener, which holds a reference to target.
   */
  private View backView;

  @UiThread
  public MessageManageActivity_ViewBinding(MessageManageActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageManageActivity_ViewBinding(final MessageManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong type, with the quoted field name in the message, so a layout change fails at bind
    // time.
    target.sbtnPhone = Utils.findRequiredViewAsType(source, R.id.sbtn_phone, "field 'sbtnPhone'", SwitchButton.class);
    target.sbtnSms = Utils.findRequiredViewAsType(source, R.id.sbtn_sms, "field 'sbtnSms'", SwitchButton.class);
    target.sbtnQq = Utils.findRequiredViewAsType(source, R.id.sbtn_qq, "field 'sbtnQq'", SwitchButton.class);
    target.sbtnWechat = Utils.findRequiredViewAsType(source, R.id.sbtn_wechat, "field 'sbtnWechat'", SwitchButton.class);
    target.bleStateBar = Utils.findRequiredViewAsType(source, R.id.message_ble_state_bar, "field 'bleStateBar'", BleStateBar.class);
    target.bleStateLine = Utils.findRequiredView(source, R.id.ble_state_line, "field 'bleStateLine'");
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
    target.rlFacabookArea = Utils.findRequiredViewAsType(source, R.id.rl_facabook_area, "field 'rlFacabookArea'", RelativeLayout.class);
    target.rlTwitterArea = Utils.findRequiredViewAsType(source, R.id.rl_twitter_area, "field 'rlTwitterArea'", RelativeLayout.class);
    target.rlWhatsapp = Utils.findRequiredViewAsType(source, R.id.rl_whatsapp, "field 'rlWhatsapp'", RelativeLayout.class);
    target.rlInstagram = Utils.findRequiredViewAsType(source, R.id.rl_instagram, "field 'rlInstagram'", RelativeLayout.class);
    target.rlQqArea = Utils.findRequiredViewAsType(source, R.id.rl_qq_area, "field 'rlQqArea'", RelativeLayout.class);
    target.sbtnFacebook = Utils.findRequiredViewAsType(source, R.id.sbtn_facebook, "field 'sbtnFacebook'", SwitchButton.class);
    target.sbtnTwitter = Utils.findRequiredViewAsType(source, R.id.sbtn_twitter, "field 'sbtnTwitter'", SwitchButton.class);
    target.sbtnWhatsapp = Utils.findRequiredViewAsType(source, R.id.sbtn_whatsapp, "field 'sbtnWhatsapp'", SwitchButton.class);
    target.sbtnInstagram = Utils.findRequiredViewAsType(source, R.id.sbtn_instagram, "field 'sbtnInstagram'", SwitchButton.class);
    target.tvAccessibilityHint = Utils.findRequiredViewAsType(source, R.id.tv_accessibility_hint, "field 'tvAccessibilityHint'", TextView.class);
    target.sbtnKakao = Utils.findRequiredViewAsType(source, R.id.sbtn_kakao, "field 'sbtnKakao'", SwitchButton.class);
    target.rlKakao = Utils.findRequiredViewAsType(source, R.id.rl_kakao, "field 'rlKakao'", RelativeLayout.class);
    target.sbtnLine = Utils.findRequiredViewAsType(source, R.id.sbtn_line, "field 'sbtnLine'", SwitchButton.class);
    target.rlLine = Utils.findRequiredViewAsType(source, R.id.rl_line, "field 'rlLine'", RelativeLayout.class);
    target.sbtnSkype = Utils.findRequiredViewAsType(source, R.id.sbtn_skype, "field 'sbtnSkype'", SwitchButton.class);
    target.rlSkype = Utils.findRequiredViewAsType(source, R.id.rl_skype, "field 'rlSkype'", RelativeLayout.class);
    target.sbtnOther = Utils.findRequiredViewAsType(source, R.id.sbtn_other, "field 'sbtnOther'", SwitchButton.class);
    target.rlOthersArea = Utils.findRequiredViewAsType(source, R.id.rl_others_area, "field 'rlOthersArea'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_msg_manage_back, "method 'exit'");
    backView = view;
    // The debouncing listener filters repeated clicks before it calls exit() on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before any field, so a second call throws instead of clearing twice.
    MessageManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbtnPhone = null;
    target.sbtnSms = null;
    target.sbtnQq = null;
    target.sbtnWechat = null;
    target.bleStateBar = null;
    target.bleStateLine = null;
    target.cover = null;
    target.rlFacabookArea = null;
    target.rlTwitterArea = null;
    target.rlWhatsapp = null;
    target.rlInstagram = null;
    target.rlQqArea = null;
    target.sbtnFacebook = null;
    target.sbtnTwitter = null;
    target.sbtnWhatsapp = null;
    target.sbtnInstagram = null;
    target.tvAccessibilityHint = null;
    target.sbtnKakao = null;
    target.rlKakao = null;
    target.sbtnLine = null;
    target.rlLine = null;
    target.sbtnSkype = null;
    target.rlSkype = null;
    target.sbtnOther = null;
    target.rlOthersArea = null;

    // Removing the listener drops the last reference from the view back to the activity held by
    // this binding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
