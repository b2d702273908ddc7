/*
 * Wires ShareActivity to its layout. It looks up twelve view fields by id and casts each to its
 * declared type. It also gives five share areas a debouncing click listener that passes the
 * clicked view to onClick, which chooses the platform from the view's id. The share-area views are
 * kept only for unbind, which nulls every field, detaches every listener and may run only once.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * These five views are retained only so unbind can clear their click listeners.
   */
  private View wechatShareArea;
  private View momentsShareArea;
  private View qqShareArea;
  private View qzoneShareArea;
  private View sinaShareArea;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // The decor view is the search root. ShareActivity calls setContentView before binding, so the
    // layout is already in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", TitleBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvShareDate = Utils.findRequiredViewAsType(source, R.id.tv_share_date, "field 'tvShareDate'", TextView.class);
    target.tvShareAchievement = Utils.findRequiredViewAsType(source, R.id.tv_share_achievement, "field 'tvShareAchievement'", TextView.class);
    // findRequiredViewAsType casts the found view. A missing id, or a view that is not a TextView,
    // stops binding with an exception.
    target.tvDeviceSportDistance = Utils.findRequiredViewAsType(source, R.id.tv_blood_assessment, "field 'tvDeviceSportDistance'", TextView.class);
    target.tvDeviceSportDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_device_sport_distance_unit, "field 'tvDeviceSportDistanceUnit'", TextView.class);
    target.tvDeviceSportCalorie = Utils.findRequiredViewAsType(source, R.id.tv_resting, "field 'tvDeviceSportCalorie'", TextView.class);
    target.tvDeviceSportTime = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tvDeviceSportTime'", TextView.class);
    target.llLogoArea = Utils.findRequiredViewAsType(source, R.id.ll_logo_area, "field 'llLogoArea'", LinearLayout.class);
    target.llShareArea = Utils.findRequiredViewAsType(source, R.id.ll_share_area, "field 'llShareArea'", LinearLayout.class);
    target.shareRoot = Utils.findRequiredViewAsType(source, R.id.share_root, "field 'shareRoot'", RelativeLayout.class);
    // Each listener forwards p0, the clicked view, so the single onClick can switch on its id.
    view = Utils.findRequiredView(source, R.id.wechat_share_area, "method 'onClick'");
    wechatShareArea = view;
    // The debouncing listener ignores repeat clicks until the main thread's next pass, so a quick
    // double tap starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moments_share_area, "method 'onClick'");
    momentsShareArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_share_area, "method 'onClick'");
    qqShareArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qzone_share_area, "method 'onClick'");
    qzoneShareArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sina_share_area, "method 'onClick'");
    sinaShareArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbShare = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvShareDate = null;
    target.tvShareAchievement = null;
    target.tvDeviceSportDistance = null;
    target.tvDeviceSportDistanceUnit = null;
    target.tvDeviceSportCalorie = null;
    target.tvDeviceSportTime = null;
    target.llLogoArea = null;
    target.llShareArea = null;
    target.shareRoot = null;

    // Removing each listener releases the anonymous class that captures the activity.
    wechatShareArea.setOnClickListener(null);
    wechatShareArea = null;
    momentsShareArea.setOnClickListener(null);
    momentsShareArea = null;
    qqShareArea.setOnClickListener(null);
    qqShareArea = null;
    qzoneShareArea.setOnClickListener(null);
    qzoneShareArea = null;
    sinaShareArea.setOnClickListener(null);
    sinaShareArea = null;
  }
}
