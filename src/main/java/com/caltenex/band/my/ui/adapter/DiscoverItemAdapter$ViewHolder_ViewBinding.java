/*
 * Binds the icon and name views of a DiscoverItemAdapter.ViewHolder by id and clears them on
 * unbind. Each lookup is required, so a layout missing an id fails at construction, naming the
 * field. A second unbind throws IllegalStateException because the target is already null.
 */
package com.caltenex.band.my.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class DiscoverItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiscoverItemAdapter.ViewHolder target;

  @UiThread
  public DiscoverItemAdapter$ViewHolder_ViewBinding(DiscoverItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivDiscoverIcon = Utils.findRequiredViewAsType(source, R.id.iv_discover_icon, "field 'ivDiscoverIcon'", ImageView.class);
    target.tvDiscoverName = Utils.findRequiredViewAsType(source, R.id.tv_discover_name, "field 'tvDiscoverName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDiscoverIcon = null;
    target.tvDiscoverName = null;
  }
}
