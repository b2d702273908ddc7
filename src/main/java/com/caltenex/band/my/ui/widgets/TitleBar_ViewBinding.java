/*
 * Connects a TitleBar to its child views. The constructor looks each one up by id, stores it in
 * the matching TitleBar field and routes clicks on the four tappable views to TitleBar.onClick. It
 * keeps its own references to those four views so unbind can detach their listeners after the
 * TitleBar fields are cleared. unbind may run once, and a second call throws.
 */
package com.caltenex.band.my.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class TitleBar_ViewBinding implements Unbinder {
  private TitleBar target;

  /**
   * Held only so unbind can remove the click listeners once the target's fields are nulled.
   */
  private View ivTitlebarLeftView;
  private View tvTitlebarLeftView;
  private View tvTitlebarRightView;
  private View ivTitlebarRightView;

  @UiThread
  public TitleBar_ViewBinding(TitleBar target) {
    // The TitleBar itself is the root searched for the children.
    this(target, target);
  }

  @UiThread
  public TitleBar_ViewBinding(final TitleBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, and castView throws if
    // the view is of another type.
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft' and method 'onClick'");
    target.ivTitlebarLeft = Utils.castView(view, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'", ImageView.class);
    ivTitlebarLeftView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft' and method 'onClick'");
    target.tvTitlebarLeft = Utils.castView(view, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'", TextView.class);
    tvTitlebarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight' and method 'onClick'");
    target.tvTitlebarRight = Utils.castView(view, R.id.tv_titlebar_right, "field 'tvTitlebarRight'", TextView.class);
    tvTitlebarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight' and method 'onClick'");
    target.ivTitlebarRight = Utils.castView(view, R.id.iv_titlebar_right, "field 'ivTitlebarRight'", ImageView.class);
    ivTitlebarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    // The bottom line is kept as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  /**
   * Subclasses overriding this must call super, which clears the target first so that a repeated
   * call reaches the IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    TitleBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitlebarLeft = null;
    target.tvTitlebarLeft = null;
    target.tvTitle = null;
    target.tvTitlebarRight = null;
    target.ivTitlebarRight = null;
    target.titlebar = null;
    target.line = null;

    // Removing the listeners stops the views from keeping the released TitleBar reachable through
    // the click callbacks.
    ivTitlebarLeftView.setOnClickListener(null);
    ivTitlebarLeftView = null;
    tvTitlebarLeftView.setOnClickListener(null);
    tvTitlebarLeftView = null;
    tvTitlebarRightView.setOnClickListener(null);
    tvTitlebarRightView = null;
    ivTitlebarRightView.setOnClickListener(null);
    ivTitlebarRightView = null;
  }
}
