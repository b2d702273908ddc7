/*
 * Binds the city-choice fragment's views from an inflated root into its fields and wires a
 * debounced click on the auto-location area to onChooceLocitionCity. The constructor does every
 * lookup at once, and unbind undoes them. unbind clears the fields and the listener, and it can
 * run only once per binding. The binding keeps its own reference to the clickable area so that the
 * listener can still be removed after the fragment's fields are cleared.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.kyleduo.switchbutton.SwitchButton;

import me.yokeyword.indexablerv.IndexableLayout;

public class CityChooceFragment_ViewBinding implements Unbinder {
  private CityChooceFragment target;

  /**
   * Held apart from target.autoLocationArea because unbind nulls the fragment's field first and
   * still needs this view to detach its listener.
   */
  private View autoLocationAreaView;

  /**
   * Each required lookup throws an exception naming the field when source lacks the id or the view
   * has a different type. A layout change therefore fails here, at bind time, rather than as a
   * null later in the fragment.
   */
  @UiThread
  public CityChooceFragment_ViewBinding(final CityChooceFragment target, View source) {
    this.target = target;

    View view;
    target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    target.sbtnAutoCity = Utils.findRequiredViewAsType(source, R.id.sbtn_auto_city, "field 'sbtnAutoCity'", SwitchButton.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    // Looked up once as a plain View so that the same object can be cast into the field, stored
    // for unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.auto_location_area, "field 'autoLocationArea' and method 'onChooceLocitionCity'");
    target.autoLocationArea = Utils.castView(view, R.id.auto_location_area, "field 'autoLocationArea'", LinearLayout.class);
    autoLocationAreaView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not call
    // onChooceLocitionCity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooceLocitionCity();
      }
    });
    target.searchviewArea = Utils.findRequiredViewAsType(source, R.id.searchview_area, "field 'searchviewArea'", RelativeLayout.class);
    target.locationCityArea = Utils.findRequiredViewAsType(source, R.id.location_city_area, "field 'locationCityArea'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityChooceFragment target = this.target;
    // Clearing this.target before the fields makes a second unbind throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchview = null;
    target.sbtnAutoCity = null;
    target.tvLocation = null;
    target.indexableLayout = null;
    target.progress = null;
    target.flContainer = null;
    target.autoLocationArea = null;
    target.searchviewArea = null;
    target.locationCityArea = null;

    // Detaching the listener drops the anonymous listener's hold on the fragment through this
    // view.
    autoLocationAreaView.setOnClickListener(null);
    autoLocationAreaView = null;
  }
}
