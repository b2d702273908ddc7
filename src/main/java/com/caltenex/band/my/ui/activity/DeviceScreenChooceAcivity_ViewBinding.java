/*
 * Connects the activity's views to its fields and its tap handler, and releases them again. The
 * constructor looks up each required view by id in the given root, casts it to the field's type
 * and assigns it. The three style areas get listeners that forward taps to the activity's onClick.
 * unbind clears every field and detaches those listeners, and it can run only once per binding.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.BleStateBar;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class DeviceScreenChooceAcivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this and treats a null value as a sign that it has already run.
   */
  private DeviceScreenChooceAcivity target;
  /**
   * The tap views are kept so that unbind can remove their listeners.
   */
  private View viewModernPortraitArea;
  private View viewClassicPortraitArea;
  private View viewClassicLandscapeArea;

  @UiThread
  public DeviceScreenChooceAcivity_ViewBinding(DeviceScreenChooceAcivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceScreenChooceAcivity_ViewBinding(DeviceScreenChooceAcivity target, View source) {
    this.target = target;

    View view;
    // modern_portrait_area is both a field and a tap target, so one lookup serves both. A missing
    // view fails with an exception that quotes the description.
    view = Utils.findRequiredView(source, R.id.modern_portrait_area, "field 'modernPortraitArea' and method 'onClick'");
    target.modernPortraitArea = Utils.castView(view, R.id.modern_portrait_area, "field 'modernPortraitArea'", FrameLayout.class);
    viewModernPortraitArea = view;
    // Debouncing filters rapid repeat clicks before they reach onClick, which still checks the
    // connection itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tbScreenChooceTitle = Utils.findRequiredViewAsType(source, R.id.tb_screen_chooce_title, "field 'tbScreenChooceTitle'", TitleBar.class);
    target.ivClassicPortrait = Utils.findRequiredViewAsType(source, R.id.iv_classic_portrait, "field 'ivClassicPortrait'", ImageView.class);
    target.ivModernPortrait = Utils.findRequiredViewAsType(source, R.id.iv_modern_portrait, "field 'ivModernPortrait'", ImageView.class);
    target.ivClassicLandscape = Utils.findRequiredViewAsType(source, R.id.iv_classic_landscape, "field 'ivClassicLandscape'", ImageView.class);
    target.ivDeviceShow = Utils.findRequiredViewAsType(source, R.id.iv_device_show, "field 'ivDeviceShow'", ImageView.class);
    target.bleStateBar = Utils.findRequiredViewAsType(source, R.id.screen_ble_state_bar, "field 'bleStateBar'", BleStateBar.class);
    // screenCover is kept as a plain View, so no cast is needed.
    target.screenCover = Utils.findRequiredView(source, R.id.screen_cover, "field 'screenCover'");
    target.ivClassicPortraitShadow = Utils.findRequiredViewAsType(source, R.id.iv_classic_portrait_shadow, "field 'ivClassicPortraitShadow'", ImageView.class);
    target.ivModernPortraitShadow = Utils.findRequiredViewAsType(source, R.id.iv_modern_portrait_shadow, "field 'ivModernPortraitShadow'", ImageView.class);
    target.ivClassicLandscapeShadow = Utils.findRequiredViewAsType(source, R.id.iv_classic_landscape_shadow, "field 'ivClassicLandscapeShadow'", ImageView.class);
    target.tvUiStyle1 = Utils.findRequiredViewAsType(source, R.id.tv_ui_style1, "field 'tvUiStyle1'", TextView.class);
    target.tvUiStyle2 = Utils.findRequiredViewAsType(source, R.id.tv_ui_style2, "field 'tvUiStyle2'", TextView.class);
    target.tvUiStyle3 = Utils.findRequiredViewAsType(source, R.id.tv_ui_style3, "field 'tvUiStyle3'", TextView.class);
    // The other two areas are only tap targets and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.classic_portrait_area, "method 'onClick'");
    viewClassicPortraitArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.classic_landscape_area, "method 'onClick'");
    viewClassicLandscapeArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceScreenChooceAcivity target = this.target;
    // A second unbind fails with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modernPortraitArea = null;
    target.tbScreenChooceTitle = null;
    target.ivClassicPortrait = null;
    target.ivModernPortrait = null;
    target.ivClassicLandscape = null;
    target.ivDeviceShow = null;
    target.bleStateBar = null;
    target.screenCover = null;
    target.ivClassicPortraitShadow = null;
    target.ivModernPortraitShadow = null;
    target.ivClassicLandscapeShadow = null;
    target.tvUiStyle1 = null;
    target.tvUiStyle2 = null;
    target.tvUiStyle3 = null;

    // Detaching the listeners stops taps from reaching the activity after unbind.
    viewModernPortraitArea.setOnClickListener(null);
    viewModernPortraitArea = null;
    viewClassicPortraitArea.setOnClickListener(null);
    viewClassicPortraitArea = null;
    viewClassicLandscapeArea.setOnClickListener(null);
    viewClassicLandscapeArea = null;
  }
}
