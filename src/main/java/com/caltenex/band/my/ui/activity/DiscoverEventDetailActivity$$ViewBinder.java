/*
 * Connects DiscoverEventDetailActivity's two ButterKnife fields to views and releases them again.
 * bind looks up each view by id in the source, casts it and assigns it to the matching target
 * field. unbind sets both fields back to null.
 */
package com.caltenex.band.my.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class DiscoverEventDetailActivity$$ViewBinder<T extends DiscoverEventDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from the layout; the quoted field name labels
    // that error.
    target.discoverEventDetails = finder.castView((View) finder.findRequiredView(source, R.id.discover_event_details, "field 'discoverEventDetails'"), R.id.discover_event_details, "field 'discoverEventDetails'");
    target.discoverEventDetailTitle = finder.castView((View) finder.findRequiredView(source, R.id.discover_event_detail_title, "field 'discoverEventDetailTitle'"), R.id.discover_event_detail_title, "field 'discoverEventDetailTitle'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views after unbinding.
    target.discoverEventDetails = null;
    target.discoverEventDetailTitle = null;
  }
}
