/*
 * Looks up the views of DeviceOtherSettingFragment in an inflated layout, stores them in the
 * fragment's fields, and routes clicks from seven rows to the fragment's single onClick(View)
 * handler, which must tell the rows apart by the view passed in. The constructor does all of the
 * binding at once and fails fast: Butter Knife's Utils.findRequiredView and castView throw
 * IllegalStateException, naming the quoted field or method, when an id is missing from the layout
 * or has another widget type. unbind() undoes this once, clearing the fragment's view fields and
 * detaching the listeners, and it throws if called again.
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
import com.kyleduo.switchbutton.SwitchButton;

public class DeviceOtherSettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind() sets this to null, and that null also serves as
   * the already-unbound flag.
   */
  private DeviceOtherSettingFragment target;

  /**
   * These views are kept only so that unbind() can remove their click listeners. Until then, each
   * view holds a listener that references the fragment.
   */
  private View locationView;
  private View timeSystemView;
  private View dominantHandView;
  private View deviceLanguageView;
  private View findDeviceView;
  private View gsensorCalibrationTextView;
  private View ttFindDeviceView;

  /**
   * Must run on the UI thread with a source view that contains every id below. A view that is both
   * a field and a click target is found once and then cast, so the same View instance gets the
   * listener and is stored in the fragment.
   */
  @UiThread
  public DeviceOtherSettingFragment_ViewBinding(final DeviceOtherSettingFragment target,
                                                View source) {
    this.target = target;

    View view;
    target.sbtnQuickView = Utils.findRequiredViewAsType(source, R.id.sbtn_quick_view, "field 'sbtnQuickView'", SwitchButton.class);
    target.sbtnWeather = Utils.findRequiredViewAsType(source, R.id.sbtn_weather, "field 'sbtnWeather'", SwitchButton.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvTimeSystem = Utils.findRequiredViewAsType(source, R.id.tv_time_system, "field 'tvTimeSystem'", TextView.class);
    target.weatherInfo = Utils.findRequiredViewAsType(source, R.id.weather_info, "field 'weatherInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'onClick'");
    target.location = Utils.castView(view, R.id.location, "field 'location'", RelativeLayout.class);
    locationView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier debounced click is
    // still being dispatched, so a fast double tap reaches onClick only once.
    locationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWeatherDes = Utils.findRequiredViewAsType(source, R.id.tv_weather_des, "field 'tvWeatherDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_system, "field 'timeSystem' and method 'onClick'");
    target.timeSystem = Utils.castView(view, R.id.time_system, "field 'timeSystem'", RelativeLayout.class);
    timeSystemView = view;
    timeSystemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gsensorCalibration = Utils.findRequiredViewAsType(source, R.id.gsensor_calibration, "field 'gsensorCalibration'", LinearLayout.class);
    target.ttSettingArea = Utils.findRequiredViewAsType(source, R.id.tt_setting_area, "field 'ttSettingArea'", RelativeLayout.class);
    target.moSettingArea = Utils.findRequiredViewAsType(source, R.id.mo_setting_area, "field 'moSettingArea'", RelativeLayout.class);
    target.tvDominantHand = Utils.findRequiredViewAsType(source, R.id.tv_dominant_hand, "field 'tvDominantHand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dominant_hand, "field 'dominantHand' and method 'onClick'");
    target.dominantHand = Utils.castView(view, R.id.dominant_hand, "field 'dominantHand'", RelativeLayout.class);
    dominantHandView = view;
    dominantHandView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDeviceLanguage = Utils.findRequiredViewAsType(source, R.id.tv_device_language, "field 'tvDeviceLanguage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_language, "field 'deviceLanguage' and method 'onClick'");
    target.deviceLanguage = Utils.castView(view, R.id.device_language, "field 'deviceLanguage'", RelativeLayout.class);
    deviceLanguageView = view;
    deviceLanguageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sbtnSedentaryReminder = Utils.findRequiredViewAsType(source, R.id.sbtn_sedentary_reminder, "field 'sbtnSedentaryReminder'", SwitchButton.class);
    target.sedentaryReminder = Utils.findRequiredViewAsType(source, R.id.sedentary_reminder, "field 'sedentaryReminder'", RelativeLayout.class);
    // The last three ids are click targets only. The fragment has no field for them, so they are
    // held solely in this binding's own view fields.
    view = Utils.findRequiredView(source, R.id.find_device, "method 'onClick'");
    findDeviceView = view;
    findDeviceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gseneor_calibration, "method 'onClick'");
    gsensorCalibrationTextView = view;
    gsensorCalibrationTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_find_device, "method 'onClick'");
    ttFindDeviceView = view;
    ttFindDeviceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The target is read into a local and the field is nulled first, so a second call throws instead
   * of clearing the fields again. The fragment must not use its view fields after this returns.
   */
  @CallSuper
  @Override
  public void unbind() {
    DeviceOtherSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbtnQuickView = null;
    target.sbtnWeather = null;
    target.tvLocation = null;
    target.tvTimeSystem = null;
    target.weatherInfo = null;
    target.location = null;
    target.tvWeatherDes = null;
    target.timeSystem = null;
    target.gsensorCalibration = null;
    target.ttSettingArea = null;
    target.moSettingArea = null;
    target.tvDominantHand = null;
    target.dominantHand = null;
    target.tvDeviceLanguage = null;
    target.deviceLanguage = null;
    target.sbtnSedentaryReminder = null;
    target.sedentaryReminder = null;
    // Removing each listener drops that view's reference back to the fragment through the
    // anonymous listener class, so a retained view does not keep the fragment reachable.
    locationView.setOnClickListener(null);
    locationView = null;
    timeSystemView.setOnClickListener(null);
    timeSystemView = null;
    dominantHandView.setOnClickListener(null);
    dominantHandView = null;
    deviceLanguageView.setOnClickListener(null);
    deviceLanguageView = null;
    findDeviceView.setOnClickListener(null);
    findDeviceView = null;
    gsensorCalibrationTextView.setOnClickListener(null);
    gsensorCalibrationTextView = null;
    ttFindDeviceView.setOnClickListener(null);
    ttFindDeviceView = null;
  }
}
