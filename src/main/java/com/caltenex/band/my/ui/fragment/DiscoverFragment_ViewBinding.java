/*
 * Binds DiscoverFragment's views by id and wires the event-area click. The constructor assigns the
 * five view fields, failing when an id is missing or has the wrong type. It keeps the event-area
 * view so it can attach a debounced listener that calls onEventClick. unbind nulls the fields and
 * detaches that listener, and it throws if called a second time.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.CrpGridView;
import com.caltenex.band.my.ui.widgets.CrpScrollView;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * Held only so unbind can remove the click listener it was given.
   */
  private View eventAreaView;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    target.discoverBanner = Utils.findRequiredViewAsType(source, R.id.discover_banner, "field 'discoverBanner'", ConvenientBanner.class);
    View view;
    // One lookup serves both the field and the click handler. The description string names both
    // for ButterKnife's error message.
    view = Utils.findRequiredView(source, R.id.discover_event_area, "field 'discoverEventArea' and method 'onEventClick'");
    target.discoverEventArea = Utils.castView(view, R.id.discover_event_area, "field 'discoverEventArea'", RelativeLayout.class);
    eventAreaView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onEventClick runs at most once for a
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEventClick();
      }
    });
    target.discoverEventList = Utils.findRequiredViewAsType(source, R.id.discover_event_list, "field 'discoverEventList'", RecyclerView.class);
    target.discoverItemList = Utils.findRequiredViewAsType(source, R.id.discover_item_list, "field 'discoverItemList'", CrpGridView.class);
    target.csvConnent = Utils.findRequiredViewAsType(source, R.id.csv_connent, "field 'csvConnent'", CrpScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind fails here. Past this point target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discoverBanner = null;
    target.discoverEventArea = null;
    target.discoverEventList = null;
    target.discoverItemList = null;
    target.csvConnent = null;

    // Removing the listener drops its reference to the fragment, which the anonymous class
    // captured.
    eventAreaView.setOnClickListener(null);
    eventAreaView = null;
  }
}
